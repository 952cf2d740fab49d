/*
 * Adds the system status bar height to a view's top padding, and also to its height when that
 * height is fixed, so content drawn under a transparent status bar sits below it.
 */
package com.yc.basis.satusbar;

import android.view.View;
import android.view.ViewGroup;

/**
 * 页面画在透明状态栏下面时，给顶部控件让出状态栏高度
 */
public class StatusBarUtil {

    public static void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        // If the system dimen is missing or its height is zero, the view is left unchanged.
        if (height <= 0) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        // 固定高度的控件同时加高，内容不被挤压
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
    }
}
