/*
 * Places a draggable sticker, decoded from a drawable resource, into a container by wrapping it in
 * an inflated layout whose delete, mirror and scale handles and frame show only while selected.
 * Dragging the icon moves the wrapper through its margins and raises it above its siblings.
 * Dragging the scale handle resizes and rotates the whole wrapper about its centre, using the
 * finger's distance and angle from that centre. Both touch handlers share oldX/oldY and the Point
 * fields as per-gesture scratch state. FreeListener hears of each deletion and of each icon
 * touch-down, just before this sticker selects itself.
 */
package com.yc.logo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

/**
 * 自由贴图
 */
public class FreeFightPhotoUtils implements View.OnClickListener {

    private ImageView delete;
    private ImageView icon;
    private ImageView scale;
    private ImageView jingxiang;
    private View view;
    private View bk;//外层包裹

    private FreeListener freeListener;
    /**
     * Drawable resource the bitmap was decoded from; it is also the id passed to
     * FreeListener.delete.
     */
    private int iconId;
    private boolean isSelect;
    /**
     * Bitmap currently shown; each mirror tap replaces it with a flipped copy.
     */
    private Bitmap bitmap;

    /**
     * Builds and attaches the sticker at once: the wrapper is sized to the bitmap plus 10dp each
     * way and added to layout in the given selection state.
     */
    public FreeFightPhotoUtils(Context context, int iconId, ViewGroup layout, boolean isSelect){
        this.iconId=iconId;
        this.layout=layout;
        this.bitmap= BitmapFactory.decodeResource(context.getResources(), iconId);
        view=LayoutInflater.from(context).inflate(R.layout.activity_free_fight_photo,null,false);
        delete=view.findViewById(R.id.iv_free_fight_photo_delete);
        jingxiang=view.findViewById(R.id.iv_free_fight_photo_jingxiang);
        scale=view.findViewById(R.id.iv_free_fight_photo_scale);
        icon=view.findViewById(R.id.iv_free_fight_photo_icon);
        bk=view.findViewById(R.id.view_free_fight_photo_bk);
        delete.setOnClickListener(this);
        jingxiang.setOnClickListener(this);

        icon.setImageBitmap(bitmap);
        icon.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    oldX=event.getRawX();
                    oldY=event.getRawY();

                    // Removing and re-adding puts the wrapper last among layout's children, so it
                    // draws on top and gets touches first.
                    layout.removeView(view);
                    layout.addView(view);

                    // Runs before setSelect(true), so whatever the listener does happens before
                    // this sticker marks itself selected.
                    if (freeListener!=null){
                        freeListener.clear();
                    }

                    setSelect(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves by the raw-screen delta since the last event; the cast relies on
                    // layout having given the wrapper FrameLayout.LayoutParams when it was added.
                    layoutLp=(FrameLayout.LayoutParams) view.getLayoutParams();
                    layoutLp.topMargin=(int) (layoutLp.topMargin+(event.getRawY()-oldY));
                    layoutLp.leftMargin=(int) (layoutLp.leftMargin+(event.getRawX()-oldX));
                    oldY=event.getRawY();
                    oldX=event.getRawX();
                    view.setLayoutParams(layoutLp);
                    break;
                default:
                    break;
            }
            // Returning true on DOWN keeps the rest of the gesture coming to this handler.
            return true;
        });
        scale.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    oldX=event.getRawX();
                    oldY=event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    ((View) view.getParent()).getLocationOnScreen(location);
                    view.setPivotX(view.getWidth()/2f);
                    view.setPivotY(view.getHeight()/2f);
                    center.x= (int) (location[0]+view.getLeft()+view.getPivotX());
                    center.y= (int) (location[1]+view.getTop()+view.getPivotY());
                    newP.x= (int) event.getRawX();
                    newP.y= (int) event.getRawY();
                    oldP.x= (int) oldX;
                    oldP.y= (int) oldY;

                    // Scale runs first, then rotation, both comparing the previous and current
                    // finger points against the same centre.
                    suoFang();
                    xuanZhuang();

                    // Storing the current point makes each move apply only its own increment.
                    oldX=event.getRawX();
                    oldY=event.getRawY();
                    break;
                default:
                    break;
            }
            return true;
        });

        view.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth()+ DeviceUtils.dip2px(10),bitmap.getHeight()+ DeviceUtils.dip2px(10)));
        setSelect(isSelect);
        layout.addView(view);
    }

    /**
     * 触摸参数
     */
    private float oldX,oldY;
    private Point center=new Point();
    private Point oldP=new Point();
    private Point newP=new Point();
    private FrameLayout.LayoutParams layoutLp;
    private int[] location=new int[2];//0x 1y

    /**
     * 旋转
     */
    private void xuanZhuang(){
        // A turn that is clockwise on the y-down screen adds degrees, and View.setRotation also
        // turns clockwise for positive values.
        if (isDirection(oldP,newP,center)){
            view.setRotation(view.getRotation()+degre(oldP,newP,center));
        }else {
            view.setRotation(view.getRotation()-degre(oldP,newP,center));
        }
    }

    private float cha;
    double AB,AC,BC;

    /**
     * 缩放
     */
    private void suoFang(){
        // Ratio of new to old finger distance from the centre; e.g. 120 over 100 gives 1.2, so the
        // wrapper grows by 20%.
        cha= getP1ToP2(newP,center)/ getP1ToP2(oldP,center);
        view.setScaleX(view.getScaleX()*cha);
        view.setScaleY(view.getScaleY()*cha);
        // Handles take the inverse factor to keep their on-screen size, e.g. wrapper 2.0 gives
        // handles 0.5; X and Y scales always change by the same factor, so the X value serves
        // both.
        delete.setScaleX(1/view.getScaleX());
        delete.setScaleY(1/view.getScaleX());
        jingxiang.setScaleX(1/view.getScaleX());
        jingxiang.setScaleY(1/view.getScaleX());
        scale.setScaleX(1/view.getScaleX());
        scale.setScaleY(1/view.getScaleX());
    }

    /**
     * 获取点到点的距离
     */
    private float getP1ToP2(Point p1, Point p2){
        return ((float) Math.sqrt(Math.pow((p1.x-p2.x),2)+Math.pow((p1.y-p2.y),2)));
    }

    /**
     * 设置图片位置 中心，旋转角度
     */
    public void setLocation(int degrees){
        // Centres the wrapper from its layout-param size; layout must already be measured, since
        // before that its size reads 0 and the margins come out as minus half the wrapper size.
        layoutLp=(FrameLayout.LayoutParams) view.getLayoutParams();
        layoutLp.topMargin=layout.getHeight()/2 - layoutLp.height/2;
        layoutLp.leftMargin=layout.getWidth()/2 - layoutLp.width/2;
        view.setLayoutParams(layoutLp);
        // Pivot at the middle so the given degrees turn the wrapper about its centre.
        view.setPivotY(view.getHeight()/2);
        view.setPivotX(view.getWidth()/2);

        view.setRotation(degrees);
    }

    /**
     * ∠bac角度
     */
    private float degre(Point b,Point c,Point a){
        // Law of cosines for the angle at a, with AB = |bc|, AC = |ba|, BC = |ca|; e.g. a=(0,0),
        // b=(1,0), c=(0,1) gives (2−1−1)/−2 = 0, so 90 degrees, and acos keeps results within
        // 0..180.
        AB=Math.sqrt(Math.pow((c.x-b.x),2)+Math.pow((c.y-b.y),2));
        AC=Math.sqrt(Math.pow((b.x-a.x),2)+Math.pow((b.y-a.y),2));
        BC=Math.sqrt(Math.pow((c.x-a.x),2)+Math.pow((c.y-a.y),2));
        return (float) ((Math.acos((AB*AB-AC*AC-BC*BC) / (-2*AC*BC))) * 180 /  Math.PI);
    }

    /**
     * 坐标系 左右位置判断 ab线
     * @return true b左边或者c在ab右边线
     */
    private boolean isDirection(Point B,Point C,Point A){
        // Sign of the cross product of AB and AC; e.g. A=(0,0), B=(1,0), C=(0,1) gives 1·1−0·0 = 1
        // > 0, a clockwise turn on screen.
        return (B.x-A.x)*(C.y-A.y)-(B.y-A.y)*(C.x-A.x)>0;
    }

    private ViewGroup layout;
    /**
     * Shows or hides all four decorations together; the icon itself stays visible either way.
     */
    public void setSelect(boolean isSelect){
        this.isSelect=isSelect;
        if (isSelect){
            delete.setVisibility(View.VISIBLE);
            jingxiang.setVisibility(View.VISIBLE);
            bk.setVisibility(View.VISIBLE);
            scale.setVisibility(View.VISIBLE);
        }else {
            delete.setVisibility(View.GONE);
            jingxiang.setVisibility(View.GONE);
            bk.setVisibility(View.GONE);
            scale.setVisibility(View.GONE);
        }
    }

    public boolean getSelect(){
        return isSelect;
    }

    /**
     * Changes only the icon's transparency; handles and frame keep theirs.
     */
    public void setAlpha(float alpha){
        icon.setAlpha(alpha);
    }

    private ColorMatrix cm=new ColorMatrix();
    public void setColor(int color){

        // Every visible pixel takes the colour; alpha stays.
        cm.set(new float[]{0, 0, 0, 0, Color.red(color), 0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color), 0, 0, 0, 1, 0});
        // E.g. pure red turns every pixel into (255,0,0) while each keeps its own alpha.
        icon.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * 回收
     */
    public void recycle(){
        // Any exception from recycling is ignored.
        try {
            bitmap.recycle();
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_free_fight_photo_delete:
                // The wrapper leaves layout before the iconId is reported, so the listener sees it
                // already detached.
                layout.removeView(view);
                if (freeListener!=null){
                    freeListener.delete(iconId);
                }
                break;
            case R.id.iv_free_fight_photo_jingxiang:
                // Scale(-1,1) mirrors left to right on a filtered full-size copy; each tap flips
                // again, so two taps restore the original orientation.
                Matrix matrix=new Matrix();
                matrix.setScale(-1,1);
                bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                icon.setImageBitmap(bitmap);
                break;
        }
    }

    public int getIconId(){
        return iconId;
    }

    public View getView(){
        return view;
    }

    public void setFreeListener(FreeListener freeListener){
        this.freeListener=freeListener;
    }

    /**
     * delete receives the removed sticker's iconId; clear is called on every icon touch-down,
     * before that sticker selects itself.
     */
    public interface FreeListener{
        void delete(int id);
        void clear();
    }
}
