package com.quavatra.starts.model;

/**
 * A sign's horoscope for next week, as the horoscope service sends it (parsed by fastjson).
 */
public class NextWeekStars extends WeekStars {
}
