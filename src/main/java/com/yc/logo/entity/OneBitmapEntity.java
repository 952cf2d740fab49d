/*
 * Wraps a single Android Bitmap in a mutable public field.
 */
package com.yc.logo.entity;

import android.graphics.Bitmap;

public class OneBitmapEntity {

    public Bitmap bitmap;
}
