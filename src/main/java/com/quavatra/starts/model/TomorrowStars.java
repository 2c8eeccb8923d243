package com.quavatra.starts.model;

/**
 * A sign's horoscope for tomorrow's date, as the horoscope service sends it (parsed by fastjson).
 * The five fortunes are percentages with "%", e.g. "80%".
 */
public class TomorrowStars extends TodayStars {
}
