/*
 * A color picker over an image: it shows the color_mc bitmap and draws a small marker bitmap at
 * the drag position. Each touch clamps the marker position, repaints, and reports the pixel under
 * the marker. That pixel is read from a snapshot of the whole view. The snapshot is taken lazily
 * in getMyColor and dropped by setMyBackgroundColor, so a background change shows up in the next
 * read.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

public class ImageColorView extends AppCompatImageView {
    private MoveListener moveListener;

    public interface MoveListener {
        void select(int color);
    }
    /**
     * Top-left corner of the marker in pixels. The sampled point sits 5dp right of and below it.
     */
    private float oldX;
    private float oldY;
    private Paint paint;
    private Bitmap mBitmap;
    private Bitmap myBitmap;
    public ImageColorView(Context context) {
        this(context,null);
    }

    public ImageColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.color_mc));
        mBitmap = getBitmapFromVectorDrawable(getContext(),R.drawable.bk_ffffff_10dp);
        paint = new Paint();
        // The marker starts at (185dp, -5dp), so the sampled point is (190dp, 0). getMyColor
        // clamps x to 190dp-1.
        oldX = DeviceUtils.dip2px(185);
        oldY = -DeviceUtils.dip2px(5);
    }
    /**
     * Renders a drawable at its intrinsic size into a new ARGB_8888 bitmap, wrapping and mutating
     * it first before Lollipop. The intrinsic width and height must be positive for createBitmap
     * to succeed.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap,oldX,oldY,paint);
    }

    public void setMyBackgroundColor(int color) {
        setBackgroundColor(color);
        myBitmap = null;
        // This is deferred to the message queue, so the color is read after this call returns,
        // from a snapshot retaken because myBitmap was cleared.
        post(() -> {
            if (moveListener != null) {
                moveListener.select(getMyColor());
            }
        });
    }


    /**
     * 拖移动执行的事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each axis is clamped to [-5dp, size-5dp], which keeps the sampled point within
                // [0, view size].
                if (event.getX() < -DeviceUtils.dip2px(5)) {
                    oldX = -DeviceUtils.dip2px(5);
                }else if (event.getX() > getWidth()-DeviceUtils.dip2px(5)){
                    oldX = getWidth()-DeviceUtils.dip2px(5);
                }else{
                    oldX=event.getX();
                }
                if (event.getY() < -DeviceUtils.dip2px(5)) {
                    oldY = -DeviceUtils.dip2px(5);
                }else if (event.getY()>getHeight()-DeviceUtils.dip2px(5)){
                    oldY = getHeight()-DeviceUtils.dip2px(5);
                }else{
                    oldY = event.getY();
                }
                invalidate();

                // The color is reported on every down and move event, after the marker has been
                // moved.
                if (moveListener!=null){
                    moveListener.select(getMyColor());
                }

                // 移动中动态设置位置
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * Returns the snapshot pixel under the marker, offset by 5dp on each axis. Coordinates are
     * clamped to [0, 190dp-1], a fixed bound that does not follow the view's actual size.
     */
    public int getMyColor() {
        if (myBitmap==null){
            myBitmap = BitmapUtils.getViewBp(this);
        }
        int x = (int) (oldX+DeviceUtils.dip2px(5));
        if (x<0){
            x=0;
        }else if (x >= DeviceUtils.dip2px(190)){
            x=DeviceUtils.dip2px(190)-1;
        }
        int y = (int) (oldY+DeviceUtils.dip2px(5));
        if (y<0){
            y=0;
        }else if (y >= DeviceUtils.dip2px(190)){
            y=DeviceUtils.dip2px(190)-1;
        }
        return myBitmap.getPixel(x, y);
    }

    public void setMoveListener(MoveListener moveListener){
        this.moveListener=moveListener;
    }

}
