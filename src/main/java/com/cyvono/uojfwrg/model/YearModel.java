/*
 * Plain holder of four private text fields, info, love, career and health, each reached only
 * through its own getter and setter; all start null.
 */
package com.cyvono.uojfwrg.model;

public class YearModel {

	private String info;
	private String love;
	private  String career;
	private  String health;

	
	public  String getInfo() {
		return info;
	}
	public  String getLove() {
		return love;
	}
	public  String getCareer() {
		return career;
	}
	public  String getHealth() {
		return health;
	}

	public  void setInfo(String info) {
		this.info = info;
	}
	public  void setLove(String love) {
		this.love = love;
	}
	public  void setCareer(String career) {
		this.career = career;
	}
	public  void setHealth(String health) {
		this.health = health;
	}



}
