/*
 * Glide helpers for three cases. The first loads a local resource with rounded corners. The second
 * loads a remote image with placeholder and error drawables. The third loads a circular avatar
 * that uses the default avatar both while loading and on failure.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yc.logo.R;

public class GlideUtil {

    /**
     * 加载本地图片资源，圆角 radiusDp
     */
    public static void filletPhoto(int res, ImageView imageView, int radiusDp) {
        // The radius is converted from dp to pixels before it is given to RoundedCorners.
        Glide.with(imageView.getContext())
                .load(res)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dip2px(radiusDp))))
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.zwt).error(R.drawable.error_img))
                .into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void userPhoto(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.user_default).error(R.drawable.user_default))
                .into(imageView);
    }
}
