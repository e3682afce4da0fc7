/*
 * Switches the app's resources to a chosen language code, resolved through SupportLanguageUtil, so
 * unknown codes fall back to the system locale. Before Android N, the Resources configuration is
 * changed in place. From N on, attachBaseContext instead returns a new context built from a
 * configuration that carries the locale.
 */
package com.garvatec.bluetooth.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 处理语言
 */

public class LanguageUtil {


    /**
     * 应用语言
     *
     * @param context 上下文
     * @param lang    语言
     */
    public static void applyLanguage(Context context, String lang) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocale = SupportLanguageUtil.getSupportLanguage(lang);
        // From N on, the locale is only set on the configuration object. Below N, the locale field
        // is set and then pushed into the Resources with updateConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(targetLocale);
        } else {
            configuration.locale = targetLocale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * On N and above, the caller must use the returned context for the new locale to apply. Below
     * N, the same context comes back with its resources already updated.
     */
    public static Context attachBaseContext(Context context, String lang) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, lang);
        } else {
            applyLanguage(context, lang);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Context createConfigurationResources(Context context, String lang) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // A null or empty lang uses the system language. A code such as "fr" gives Locale.FRANCE,
        // and an unlisted code such as "xx" also ends at the system language.
        Locale locale = TextUtils.isEmpty(lang) ? SupportLanguageUtil.getSystemPreferredLanguage() : SupportLanguageUtil.getSupportLanguage(lang);
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
