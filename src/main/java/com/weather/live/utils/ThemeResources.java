/*
 * Lists drawable tables and theme names that the theme picker and the weather screens index into.
 * The theme arrays are parallel: theme index i reads themeImages[i] and themeNames[i], and, for i
 * below 3, the i-th entry of each background array. weatherIcons is indexed by icon code minus
 * one, so it covers codes 1 to 44.
 */
package com.weather.live.utils;

import com.weather.live.R;

/**
 * Art per theme and per weather icon code. Cell 3 of the theme grid is the store link, so the
 * background arrays hold the three pickable themes 0 to 2.
 */
public class ThemeResources {
    /**
     * Holds four cells, one more than the background arrays. Index 3 has no backgrounds, so a
     * theme index used for backgrounds must stay within 0 to 2.
     */
    public static final int[] themeImages = {
            R.drawable.theme_0, R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3};
    /**
     * Each name labels the image at the same index, so the two arrays must keep the same order and
     * length.
     */
    public static final String[] themeNames = {"Theme 1", "Theme 2", "Theme 3", "More themes"};
    /**
     * The day, night, rain and snow arrays each hold three entries in theme order; adding a theme
     * means extending all four, along with the image and name arrays.
     */
    public static final int[] dayBackgrounds = {R.drawable.bg_day_0, R.drawable.bg_day_1, R.drawable.bg_day_2};
    public static final int[] nightBackgrounds = {R.drawable.bg_night_0, R.drawable.bg_night_1, R.drawable.bg_night_2};
    /**
     * Rain and snow backgrounds follow the same theme index as the day and night arrays.
     */
    public static final int[] rainBackgrounds = {R.drawable.bg_rain_0, R.drawable.bg_rain_1, R.drawable.bg_rain_2};
    public static final int[] snowBackgrounds = {R.drawable.bg_snow_0, R.drawable.bg_snow_1, R.drawable.bg_snow_2};
    /**
     * Index = icon code - 1.
     */
    public static final int[] weatherIcons = {
            R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4,
            R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8,
            R.drawable.icon_9, R.drawable.icon_10, R.drawable.icon_11,
            R.drawable.icon_12, R.drawable.icon_13, R.drawable.icon_14,
            R.drawable.icon_15, R.drawable.icon_16, R.drawable.icon_17,
            R.drawable.icon_18, R.drawable.icon_19, R.drawable.icon_20,
            R.drawable.icon_21, R.drawable.icon_22, R.drawable.icon_23,
            R.drawable.icon_24, R.drawable.icon_25, R.drawable.icon_26,
            R.drawable.icon_27, R.drawable.icon_28, R.drawable.icon_29,
            R.drawable.icon_30, R.drawable.icon_31, R.drawable.icon_32,
            R.drawable.icon_33, R.drawable.icon_34, R.drawable.icon_35,
            R.drawable.icon_36, R.drawable.icon_37, R.drawable.icon_38,
            R.drawable.icon_39, R.drawable.icon_40, R.drawable.icon_41,
            R.drawable.icon_42, R.drawable.icon_43, R.drawable.icon_44};
}
