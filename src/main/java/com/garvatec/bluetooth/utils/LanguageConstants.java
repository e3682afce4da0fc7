package com.garvatec.bluetooth.utils;

/**
 * Language Constants
 */
public class LanguageConstants {
    /**
     * 英语
     */
    public static final String ENGLISH = "en";
    /**
     * 中文简体
     */
    public static final String SIMPLIFIED_CHINESE = "zh";
    /**
     * 中文繁体
     */
    public static final String TRADITIONAL_CHINESE = "zh-hant";
    /**
     * French
     */
    public static final String FRANCE = "fr";
    /**
     * German
     */
    public static final String GERMAN ="de";
    /**
     * Italian
     */
    public static final String ITALIAN ="it";
    /**
     * Japan
     */
    public static final String JAPAN ="ja";
    /**
     * Russian
     */
    public static final String RUSSION = "ru";
    /**
     * Polish
     */
    public static final String POLAND = "pl";
    /**
     * Ukrainian
     */
    public static final String UKRAINE = "uk";
    /**
     * Netherlands
     */
    public static final String NETHERLANDS = "nl";
    /**
     * Korean
     */
    public static final String KOREAN = "ko";
    /**
     * Spanish
     */
    public static final String SPAIN = "es";
    /**
     * Hindi
     */
    public static final String HINDI = "hi";
    /**
     * Hungarian
     */
    public static final String HUNGARY = "hu";
    /**
     * Latvian
     */
    public static final String Latvian = "lv";
    /**
     * 土耳其
     */
    public static final String Turkey = "tr";
    /**
     * 希腊
     */
    public static final String Greek = "el";
    /**
     * 丹麦
     */
    public static final String Danish = "da";
    /**
     * Thai
     */
    public static final String Thai = "th";
}
