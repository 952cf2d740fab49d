/*
 * Draws a circle filled with a two-color diagonal gradient and, when selected, a 2dp ring in
 * main_color around it. setColor creates both paints, so it must run before the view first draws,
 * because onDraw uses them without a null check.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

public class RoundGradientView extends View {

    private Paint paint;
    private Paint select;
    private boolean isSelect = false;
    private LinearGradient linearGradient;
    private int startColor;
    private int endColor;
    private int dp6 = DeviceUtils.dip2px(6);


    public RoundGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundGradientView(Context context) {
        this(context,null);
    }

    public RoundGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public void setColor( int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // The gradient spans (0,0) to (38dp,38dp) with CLAMP, so past that corner the end color
        // fills the rest.
        linearGradient = new LinearGradient(0, 0, DeviceUtils.dip2px(38), DeviceUtils.dip2px(38),
                startColor,endColor,Shader.TileMode.CLAMP
               );
        paint = new Paint();
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        select = new Paint();
        select.setAntiAlias(true);
        select.setStyle(Paint.Style.STROKE);
        select.setStrokeWidth(DeviceUtils.dip2px(2));
        select.setColor(getResources().getColor(R.color.main_color));
        invalidate();//手动刷新
    }
    public void setSelect(boolean select){
        this.isSelect = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill radius is (width - 6dp)/2 and the ring radius is (width - 2dp)/2. The 2dp
        // stroke therefore covers the outer 2dp and stays 1dp clear of the fill. Height is not
        // used for either radius.
        canvas.drawCircle(getWidth()/2f, getHeight()/2f,  (getWidth() - dp6) / 2f,paint);
        if (isSelect){
            canvas.drawCircle(getWidth()/2f, getHeight()/2f,  (getWidth() - DeviceUtils.dip2px(2)) / 2f,select);
        }
    }
}
