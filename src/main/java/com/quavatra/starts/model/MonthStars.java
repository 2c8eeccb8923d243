/*
 * Fields are public and named as the service's JSON keys, so fastjson can fill them.
 */
package com.quavatra.starts.model;

/**
 * A sign's horoscope for this month, as the horoscope service sends it (parsed by fastjson).
 */
public class MonthStars {
    public String all;
    public String health;
    public String love;
    public String money;
    public String work;
}
