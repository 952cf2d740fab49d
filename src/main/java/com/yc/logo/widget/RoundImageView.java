/*
 * Draws its drawable as a bitmap clipped to a rounded rectangle with radius roundDp. onDraw builds
 * the clipped bitmap once and caches it. Size changes, new drawables and setRoundDp clear the
 * cache, so the next draw rebuilds it. The default ImageView drawing is replaced entirely.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    private Paint paint;
    //圆角大小
    private int roundDp;
    private Rect rectDest;
    private Bitmap mBitmap;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, or a drawable whose bitmap is null, the view stays blank.
        if (mBitmap==null){
            getRoundBitmap();
            if (mBitmap==null){
                return;
            }
        }
        if (rectDest==null){
            rectDest = new Rect(0,0,getWidth(),getHeight());
        }
        // The reset clears the SRC_IN transfer mode and anti-aliasing that getRoundBitmap left on
        // this shared paint.
        paint.reset();
        canvas.drawBitmap(mBitmap,rectDest,rectDest,paint);
    }

    /**
     * Scales the bitmap by one factor, so a landscape or square source fits the view height and a
     * portrait one fits the view width. For example, 400x200 into a 100px-high view scales by 0.5
     * to 200x100. The top-left view-sized region is then drawn through the rounded mask. The
     * drawable is cast to BitmapDrawable, so it must be one.
     */
    private void getRoundBitmap(){
        Drawable bmpDraw = getDrawable();
        if (bmpDraw == null)return;
        Bitmap bmp = ((BitmapDrawable) bmpDraw).getBitmap();
        if (bmp==null)return;
        Matrix matrix = new Matrix();
        if (bmp.getWidth() >= bmp.getHeight()) {
            matrix.postScale(1f * getHeight() / bmp.getHeight(), 1f * getHeight() / bmp.getHeight());
        } else {
            matrix.postScale(1f * getWidth() / bmp.getWidth(), 1f * getWidth() / bmp.getWidth());
        }
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Starting fully transparent means only the rounded rectangle becomes opaque for SRC_IN to
        // draw into.
        canvas.drawARGB(0, 0, 0, 0);
        //使用RectF首先画一个圆角矩形背景
        canvas.drawRoundRect(rectF, roundDp, roundDp, paint);
        //采用SRC_IN模式显示上层图形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //绘制上层图形
        canvas.drawBitmap(bmp, rect, rect, paint);

       mBitmap=output;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The cached bitmap is recycled before the drawable changes, and the next draw rebuilds it
        // from the new drawable.
        if (mBitmap!=null){
            mBitmap.recycle();
            mBitmap=null;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both are rebuilt for the new size on the next draw.
        mBitmap=null;
        rectDest=null;
    }

    public void setRoundDp(int roundDp) {
        this.roundDp = roundDp;
        // Rebuilt on the next draw, once the view has a size and the paint is reset.
        mBitmap=null;
        invalidate();
    }
}
