/*
 * Renders a laid-out view into a new ARGB_8888 bitmap of the same pixel size; a view that has not
 * been measured yet gives null.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils {

    /**
     * 把控件画成图片，控件还没有宽高时返回 null
     */
    public static Bitmap getViewBp(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Four bytes per pixel, so a 1080x1920 view takes about 8.3 million bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
