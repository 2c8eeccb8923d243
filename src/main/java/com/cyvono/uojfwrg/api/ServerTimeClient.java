/*
 * Supplies a server timestamp string for signing requests and builds the signed query string that
 * carries it. getServerTime keeps the last fetched server time, and the device time at which it
 * was fetched, in static fields shared by every caller. For an hour after a fetch it derives the
 * current server time from the device clock instead of making a request. buildSignedQuery asks the
 * singleton for that time and uses the same string both in the signature and in the time
 * parameter.
 */
package com.cyvono.uojfwrg.api;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 更新时间类
 */
public class ServerTimeClient {

     /**
      * Creates the shared instance on the first call and returns the same object afterwards; the
      * class keeps only static fields, so the cached time is shared in any case.
      */
     public static ServerTimeClient getInstance() {
          if (instance == null) {
               instance = new ServerTimeClient();
          }
          return instance;
     }

     public static ServerTimeClient instance;
     private static long serverTime;
     private static long fetchTime;

     /**
      * 从服务器获取时间
      */
     public String getServerTime() {
          // 内存中有值，且时间未过期直接返回"内存值" + "相对时间"
          long now = System.currentTimeMillis();
          // Both values must be nonzero and the fetch less than one hour (3,600,000 ms) old.
          // Example: serverTime 5,000,000 fetched at device time 1,000,000; at device time
          // 1,030,000 this returns "5030000".
          if(serverTime != 0 && fetchTime != 0 && now - fetchTime < 60*60*1000L) {
               return String.valueOf(serverTime + now - fetchTime);
          }

          String url = "http://api.service.example/getServerTime.action";
          String result = "";
          HttpPost httpPost = new HttpPost(url);
          AbstractHttpClient httpClient = new DefaultHttpClient();
          // 设置连接超时和 Socket 超时
          httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 4000);
          httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 4000);
          // Zero retries, so a failed request is not repeated here and the caller gets "0" after
          // one attempt.
          httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

          try {
               HttpResponse resp = httpClient.execute(httpPost);
               if(resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    HttpEntity entity = resp.getEntity();
                    result = EntityUtils.toString(entity);  // 获取服务器返回的时间
                    try {
                         // If the body is not a whole number, the cache takes the device clock
                         // instead, yet the raw body is still what this call returns.
                         serverTime = Long.parseLong(result);  // 保存在内存并记录当前时间
                         fetchTime = System.currentTimeMillis();
                    } catch (Exception e) {
                         serverTime = System.currentTimeMillis();  // 这里略有不同，保存当前手机时间
                         fetchTime = System.currentTimeMillis();
                         e.printStackTrace();
                    }
               } else {
                    // A non-200 status and every exception path return "0" and leave the cache as
                    // it was, so the next call asks the server again.
                    result = "0";
               }
          } catch (NoHttpResponseException e) {
               e.printStackTrace();
               result = "0";
          } catch (IOException e) {
               e.printStackTrace();
               result = "0";
          } catch (Exception e) {
               e.printStackTrace();
               result = "0";
          } finally {
               // Each call builds its own client and shuts it down here whether the request worked
               // or not.
               httpClient.getConnectionManager().shutdown();
          }
          return result;  // 返回更新值（这里只返回服务器返回的值，不加相对时间）
     }

     /**
      * Returns "" if UTF-8 is reported unsupported. The string starts with the bare encoded JSON,
      * so the caller's URL must end with a parameter name and "=", as VerifyCodeSender's
      * "message=" does.
      */
     public String buildSignedQuery(String jsonStr) {
          // 对参数和服务器时间签名，并拼接请求参数
          String query = "";
          try {
               // On a cache miss this blocks on a network request; when the server cannot be
               // reached, both the signature and the time parameter are built from "0".
               String date = ServerTimeClient.getInstance().getServerTime();
               String sign = Md5Util.md5Concat(jsonStr, date, "UTF-8");
               query = URLEncoder.encode(jsonStr, "UTF-8")
                    + "&sign=" + sign
                    + "&time=" + date
                    + "&platform=android&mac=0200000000";
          } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
          }
          return query;
     }
}
