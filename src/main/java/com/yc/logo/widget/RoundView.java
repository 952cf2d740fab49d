/*
 * Draws a circle filled with a settable color, starting from color_F3F3F3, and when selected a 2dp
 * ring in main_color around it. The setters store state and invalidate, so onDraw repaints from
 * that state.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

public class RoundView extends View {
    private int  dp6 = DeviceUtils.dip2px(6);
    private Paint paint;
    private Paint select;
    private int color;
    private boolean isSelect = false;


    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundView(Context context) {
        this(context,null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        color = getResources().getColor(R.color.color_F3F3F3);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        select = new Paint();
        select.setAntiAlias(true);
        select.setStyle(Paint.Style.STROKE);
        select.setStrokeWidth(DeviceUtils.dip2px(2));
        select.setColor(getResources().getColor(R.color.main_color));

    }

    /**
     * Also updates the fill paint. getColor returns this stored value.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();//手动刷新
    }
    public void setSelect(boolean select){
        this.isSelect = select;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill radius is (width - 6dp)/2 and the ring radius is (width - 2dp)/2. For example,
        // a width of 40dp gives radii of 17dp and 19dp, so the ring's stroke spans 18–20dp and
        // stays 1dp clear of the fill.
        canvas.drawCircle(getWidth()/2f, getHeight()/2f,  (getWidth() - dp6) / 2f,paint);
        if (isSelect){
            canvas.drawCircle(getWidth()/2f, getHeight()/2f,  (getWidth() - DeviceUtils.dip2px(2)) / 2f,select);
        }
    }
}
