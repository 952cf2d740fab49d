/*
 * Small text helpers: lenient integer parsing, blank checks, fake-bold text and
 * millisecond-to-date formatting.
 */
package com.yc.basis.utils;

import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    /**
     * 字符串转 int，不是数字时返回 0
     */
    public static int StrToInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "4.2" or a value beyond int
            // range throws and gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getYuan() {
        return "¥";
    }

    /**
     * null 或去掉空白后为空
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmpty(EditText editText) {
        // A null EditText counts as empty.
        return editText == null || isEmpty(editText.getText().toString());
    }

    /**
     * 1 中粗字体，0 普通字体
     */
    public static void textMedium(TextView textView, int type) {
        textView.getPaint().setFakeBoldText(type == 1);
        textView.invalidate();
    }

    /**
     * 毫秒时间按格式转成文字，如 "yyyy-MM-dd"
     */
    public static String timeToData(long millis, String pattern) {
        // Creates a new formatter on each call, using the device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
