/*
 * Maps the language codes from LanguageConstants to Locale objects and resolves a requested code
 * to a Locale. When the code is not in the map, it falls back to the device's preferred language.
 * Lookup is an exact, case-sensitive string match, so "EN" or "en-US" count as unsupported and get
 * the system language.
 */
package com.garvatec.bluetooth.utils;

import android.os.Build;
import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Support  Language
 */
public class SupportLanguageUtil {
    /**
     * 支持的语言
     */
    private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>(7) {
        {
            // There are twenty entries. Some locales carry a country, such as Locale.FRANCE
            // (fr_FR) or Locale.TRADITIONAL_CHINESE (zh_TW), so the key "zh-hant" resolves to
            // zh_TW.
            put(LanguageConstants.ENGLISH, Locale.ENGLISH);
            put(LanguageConstants.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(LanguageConstants.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
            put(LanguageConstants.FRANCE, Locale.FRANCE);
            put(LanguageConstants.GERMAN, Locale.GERMANY);
            put(LanguageConstants.ITALIAN, Locale.ITALY);
            put(LanguageConstants.JAPAN, Locale.JAPAN);
            // Locale lowercases its language argument, so new Locale("RU") has language "ru" and
            // no country.
            put(LanguageConstants.RUSSION,new Locale("RU"));
            put(LanguageConstants.POLAND,new Locale("PL"));
            put(LanguageConstants.UKRAINE,new Locale("UK"));
            put(LanguageConstants.NETHERLANDS,new Locale("NL"));
            put(LanguageConstants.KOREAN, Locale.KOREA);
            put(LanguageConstants.SPAIN,new Locale("ES"));
            put(LanguageConstants.HINDI,new Locale("HI"));
            put(LanguageConstants.HUNGARY,new Locale("HU"));
            put(LanguageConstants.Latvian,new Locale("LV"));
            put(LanguageConstants.Turkey,new Locale("TR"));
            put(LanguageConstants.Greek,new Locale("EL"));
            put(LanguageConstants.Danish,new Locale("DA"));
            put(LanguageConstants.Thai,new Locale("TH"));
        }
    };

    /**
     * 是否可用
     */
    public static boolean isSupportLanguage(String language) {
        return mSupportLanguages.containsKey(language);
    }

    /**
     * 获取可以支持的语言
     */
    public static Locale getSupportLanguage(String language) {
        // A null code matches no key in this HashMap, so it also returns the system language.
        if (isSupportLanguage(language)) {
            return mSupportLanguages.get(language);
        } else {
            return getSystemPreferredLanguage();
        }
    }

    /**
     * 获取系统语言
     */
    public static Locale getSystemPreferredLanguage() {
        Locale preferred = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, the first entry of the user's ordered locale list is used. Earlier
            // versions have only the single default locale.
            preferred = LocaleList.getDefault().get(0);
        } else {
            preferred = Locale.getDefault();
        }
        return preferred;
    }
}
