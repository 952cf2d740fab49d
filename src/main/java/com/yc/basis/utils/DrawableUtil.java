/*
 * Sets a drawable resource as a TextView's only left or bottom compound drawable; the 0 in the
 * other slots clears them.
 */
package com.yc.basis.utils;

import android.widget.TextView;

public class DrawableUtil {

    public static void drawableLeft(TextView textView, int res) {
        textView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public static void drawableBottom(TextView textView, int res) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, res);
    }
}
