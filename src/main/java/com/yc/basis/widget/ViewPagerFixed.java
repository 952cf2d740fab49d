/*
 * A ViewPager whose swiping can be switched off: while the flag is false it neither intercepts nor
 * handles touches, so the pages' own views get every gesture and the page can still be changed
 * from code with setCurrentItem.
 */
package com.yc.basis.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭滑动的 ViewPager：setMove(false) 后只能用 setCurrentItem 换页
 */
public class ViewPagerFixed extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until setMove(false) is called.
     */
    private boolean move = true;

    public ViewPagerFixed(@NonNull Context context) {
        super(context);
    }

    public ViewPagerFixed(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, super is never called, so ViewPager never starts a drag and touches
        // pass on to the child views.
        return move && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here, without calling super, keeps the pager from handling the gesture
        // itself.
        return move && super.onTouchEvent(ev);
    }

    /**
     * 只需重写 onPageSelected 的页面监听
     */
    public static class pageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    }
}
