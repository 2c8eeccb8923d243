/*
 * Holds one week's horoscope as public fields filled from the service response: five text fortunes
 * and the week number.
 */
package com.quavatra.starts.model;

/**
 * A sign's horoscope for this week, as the horoscope service sends it (parsed by fastjson).
 */
public class WeekStars {
    public String health;
    public String job;
    public String love;
    public String money;
    public String work;
    /** The week's number in the year. */
    public int weekth;
}
