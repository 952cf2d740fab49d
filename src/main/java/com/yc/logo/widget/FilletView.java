/*
 * Draws a rounded rectangle filled with a settable color, starting from the main_color resource.
 * When selected, it also strokes a 2dp outline in color_333333 over the same shape. setColor and
 * setSelect store state and invalidate, so onDraw repaints from that state. onSizeChanged clears
 * the cached rectangles so onDraw rebuilds them for the new size.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

public class FilletView extends View {

    private Paint paint;
    private Paint select;
    private int color;
    /**
     * Controls whether onDraw adds the outline. It stays false until setSelect(true) is called.
     */
    private boolean isSelect = false;
    private RectF rectF;
    private RectF rectF2;


    public FilletView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FilletView(Context context) {
        this(context,null);
    }

    public FilletView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init() {
        color = getResources().getColor(R.color.main_color);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        select = new Paint();
        select.setAntiAlias(true);
        select.setStyle(Paint.Style.STROKE);
        select.setStrokeWidth(DeviceUtils.dip2px(2));
        select.setColor(getResources().getColor(R.color.color_333333));

    }

    /**
     * Also updates the fill paint so the next draw uses the new color. getColor returns this
     * stored value, not the paint's.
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
    public boolean getSelect(){
        return isSelect;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Null marks the bounds as stale, and onDraw rebuilds them lazily from getWidth and
        // getHeight.
        rectF = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both rects are built from the size at the first draw after a size change, inset 1dp per
        // side. The 2dp stroke is centered on that edge, so it spans 0 to 2dp in from the view
        // bounds and is not clipped.
        if (rectF==null){
            rectF = new RectF(DeviceUtils.dip2px(1),DeviceUtils.dip2px(1), getWidth()-DeviceUtils.dip2px(1), getHeight()-DeviceUtils.dip2px(1));
            rectF2 = new RectF(DeviceUtils.dip2px(1),DeviceUtils.dip2px(1), getWidth()-DeviceUtils.dip2px(1), getHeight()-DeviceUtils.dip2px(1));
        }
        // Fill and outline both use a 4dp corner radius on the same bounds, so the outline follows
        // the fill's curve exactly.
        canvas.drawRoundRect(rectF,DeviceUtils.dip2px(4),DeviceUtils.dip2px(4),paint);
        if (isSelect){
            canvas.drawRoundRect(rectF2,DeviceUtils.dip2px(4),DeviceUtils.dip2px(4),select);
        }
    }
}
