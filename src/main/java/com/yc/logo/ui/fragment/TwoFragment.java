/*
 * Runs a logo editor: a canvas layout holds a background image plus movable icon, shape and text
 * overlays, and four tab labels switch a pager of child pages for icons, backgrounds, shapes and
 * text. Overlays are kept in three lists. clearSelect deselects all of them, and the public
 * setters then change only the items still selected or in edit mode. The category strip shows only
 * on tab 0 while isOpen is true. Saving checks storage permission, snapshots the canvas on a
 * worker thread, opens the share screen with the file path, and then empties the canvas on the UI
 * thread.
 */
package com.yc.logo.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.BitmapUtils;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.logo.R;
import com.yc.logo.adapter.TwoTypeAdapter;
import com.yc.logo.ui.ShareSjActivity;
import com.yc.logo.utils.FreeFightPhotoUtils;
import com.yc.logo.utils.SaveUtils;
import com.yc.logo.widget.CenterLayoutManager;
import com.yc.logo.widget.EditView;
import com.yc.logo.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns every overlay placed on the canvas; the child pages get this fragment so its public setters
 * can reach them.
 */
public class TwoFragment extends BaseFragment {
    protected ViewPagerFixed pager;
    protected FragmentPagerAdapter pagerAdapter;

    /**
     * Order is fixed: position 0 icons, 1 background, 2 shapes, 3 text. The same indices are used
     * by textViews, setSelect and the tab cases in baseClick.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Kept separately because only the page-0 icon page receives category names from the strip.
     */
    private FragmentIcon fragmentIcon;

    private RecyclerView rlv;
    private CenterLayoutManager centerLayoutManager;
    private TwoTypeAdapter typeAdapter;

    private ViewGroup layout;
    private RoundImageView background;
    private ImageView daKai, guangBi;

    /**
     * Whether the category strip is expanded; it starts false, so the strip starts collapsed with
     * only the open button showing.
     */
    private boolean isOpen;
    /**
     * Request code handed to PermissionUtils when storage access has to be asked for.
     */
    private final int code = 1102;

    /**
     * Tab labels, added in pager order so label i belongs to page i.
     */
    private List<TextView> textViews = new ArrayList<>();
    private List<String> mData = new ArrayList<>();
    private List<FreeFightPhotoUtils> iconUtils = new ArrayList<>(), shapeUtils = new ArrayList<>();          //记录所有添加的icon
    /**
     * Text boxes on the canvas; the text setters act only on boxes whose isEdit is true.
     */
    private List<EditView> textUtils = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView() {
        layout = findViewById(R.id.fl_two);
        background = findViewById(R.id.iv_two_bg);
        daKai = findViewById(R.id.iv_two_dakai);
        guangBi = findViewById(R.id.iv_two_shuoqi);
        rlv = findViewById(R.id.rlv_two_type);

        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rlv.setLayoutManager(centerLayoutManager);
        // Category names come from FragmentIcon.strings; the array needs at least one entry
        // because mData.get(0) is read below.
        for (int i = 0; i < FragmentIcon.strings.length; i++) {
            mData.add(FragmentIcon.strings[i]);
        }
        typeAdapter = new TwoTypeAdapter(getContext(), mData);
        rlv.setAdapter(typeAdapter);

        textViews.add(findViewById(R.id.tv_two_tb));
        textViews.add(findViewById(R.id.tv_two_bg));
        textViews.add(findViewById(R.id.tv_two_xz));
        textViews.add(findViewById(R.id.tv_two_wz));
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }

        fragmentIcon = new FragmentIcon(TwoFragment.this, 1);
        fragments.add(fragmentIcon);
        fragments.add(new FragmentBackground(TwoFragment.this));
        // Second FragmentIcon instance, created with 2, serves as the shape page at position 2 and
        // is not told about strip clicks.
        fragments.add(new FragmentIcon(TwoFragment.this, 2));
        fragments.add(new FragmentText(TwoFragment.this));

