/*
 * Static values shared across the whole process with no instance. The shown fragments read and
 * write clickedTitles to record which test titles were opened.
 */
package com.cyvono.app.screen;

import java.util.HashMap;
import java.util.Map;

//全局变量存储类
public class GlobalState {
   public static String storageDir="";
   public static String versionName="";
   public static int currentIndex;
   public static String currentTitle="";
   public static float density;
   public static int screenWidth;
   public static int screenHeight;
   public static String imagePath="";
   public static String umengAppKey="";
   //已点击过的测试标题
   public static Map<String,String> clickedTitles = new HashMap<>();
   public static String androidId="";
   //请求头中的User-Agent（系统默认的HTTP User-Agent）
   public static String userAgent=System.getProperty("http.agent", "");


}
