/*
 * Routes every View click to baseClick, so implementers write only that one method.
 */
package com.yc.basis.base;

import android.view.View;

/**
 * 点击事件统一走 baseClick
 */
public interface BaseClickListener extends View.OnClickListener {

    void baseClick(View v);

    @Override
    default void onClick(View v) {
        baseClick(v);
    }
}
