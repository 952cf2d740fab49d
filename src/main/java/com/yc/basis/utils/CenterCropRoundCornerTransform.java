/*
 * Glide transformation that center-crops to the target size and then rounds the corners with a
 * radius in pixels. equals, hashCode and the disk cache key all depend on the radius. Glide
 * therefore treats two instances with the same radius as the same transformation and shares their
 * cached results.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 先居中裁剪再切圆角(半径单位 px)
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.yc.basis.utils.CenterCropRoundCornerTransform";

    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap crop = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, crop, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are the class id followed by the radius, so radius 8 appends "8". Changing
        // ID stops older cached results from matching.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
