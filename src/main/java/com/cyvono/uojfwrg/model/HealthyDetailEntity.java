/*
 * Serializable article record with the same fields as HealthyEntity; strings start empty and
 * numbers start at zero.
 */
package com.cyvono.uojfwrg.model;

import java.io.Serializable;

/**
 * 文章
 * 
 */
public class HealthyDetailEntity implements Serializable {

	public int id;
	public String title = "";
	public String description = "";
	public String message = "";
	public String img = "";
	public String income = "";
	public int loreclass;// 分类
	public int rcount;
	public int count;
	public int fcount;
	public long time;
	public int zcount;
	public String curl = "";
	public String keywords = "";// 关键字
	
}
