/*
 * A vertical hue-bar color picker: a 20dp-wide gradient strip from 20dp to 210dp down the view,
 * with a pointer bitmap drawn at the touched height. Touches inside that band move the pointer.
 * The height divided by 210dp is mapped to a color by interpolating between six stop colors, and
 * that color is reported to the listener. The same mapping is posted once from init, so a listener
 * set right after construction still receives the starting color.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

public class GradientView extends View {
    /**
     * These are stop positions matched one to one with PICKCOLORBAR_COLORS. getColor scans them in
     * order, so both arrays must keep the same length and ascending order, ending at 1.
     */
    private float[] color_address = {0.1f, 0.32f, 0.48f, 0.64f, 0.82f, 1};
    private int[] PICKCOLORBAR_COLORS;
    private LinearGradient linearGradient;
    private Paint paint;
    private Bitmap mBitmap;
    /**
     * Pointer y in pixels, starting at the top edge of the strip.
     */
    private float  oldY = DeviceUtils.dip2px(20);
    private RectF rectF;

    private MoveListener moveListener;
    public interface MoveListener {
        void select(int color);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public GradientView(Context context) {
        this(context,null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(){
        PICKCOLORBAR_COLORS = new int[]{
                getResources().getColor(R.color.color_FF0000),
                getResources().getColor(R.color.color_FFFF00),
                getResources().getColor(R.color.color_00FF00),
                getResources().getColor(R.color.color_00FFFF),
                getResources().getColor(R.color.color_0000FF),
                getResources().getColor(R.color.color_FF00FF)
        };
        // The gradient runs diagonally from (0,0) to (20dp,210dp) and repeats beyond that end.
        linearGradient = new LinearGradient(0, 0, DeviceUtils.dip2px(20), DeviceUtils.dip2px(210),
                PICKCOLORBAR_COLORS, color_address,
                Shader.TileMode.REPEAT);
        paint = new Paint();
        paint.setShader(linearGradient);
        // The strip spans x 0–20dp and y 20–210dp, the same vertical band that isClick accepts.
        rectF = new RectF(0, DeviceUtils.dip2px(20), DeviceUtils.dip2px(20), DeviceUtils.dip2px(210));
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhizhen);
        // Posting delays this until after construction, so a listener set in the meantime gets the
        // color at the initial pointer height.
        post(() -> {
            if (moveListener!=null){
                moveListener.select(getColor(oldY / DeviceUtils.dip2px(210)));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rectF,paint);
        // The pointer is drawn 14dp from the left and 10.5dp above oldY, using the same shader
        // paint.
        canvas.drawBitmap(mBitmap,DeviceUtils.dip2px(14),oldY-DeviceUtils.dip2px(10.5f),paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches outside the band are ignored but still consumed, since every event
                // returns true.
                if (isClick(event.getY())) {
                    oldY = event.getY();
                    if (moveListener!=null){
                        moveListener.select(getColor(oldY / DeviceUtils.dip2px(210)));
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * Returns true for y in [20dp, 210dp], inclusive at both ends.
     */
    private boolean isClick(float y) {
        return y >= DeviceUtils.dip2px(20) && !(y > DeviceUtils.dip2px(210));
    }


    /**
     * Gives the position of ratio within [start, end] as a value from 0 to 1. For example, 0.4 in
     * [0.32, 0.48] gives 0.5.
     */
    private float getAreaRatio(float ratio, float start, float end) {
        return (ratio - start) / (end - start);
    }
    /**
     * Ratios at or below 0.1 return the first color, and ratios of 1 or more return the last.
     * Otherwise the first stop at or above ratio picks the segment. For example, 0.4 lands in
     * 0.32–0.48, so colors 1 and 2 are blended at 0.5. Since oldY is at least 20dp, the ratio is
     * at least about 0.095.
     */
    private int getColor(float ratio) {
        int startColor;
        int endColor;
        if (ratio >= 1) {
            return  PICKCOLORBAR_COLORS[PICKCOLORBAR_COLORS.length - 1];
        }
        for (int i = 0; i < color_address.length; i++) {
            if (ratio <= color_address[i]) {
                if (i == 0) {
                    return PICKCOLORBAR_COLORS[0];
                } else {
                    startColor = PICKCOLORBAR_COLORS[i - 1];
                    endColor = PICKCOLORBAR_COLORS[i];
                    return getColorFrom(startColor, endColor, getAreaRatio(ratio, color_address[i - 1], color_address[i]));
                }
            }
        }
        return -1;
    }
    /**
     * Each of the red, green and blue channels is interpolated linearly between the two colors.
     */
    private int getColorFrom(int startColor, int endColor, float ratio) {
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        // Adding 0.5 before truncating rounds the result: start 0, end 255 and ratio 0.5 give 128.
        // Alpha is always 255.
        int red = (int) (redStart + (ratio * (redEnd - redStart) + 0.5));
        int green = (int) (greenStart + (ratio * (greenEnd - greenStart) + 0.5));
        int blue = (int) (blueStart + (ratio * (blueEnd - blueStart) + 0.5));
        return Color.argb(255, red, green, blue);
    }

    public void setMoveListener(MoveListener moveListener){
        this.moveListener=moveListener;
    }

}
