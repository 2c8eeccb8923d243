/*
 * Holds one year's horoscope as six public string fields that the service response fills and the
 * view reads directly.
 */
package com.quavatra.starts.model;

/**
 * A sign's horoscope for this year, as the horoscope service sends it (parsed by fastjson). The
 * five texts come wrapped as ["text"]; the view shows what lies between the brackets and quotes.
 */
public class YearStars {
    public String mima;
    public String health;
    public String love;
    public String finance;
    public String career;
    public String luckeyStone;
}
