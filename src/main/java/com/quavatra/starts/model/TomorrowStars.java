package com.quavatra.starts.model;

/**
 * A sign's horoscope for tomorrow's date, as the horoscope service sends it (parsed by fastjson).
 * The five fortunes are percentages with "%", e.g. "80%".
 */
public class TomorrowStars {
    public String all;
    public String health;
    public String money;
    public String love;
    public String work;
    /** The best matching sign. */
    public String QFriend;
    public String color;
    public int number;
    public String summary;
}
