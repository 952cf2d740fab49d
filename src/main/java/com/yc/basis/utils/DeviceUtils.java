/*
 * Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which
 * truncates to 28.
 */
package com.yc.basis.utils;

import com.yc.basis.entrance.MyApplication;

public class DeviceUtils {

    public static int dip2px(float dp) {
        float density = MyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