        pager = findViewById(R.id.vp_two);
        pager.setMove(false);
        // Pages are prebuilt in the fragments list and returned by position. With this behavior
        // only the visible page is resumed and the others stay started.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        // Whether the page changes by tab click or by setCurrentItem, this keeps the tab highlight
        // and strip visibility in step with the page.
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setSelect(i);
            }
        });
        pager.setCurrentItem(0);
        fragmentIcon.setIconName(mData.get(0));
    }

    @Override
    protected void initData() {
        daKai.setOnClickListener(this);
        guangBi.setOnClickListener(this);
        layout.setOnClickListener(this);
        findViewById(R.id.tv_two_save).setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
        // A strip click records the chosen index for highlighting, sends that category name to the
        // icon page, redraws every row so the old highlight clears, and scrolls the chosen item
        // into view.
        typeAdapter.setRecyclerOnIntemClickListener((view, i) -> {
            typeAdapter.index = i;
            fragmentIcon.setIconName(mData.get(i));
            typeAdapter.notifyDataSetChanged();
            centerLayoutManager.smoothScrollToPosition(rlv, new RecyclerView.State(), i);
        });
    }

    /**
     * 设置TAB选项
     */
    private void setSelect(int index) {
        // Only the icon page can show the strip and its open/close buttons; page 0 restores them
        // according to isOpen, and every other page hides all three.
        if (0 == index) {
            setOpen();
        } else {
            daKai.setVisibility(View.GONE);
            guangBi.setVisibility(View.GONE);
            rlv.setVisibility(View.GONE);
        }
        for (int i = 0; i < textViews.size(); i++) {
            if (index != i) {
                textViews.get(i).setBackground(null);
            } else {
                textViews.get(i).setBackgroundResource(R.drawable.bg_ffffff_yuanjiao_10dp);
            }
        }
    }

    /**
     * 设置icon样式
     */
    public void setIconPattern(int resource) {
        // Deselecting first means later alpha or color changes affect only what is selected after
        // this point, not items placed earlier.
        clearSelect();
        FreeFightPhotoUtils ffpu = new FreeFightPhotoUtils(getContext(), resource, layout, true);
        ffpu.setLocation(0);
        ffpu.setFreeListener(new FreeFightPhotoUtils.FreeListener() {
            @Override
            public void delete(int id) {
                // id is the drawable, shared by copies of one icon: the deleted sticker is ffpu.
                iconUtils.remove(ffpu);
            }

            @Override
            public void clear() {
                clearSelect();
            }
        });
        // Tracked so the icon setters and save can find it; the delete callback removes it again.
        iconUtils.add(ffpu);
    }

    /**
     * 设置icon透明度
     */
    public void setIconAlpha(int progress) {
        // The slider gives 0–100 and view alpha wants 0–1, so progress 40 becomes 0.4f. Every
        // selected icon is changed, or none if nothing is selected.
        for (int i = 0; i < iconUtils.size(); i++) {
            if (iconUtils.get(i).getSelect()) {
                iconUtils.get(i).setAlpha((float) progress / 100);
            }
        }
    }

    /**
     * 设置icon颜色
     */
    public void setIconColor(int color) {
        for (int i = 0; i < iconUtils.size(); i++) {
            if (iconUtils.get(i).getSelect()) {
                iconUtils.get(i).setColor(color);
            }
        }
    }

    /**
     * 设置背景图案
     */
    public void setBackgroundPattern(int src) {
        // The resource is loaded through the inflated view's context and drawn into a bitmap at
        // the drawable's own size.
        Drawable drawable = AppCompatResources.getDrawable(mView.getContext(), src);
        background.setImageBitmap(DrawableToBitmap(drawable));
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        // A gradient with the same color at both ends paints one solid color, so plain colors and
        // gradients share one drawing path.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color});
        // The explicit size becomes the gradient's intrinsic size, which DrawableToBitmap uses as
        // the bitmap dimensions (a 375 dp square).
        gradientDrawable.setSize(DeviceUtils.dip2px(375), DeviceUtils.dip2px(375));
        background.setImageBitmap(DrawableToBitmap(gradientDrawable));
    }

    /**
     * 设置背景渐变
     */
    public void setBackgroundColor(int color1, int color2) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color1, color2});
        gradientDrawable.setSize(DeviceUtils.dip2px(375), DeviceUtils.dip2px(375));
        background.setImageBitmap(DrawableToBitmap(gradientDrawable));
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(int progress) {
        // Same 0–100 to 0–1 mapping as the overlays: progress 100 leaves the background fully
        // opaque.
        background.setAlpha((float) progress / 100);
    }

    /**
     * 设置背景圆角
     */
    public void setBackgroundFillet(int progress) {
        // The slider value is passed straight through as a corner radius in dp.
        background.setRoundDp(progress);
    }

    /**
     * 设置形状图案
     */
    public void setShapePattern(int resource) {
        // Works like setIconPattern but records the sticker in shapeUtils, so shape and icon
        // setters never touch each other's items.
        clearSelect();
        FreeFightPhotoUtils ffpu = new FreeFightPhotoUtils(getContext(), resource, layout, true);
        ffpu.setLocation(0);
        ffpu.setFreeListener(new FreeFightPhotoUtils.FreeListener() {
            @Override
            public void delete(int id) {
                // id is the drawable, shared by copies of one icon: the deleted sticker is ffpu.
                shapeUtils.remove(ffpu);
            }

            @Override
            public void clear() {
                clearSelect();
            }
        });
        shapeUtils.add(ffpu);
    }

    /**
     * 设置形状透明度
     */
    public void setShapeAlpha(int progress) {
        // Only selected shapes change; clearSelect leaves none selected until the user picks one.
        for (int i = 0; i < shapeUtils.size(); i++) {
            if (shapeUtils.get(i).getSelect()) {
                shapeUtils.get(i).setAlpha((float) progress / 100);
            }
        }
    }

    /**
     * 设置形状颜色
     */
    public void setShapeColor(int color) {
        for (int i = 0; i < shapeUtils.size(); i++) {
            if (shapeUtils.get(i).getSelect()) {
                shapeUtils.get(i).setColor(color);
            }
        }
    }

    /**
     * 设置文字字体
     */
    public void setTextFont(String font) {
        // Each text setter walks every box and changes only those in edit mode.
        for (int i = 0; i < textUtils.size(); i++) {
            if (textUtils.get(i).isEdit()) {
                textUtils.get(i).setFont(font);
            }
        }
    }

    /**
     * 设置文字透明度
     */
    public void setTextAlpha(int progress) {
        for (int i = 0; i < textUtils.size(); i++) {
            if (textUtils.get(i).isEdit()) {
                textUtils.get(i).setAlpha((float) progress / 100);
            }
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        for (int i = 0; i < textUtils.size(); i++) {
            if (textUtils.get(i).isEdit()) {
                textUtils.get(i).setTextColor(color);
            }
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int size) {
        for (int i = 0; i < textUtils.size(); i++) {
            if (textUtils.get(i).isEdit()) {
                // Adds 10 so the lowest slider value still gives readable text: 0 becomes 10 and
                // 20 becomes 30.
                textUtils.get(i).setTextSize(size + 10);
            }
        }
    }

    /**
     * 设置文字投影
     */

    public void setTextProjection(int progress) {
        for (int i = 0; i < textUtils.size(); i++) {
            if (textUtils.get(i).isEdit()) {
                textUtils.get(i).setTextProjection(progress);
            }
        }
    }

    /**
     * 清除所有点击选项
     */
    private void clearSelect() {
        // Clears selection across all three overlay kinds together, so at most the next item
        // touched becomes active.
        for (int i = 0; i < iconUtils.size(); i++) {
            iconUtils.get(i).setSelect(false);
        }
        for (int i = 0; i < shapeUtils.size(); i++) {
            shapeUtils.get(i).setSelect(false);
        }
        for (int i = 0; i < textUtils.size(); i++) {
            textUtils.get(i).setEdit(false);
        }
        // Uses the canvas's window token to close the keyboard left open by a text box that was
        // being edited.
        inputMethodManager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    /**
     * Drawable转换成Bitmap
     */
    public static Bitmap DrawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, so callers give it drawables that have
        // one, such as a resource image or a sized gradient.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        // Non-opaque drawables get ARGB_8888 to keep transparency; opaque ones use RGB_565, which
        // needs half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 添加文字
     */
    private void addTextView() {
        clearSelect();
        final EditView editView = new EditView(getContext());
        // New text boxes start at 152×61 dp and have a minimum size of 80×50 dp.
        int width = DeviceUtils.dip2px(152);
        int height = DeviceUtils.dip2px(61);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        editView.setLayoutParams(params);
        editView.setMinimumWidth(DeviceUtils.dip2px(80));
        editView.setMinimumHeight(DeviceUtils.dip2px(50));
        editView.setEditText();
        editView.setLocation(layout);
        editView.setRemoveListener(new EditView.RemoveListener() {
            @Override
            public void remove(EditView editView) {
                textUtils.remove(editView);
            }

            @Override
            public void update() {
                clearSelect();
            }

            // The box's own add action calls this method again, so each new box also clears the
            // previous selection before it appears.
            @Override
            public void add() {
                addTextView();
            }
        });
        // Recorded before being added to the canvas; the remove callback drops it from the list
        // when the box is closed.
        textUtils.add(editView);
        layout.addView(editView);
    }

    private void setOpen() {
        // The open button and the strip/close pair are shown as alternatives, never together.
        if (isOpen) {
            daKai.setVisibility(View.GONE);
            guangBi.setVisibility(View.VISIBLE);
            rlv.setVisibility(View.VISIBLE);
        } else {
            daKai.setVisibility(View.VISIBLE);
            guangBi.setVisibility(View.GONE);
            rlv.setVisibility(View.GONE);
        }
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            // Tapping empty canvas deselects everything and hides the keyboard.
            case R.id.fl_two:
                clearSelect();
                break;
            case R.id.iv_two_dakai:
                isOpen = true;
                setOpen();
                break;
            case R.id.iv_two_shuoqi:
                isOpen = false;
                setOpen();
                break;
            case R.id.tv_two_tb://图标
                // The current-page check skips redundant work when the active tab is tapped again;
                // setSelect runs here as well as from the page listener so the highlight changes
                // at once.
                if (pager.getCurrentItem() != 0) {
                    setSelect(0);
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.tv_two_bg://背景
                if (pager.getCurrentItem() != 1) {
                    setSelect(1);
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.tv_two_xz:
                if (pager.getCurrentItem() != 2) {
                    setSelect(2);
                    pager.setCurrentItem(2);
                }
                break;
            case R.id.tv_two_wz://文字
                if (pager.getCurrentItem() != 3) {
                    setSelect(3);
                    pager.setCurrentItem(3);
                }
                // Opening the text tab with no text boxes on the canvas creates one straight away,
                // so there is always something to edit.
                if (textUtils.size() == 0) {
                    addTextView();
                }
                break;
            case R.id.tv_two_save:
                // When permission is already held the image is saved at once. Otherwise the
                // request is made, and onRequestPermissionsResult saves once access is granted.
                if (PermissionUtils.isPermission(getActivity(), "该操作需要存储权限，用于保存图片到本地", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, code)) {
                    save();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saves only when PermissionUtils confirms the returned permissions are granted.
        if (PermissionUtils.verificationPermission(getActivity(), permissions)) {
            save();
        }
    }

    private void save() {
        // The strip and its buttons are hidden and all overlays deselected before the snapshot so
        // the canvas is captured in its finished state; the loading layout covers the wait.
        daKai.setVisibility(View.GONE);
        guangBi.setVisibility(View.GONE);
        rlv.setVisibility(View.GONE);
        clearSelect();
        showLoadLayout();
        // The view capture and file write run off the main thread so the UI stays responsive while
        // the image is written.
        new Thread() {
            @Override
            public void run() {
                // The whole canvas, background and overlays included, is rendered to a bitmap and
                // saved, and the returned path is sent to the share screen as the "photo" extra.
                String path = SaveUtils.saveBitmapZy(BitmapUtils.getViewBp(layout));
                Intent intent = new Intent(getContext(), ShareSjActivity.class);
                intent.putExtra("photo", path);
                startActivity(intent);
                removeLoadLayout();
                // View removal and list clearing are posted to the canvas so they run on the UI
                // thread, after the snapshot has already been taken.
                layout.post(() -> {
                    for (int i = 0; i < iconUtils.size(); i++) {
                        layout.removeView(iconUtils.get(i).getView());
                    }
                    for (int i = 0; i < shapeUtils.size(); i++) {
                        layout.removeView(shapeUtils.get(i).getView());
                    }
                    for (int i = 0; i < textUtils.size(); i++) {
                        layout.removeView(textUtils.get(i));
                    }
                    // The lists are emptied only after their views are removed, because the loops
                    // above use them to find each view.
                    iconUtils.clear();
                    shapeUtils.clear();
                    textUtils.clear();
                    // After a save the canvas starts empty: no overlays, no background image, and
                    // the strip shown again by the open tab's rule.
                    background.setImageBitmap(null);
                    setSelect(pager.getCurrentItem());
                });
            }
        }.start();
    }
}
