/*
 * Serializable holder for one banner entry; its seven public fields start null or zero.
 */
package com.cyvono.uojfwrg.model;

import java.io.Serializable;

public class BannerModel implements Serializable {

	public String picture;// 图片
	public String url;// 地址
	public int target;// 目标
	public int proportion;// 比例
	public String action;
	public String apkname;
	public String des;// banner描述
}
