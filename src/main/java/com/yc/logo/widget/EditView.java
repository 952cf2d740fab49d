/*
 * An editable layer that holds either an EditText or a Glide-loaded ImageView beneath three 22dp
 * handles: delete at top-start, resize at bottom-end and copy at bottom-start. While editable it
 * draws a dashed frame inset by space and shows the handles; cleanEdit hides both. setLocation
 * must run once the layer has FrameLayout.LayoutParams, because it stores the reference view
 * superImg and the params that the touch code moves and resizes within that view's bounds.
 * dispatchTouchEvent hands each event to the children, then handles it itself and reports every
 * event as handled.
 */
package com.yc.logo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.logo.R;

/**
 * 描述：可编辑文本
 */
public class EditView extends FrameLayout  implements View.OnClickListener {

    private Paint paint;
    private ImageView delete;//删除图层
    private ImageView copy;//复制图层
    private ImageView size;//修改图层大小

    private boolean isEdit=true;//是否可以编辑
    private EditText editText;//编辑文本
    private ImageView photo;//图片
    private int textSize=14;//字体大小
    /**
     * Shared by every setImageView call: error and placeholder drawables, no fade animation.
     */
    RequestOptions options = RequestOptions.errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt)
            .dontAnimate();

    public EditView(Context context) {
        this(context,null);
    }

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // A background makes Android call onDraw for this ViewGroup, which the dashed frame
        // depends on.
        setBackgroundColor(getResources().getColor(R.color.color_00000000));

        paint=new Paint();
        paint.setColor(getResources().getColor(R.color.color_000000));
        paint.setTextSize(textSize);
        paint.setStrokeWidth(DeviceUtils.dip2px(1));
        paint.setAntiAlias(true);

        // Dashes and gaps of 15 px each, starting 1 px into the pattern.
        DashPathEffect effect=new DashPathEffect(new float[] {15,15},1);
        paint.setPathEffect(effect);
        paint.setStyle(Paint.Style.STROKE);

        delete =new ImageView(getContext());
        // onClick matches this id to delete the layer; the resize icon gets an id but no click
        // listener, since resizing is detected by touch position in dispatchTouchEvent.
        delete.setId(R.id.edit_delete);
        delete.setLayoutParams(new LayoutParams(DeviceUtils.dip2px(22), DeviceUtils.dip2px(22)));
        delete.setImageResource(R.drawable.shanchu_cha);
        addView(delete);

        size=new ImageView(getContext());
        size.setId(R.id.edit_chicun);
        size.setImageResource(R.drawable.suofang);
        LayoutParams layoutParams= new LayoutParams(DeviceUtils.dip2px(22), DeviceUtils.dip2px(22));
        layoutParams.gravity=Gravity.END | Gravity.BOTTOM;
        size.setLayoutParams(layoutParams);
        addView(size);
        delete.setOnClickListener(this);

        copy=new ImageView(getContext());
        copy.setImageResource(R.drawable.fuzhi);
        LayoutParams layoutParams1= new LayoutParams(DeviceUtils.dip2px(22), DeviceUtils.dip2px(22));
        layoutParams1.gravity=Gravity.BOTTOM;
        copy.setLayoutParams(layoutParams1);
        addView(copy);
        // Copy only asks the listener to add a layer; this view creates nothing itself.
        copy.setOnClickListener(v -> {
            if (removeListener!=null){
                removeListener.add();
            }
        });
    }

    /**
     *  边框距离logo位置
     */
    private float space=DeviceUtils.dip2px(10);
    private View superImg;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * 设置在指定位置
     */
    public void setLocation(ImageView img){
        // Only the first call that finds params takes effect; if getLayoutParams is still null
        // nothing is stored and a later call retries. E.g. img left 20, width 300 and a layer
        // width of 100 give mLeft = (300−100)/2 + 20 = 120.
        if (layoutParams==null) {
            this.superImg = img;
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (layoutParams!=null){
                mLeft=(img.getWidth()-layoutParams.width)/2+img.getLeft();
                mTop=(img.getHeight()-layoutParams.height)/2+img.getTop();
                layoutParams.setMargins((int) mLeft,(int) mTop,0,0);
            }
        }
    }

    public void setLocation(View img){
        if (layoutParams==null) {
            this.superImg = img;
            layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            if (layoutParams!=null){
                mLeft=(img.getWidth()-layoutParams.width)/2+img.getLeft();
                mTop=(img.getHeight()-layoutParams.height)/2+img.getTop();
                layoutParams.setMargins((int) mLeft,(int) mTop,0,0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isEdit) {
            // The frame is inset by space on every side.
            canvas.drawRect(space, space, getWidth() - space, getHeight() - space, paint);
        }
    }

    private int type=1;//1 改变大小 2移动
    int w;//提前获取view 的大小
    int h;//提前获取view 的大小
    /**
     * Current left/top margins, compared directly with superImg's edges, so both are taken in the
     * same parent's coordinates.
     */
    private float mLeft, mTop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //无论如何都要拦截父布局事件
        try {
            // Children get the event first so handle clicks and typing still work; any exception
            // they throw is printed and the layer's own handling still runs.
            super.dispatchTouchEvent(event);
        }catch (Exception e){
            e.printStackTrace();
        }
        switch(event. getAction()){
            case MotionEvent.ACTION_DOWN:
                if (isEdit){
                    // A DOWN inside the bottom-right square of side 2*space starts a resize in
                    // local coordinates, anywhere else a move in raw coordinates, because a move
                    // shifts the view under the finger while a resize keeps its top-left fixed.
                    if (event.getX() >= getWidth() - space*2 && event.getY() >= getHeight() - space * 2) {
                        type=1;
                        oldX = event.getX();
                        oldY = event.getY();
                    }else {
                        type=2;
                        oldX = event.getRawX();
                        oldY = event.getRawY();
                    }
                }else {
                    // Touching an inactive layer notifies the listener first, then reactivates it
                    // and starts a move at once.
                    if (removeListener!=null){
                        removeListener.update();
                    }
                    isEdit=true;
                    type=2;
                    oldX = event.getRawX();
                    oldY = event.getRawY();
                    setEdit(true);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isEdit) {
                    if (type==1) {
                        // E.g. width 200 and the finger moving from x 190 to 200 give w = 210.
                        w= (int) (getWidth() + event.getX() - oldX);
                        h= (int) (getHeight() + event.getY() - oldY);
                        //重新copy 的view位置为里面有空间才能移动大小
                        if (mLeft < superImg.getLeft() || mLeft > (superImg.getRight() - w)
                                || mTop < superImg.getTop() || mTop > (superImg.getBottom() - h)) {
                            // A size that would push the layer past superImg's edges drops the
                            // event and leaves oldX/oldY, so the next move measures from the same
                            // start.
                            return true;
                        }
                        layoutParams.width = w;
                        layoutParams.height = h;
                        // oldX advances only when no clamp applied, so a finger beyond a size
                        // limit must come back before the size changes again.
                        if (layoutParams.width > superImg.getWidth()) {
                            layoutParams.width = superImg.getWidth();
                        } else if (layoutParams.width < getMinimumWidth()) {
                            layoutParams.width = getMinimumWidth();
                        } else {
                            oldX = event.getX();
                        }
                        if (layoutParams.height > superImg.getHeight()) {
                            layoutParams.height = superImg.getHeight();
                        } else if (layoutParams.height < getMinimumHeight()) {
                            layoutParams.height = getMinimumHeight();
                        } else {
                            oldY = event.getY();
                        }
                    }else {
                        // Because oldX advances only on unclamped moves, an overshooting finger
                        // must return past the last free point: e.g. mLeft 5 at oldX 50, finger at
                        // 40 clamps to 0, and the layer leaves the edge only once the finger
                        // passes 50.
                        mLeft += event.getRawX() - oldX;
                        mTop += event.getRawY() - oldY;
                        if (mLeft < superImg.getLeft() ) {
                            mLeft = superImg.getLeft();
                        } else if(mLeft > superImg.getRight()-layoutParams.width){
                            mLeft = superImg.getRight()-layoutParams.width;
                        }else {
                            oldX = event.getRawX();
                        }
                        if ( mTop < superImg.getTop() ) {
                            mTop = superImg.getTop();
                        } else if(mTop > superImg.getBottom()-layoutParams.height){
                            mTop = superImg.getBottom()-layoutParams.height;
                        }else {
                            oldY = event.getRawY();
                        }
                        layoutParams.leftMargin= (int) mLeft;
                        layoutParams.topMargin= (int) mTop;
                    }
                    // Writing the shared params back is what relayouts the layer in both modes.
                    setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                oldX=0;
                oldY=0;
                break;
        }
        return true;
    }

    float oldX;
    float oldY;

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.edit_delete) {
            if (removeListener!=null) {
                // The listener hears of removal while the layer is still attached; cleanEdit then
                // hides handles and frame.
                removeListener.remove(this);
            }
            cleanEdit();
            ViewGroup group = (ViewGroup) getParent();
            if (group!=null){
                group.removeView(this);
            }
        }
    }

    public void cleanEdit(){
        isEdit=false;
        delete.setVisibility(GONE);
        size.setVisibility(GONE);
        copy.setVisibility(GONE);
        if (editText!=null){
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
        invalidate();
    }

    /**
     * Enabling shows the handles and makes the text focusable again but does not redraw, so the
     * frame appears on the next invalidate.
     */
    public void setEdit(boolean isEdit){
        if (isEdit){
            this.isEdit=true;
            delete.setVisibility(VISIBLE);
            size.setVisibility(VISIBLE);
            copy.setVisibility(VISIBLE);
            if (editText!=null){
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
            }
        }else {
            cleanEdit();
        }
    }

    /**
     * 当logo为空的时候，自动隐藏自己
     */
    public void setEditView(){
        // Only a text layer with empty text hides itself; a layer without an EditText is left as
        // is.
        if (editText!=null && DataUtils.isEmpty(editText.getText().toString())){
            setVisibility(GONE);
        }
    }

    public void setEditText(){
        // Text and image modes exclude each other: switching removes the photo child, and the
        // EditText is created once and reused.
        if (photo!=null){
            removeView(photo);
            photo=null;
        }
        isEdit=true;

        if (editText==null) {
            editText = new EditText(getContext());
            editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Padding of 2*space at the sides and space above and below keeps the text inside the
            // dashed frame.
            editText.setPadding((int) space * 2, (int) space, (int) space * 2, (int) space);
            editText.setTextSize(textSize);
            editText.setHint("请输入文字");
            editText.setSingleLine();
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setGravity(Gravity.CENTER);
            editText.setTextColor(getResources().getColor(R.color.color_000000));
            editText.setHintTextColor(getResources().getColor(R.color.color_000000));

            editText.setBackground(null);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);

            // Index 0 puts the content beneath the handles, so they draw on top and get touches
            // first.
            addView(editText, 0);
        }
    }

    public void setImageView(Object imageUrl){
        if (editText!=null) {
            removeView(editText);
            editText=null;
        }
        isEdit=true;
        if (photo==null) {
            photo = new ImageView(getContext());
            photo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            photo.setPadding((int) space, (int) space, (int) space, (int) space);
            addView(photo, 0);
        }

        // imageUrl can be anything Glide loads; thumbnail(0.5f) shows a half-resolution version of
        // the same request until the full image arrives.
        Glide.with(getContext())
                .load(imageUrl)
                .thumbnail(0.5f)
                .apply(options)
                .into(photo);
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * These text setters need text mode, since setImageView sets editText to null; fonts are read
     * by file name from the assets fonts folder.
     */
    public void setFont(String name){
        Typeface mFace = Typeface.createFromAsset(getContext().getAssets(),"fonts/"+name);
        editText.setTypeface(mFace);
    }

    /**
     * Overrides View.setAlpha, so only the text fades and the handles and frame keep their own
     * alpha.
     */
    public void setAlpha(float a){
        editText.setAlpha(a);
    }

    public void setTextColor(int color){
        editText.setTextColor(color);
    }

    public void setTextSize(int size){
        editText.setTextSize(size);
    }

    public void setTextProjection(int progress){
        // E.g. progress 10 gives a shadow radius of 1 and an offset of 6 px right and down.
        editText.setShadowLayer(progress*0.1f,progress*0.6f,progress*0.6f,getResources().getColor(R.color.color_666666));
    }
    private RemoveListener removeListener;

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * remove is called before the layer leaves its parent, add on a copy tap, and update on a
     * touch-down while not editable.
     */
    public interface RemoveListener{
        void remove(EditView editView);
        void add();
        void update();
    }
}
