/*
 * Stand-in for com.vise.common_utils.utils.character.DateTime (not served): formats a date.
 */
package com.vise.common_utils.utils.character;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }
}
