/*
 * Lets the user choose the background of the logo being edited, passing every choice to the owning
 * TwoFragment. initView builds three dialogs, a pattern grid and two horizontal swatch lists.
 * initData fills the patterns and wires all listeners, and it relies on the views and adapters
 * that initView creates, so it has to run after it. Three tab labels switch between the pattern
 * grid, a color panel and a panel with alpha and corner-radius sliders. Patterns after the fourth
 * are gated: a user who is not logged in gets a login dialog, a logged-in non-VIP user gets the
 * VIP prompt, and a VIP user's use is recorded before the pattern is applied.
 */
package com.yc.logo.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;
import com.yc.logo.R;
import com.yc.logo.adapter.GradientAdapter;
import com.yc.logo.adapter.IconAdapter;
import com.yc.logo.adapter.IconColorAdapter;
import com.yc.logo.dialog.ColorDialog;
import com.yc.logo.dialog.ColorGradientDialog;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.entity.GradientEntity;
import com.yc.logo.entity.MaterialEntity;
import com.yc.logo.ui.VipActivity;
import com.yc.logo.utils.VipUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentBackground extends BaseFragment {
    private TextView ta, ys, tz;
    private View ysLayout, tzLayout;
    private RecyclerView rlv, color, gradient;
    private IconAdapter adapter;
    /**
     * Pattern entries shown in rlv. The adapter is built on this same list, so loadPatterns
     * refills it in place and then notifies the adapter.
     */
    private List<MaterialEntity> mData = new ArrayList<>();
    private SeekBar alpha, yuanjiao;
    /**
     * Editor fragment given to the constructor. Every background change made here (color,
     * gradient, pattern, alpha, fillet) is forwarded to it.
     */
    private TwoFragment fragment;
    private IconColorAdapter colorAdapter;
    private ColorDialog colorDialog;
    private ColorGradientDialog gradientDialog;
    private CommonDialog commonDialog;
    /**
     * Solid swatches, listed in display order. The click handler reads a color by adapter
     * position, so this order and the adapter's positions must match.
     */
    private List<Integer> colors = new ArrayList<>();

    private GradientAdapter gradientAdapter;
    /**
     * Gradient swatches, each holding a start and an end color. They are indexed by adapter
     * position in the same way as colors.
     */
    private List<GradientEntity> gradientList = new ArrayList<>();

    public FragmentBackground(TwoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    protected void initView() {
        colorDialog = new ColorDialog(getActivity());
        // The dialog's ok value is cast straight to int, so ColorDialog must deliver a boxed
        // Integer color, or a ClassCastException is thrown here.
        colorDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                fragment.setBackgroundColor((int) object);
            }
        });
        gradientDialog = new ColorGradientDialog(getActivity());
        gradientDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                int[]colors= (int[]) object;
                fragment.setBackgroundColor(colors[0],colors[1]);
            }
        });

        // Prompt shown when a logged-in user without VIP taps a gated pattern. Its confirm button
        // opens VipActivity.
        commonDialog = new CommonDialog(getActivity());
        commonDialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        commonDialog.setOk("开通VIP");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });

        ta = findViewById(R.id.tv_background_ta);
        ys = findViewById(R.id.tv_background_ys);
        tz = findViewById(R.id.tv_background_tz);
        alpha = findViewById(R.id.sb_background_tz_alpha);
        yuanjiao = findViewById(R.id.sb_background_tz_Fillet);


        ysLayout = findViewById(R.id.sl_background_color);
        tzLayout = findViewById(R.id.sl_background_tz);

        rlv = findViewById(R.id.rlv_background);
        // Patterns are laid out five per row, so the 90 entries make 18 rows.
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new IconAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

        color = findViewById(R.id.rlv_background_color_ds);
        color.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Position in this list is the position the click listener receives. For example, tapping
        // the second swatch applies the second color added here.
        colors.add(Color.parseColor("#FFF0D4"));
        colors.add(Color.parseColor("#8A50FD"));
        colors.add(Color.parseColor("#FC4114"));
        colors.add(Color.parseColor("#F2983B"));
        colors.add(Color.parseColor("#FFE3D8"));
        colors.add(Color.parseColor("#C3CF17"));
        colors.add(Color.parseColor("#FFCA3E"));
        colors.add(Color.parseColor("#FFABCB"));

        colors.add(Color.parseColor("#BA2B60"));
        colors.add(Color.parseColor("#1B9743"));
        colors.add(Color.parseColor("#D19242"));
        colors.add(Color.parseColor("#C87DB5"));
        colors.add(Color.parseColor("#C87DB5"));
        colors.add(Color.parseColor("#989E9C"));
        colors.add(Color.parseColor("#014F65"));
        colors.add(Color.parseColor("#D5C75A"));

        colors.add(Color.parseColor("#0098D2"));
        colors.add(Color.parseColor("#E43C78"));
        colors.add(Color.parseColor("#FEA57C"));

        colors.add(Color.parseColor("#79A7FD"));
        colors.add(Color.parseColor("#94E6FE"));

        colors.add(Color.parseColor("#E12200"));
        colors.add(Color.parseColor("#FE6D02"));

        colors.add(Color.parseColor("#FBE302"));
        colors.add(Color.parseColor("#5CC803"));

        colors.add(Color.parseColor("#7FB811"));

        colors.add(Color.parseColor("#F59295"));
        colors.add(Color.parseColor("#BC6657"));

        colors.add(Color.parseColor("#005303"));

        colors.add(Color.parseColor("#884721"));
        colors.add(Color.parseColor("#49475C"));
        colors.add(Color.parseColor("#817626"));

        colors.add(Color.parseColor("#323A23"));

        colors.add(Color.parseColor("#99CC66"));

        colorAdapter = new IconColorAdapter(getContext(),colors);
        color.setAdapter(colorAdapter);


        gradient = findViewById(R.id.rlv_background_color_jb);
        gradient.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each pair is applied as setBackgroundColor(start, end) when its swatch is tapped.
        gradientList.add(new GradientEntity(Color.parseColor("#FFF0D4"),Color.parseColor("#E43C78")));
        gradientList.add(new GradientEntity(Color.parseColor("#8A50FD"),Color.parseColor("#FEA57C")));
        gradientList.add(new GradientEntity(Color.parseColor("#FC4114"),Color.parseColor("#79A7FD")));
        gradientList.add(new GradientEntity(Color.parseColor("#F2983B"),Color.parseColor("#94E6FE")));
        gradientList.add(new GradientEntity(Color.parseColor("#FFE3D8"),Color.parseColor("#E12200")));
        gradientList.add(new GradientEntity(Color.parseColor("#C3CF17"),Color.parseColor("#FE6D02")));
        gradientList.add(new GradientEntity(Color.parseColor("#FFCA3E"),Color.parseColor("#FBE302")));
        gradientList.add(new GradientEntity(Color.parseColor("#FFABCB"),Color.parseColor("#5CC803")));

        gradientList.add(new GradientEntity(Color.parseColor("#BA2B60"),Color.parseColor("#7FB811")));
        gradientList.add(new GradientEntity(Color.parseColor("#1B9743"),Color.parseColor("#F59295")));
        gradientList.add(new GradientEntity(Color.parseColor("#D19242"),Color.parseColor("#BC6657")));
        gradientList.add(new GradientEntity(Color.parseColor("#C87DB5"),Color.parseColor("#005303")));
        gradientList.add(new GradientEntity(Color.parseColor("#C87DB5"),Color.parseColor("#884721")));
        gradientList.add(new GradientEntity(Color.parseColor("#989E9C"),Color.parseColor("#49475C")));
        gradientList.add(new GradientEntity(Color.parseColor("#014F65"),Color.parseColor("#817626")));
        gradientList.add(new GradientEntity(Color.parseColor("#D5C75A"),Color.parseColor("#323A23")));

        gradientList.add(new GradientEntity(Color.parseColor("#0098D2"),Color.parseColor("#99CC66")));
        gradientAdapter = new GradientAdapter(getContext(),gradientList);
        gradient.setAdapter(gradientAdapter);
    }

    /**
     * Rebuilds the 90 pattern entries from scratch. Clearing first keeps repeated calls from
     * adding duplicates. Each drawable is resolved at runtime by name, yunchuan_grad_1 up to
     * yunchuan_grad_90, inside the app's own package, and the resulting resource id is stored in
     * state.
     */
    public void loadPatterns() {
        mData.clear();
        String name = getContext().getApplicationInfo().packageName;
        for (int i = 1; i <= 90; i++) {
            MaterialEntity entity = new MaterialEntity();
            entity.state = getResources().getIdentifier("yunchuan_grad_" + i, "drawable", name);
            // Only the first four patterns are free. For example, i = 4 leaves isVip false, while
            // i = 5 through 90 set it to true, so 86 entries are gated.
            if (i > 4) {
                entity.isVip = true;
            }
            mData.add(entity);
        }
        // A full refresh is needed because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        loadPatterns();
        ta.setOnClickListener(this);
        ys.setOnClickListener(this);
        tz.setOnClickListener(this);

        findViewById(R.id.ic_background_color_ds).setOnClickListener(this);
        findViewById(R.id.ic_background_color_jb).setOnClickListener(this);

        // The raw progress value is passed on unchanged, so its range is whatever maximum the
        // layout gives this SeekBar. Changes are applied live while the user drags, and on
        // programmatic changes too, because fromUser is ignored.
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment.setBackgroundAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Corner-radius slider. Like alpha, it forwards each progress change directly.
        yuanjiao.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment.setBackgroundFillet(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The selected index is stored on the adapter before notifyDataSetChanged, so the redraw
        // can mark the new swatch and clear the old one.
        colorAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            colorAdapter.index=position;
            colorAdapter.notifyDataSetChanged();
            fragment.setBackgroundColor(colors.get(position));
        });
        gradientAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            gradientAdapter.index=position;
            gradientAdapter.notifyDataSetChanged();
            fragment.setBackgroundColor(gradientList.get(position).startColor,gradientList.get(position).endColor);
        });
        // Gated patterns are checked in a fixed order: login first, then VIP status. A return
        // stops the pattern from being applied.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {

            if (mData.get(position).isVip){
                //需要登录
                if (!SPUtils.isLogin()){
                    new LoginDialog(getActivity()).myShow();
                    return;
                }
                if (!VipUtils.isVip()){
                    commonDialog.myShow();
                    return;
                }else VipUtils.saveNumber();
            }
            // state holds the drawable resource id resolved in loadPatterns.
            fragment.setBackgroundPattern(mData.get(position).state);
        });
    }

    /**
     * Handles the two dialog launchers and the three tab labels, all registered in initData.
     */
    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            // Opens the custom solid-color picker, whose result goes to
            // fragment.setBackgroundColor(int).
            case R.id.ic_background_color_ds:
                colorDialog.myShow();
                break;
            // Opens the custom gradient picker, whose result goes to the two-color overload.
            case R.id.ic_background_color_jb:
                gradientDialog.myShow();
                break;
            // Each tab case shows exactly one of rlv, ysLayout and tzLayout and hides the other
            // two. It highlights its own label and greys out and clears the background of the
            // others. Adding a tab means updating all three cases so only one panel stays visible.
            case R.id.tv_background_ta:
                rlv.setVisibility(View.VISIBLE);
                tzLayout.setVisibility(View.GONE);
                ysLayout.setVisibility(View.GONE);
                ta.setTextColor(getResources().getColor(R.color.main_color));
                ta.setBackgroundResource(R.drawable.bk_main_6dp);

                ys.setTextColor(getResources().getColor(R.color.color_999999));
                ys.setBackground(null);
                tz.setTextColor(getResources().getColor(R.color.color_999999));
                tz.setBackground(null);
                break;
            // Shows the color panel, which holds the solid and gradient swatch lists and their
            // picker buttons.
            case R.id.tv_background_ys:
                rlv.setVisibility(View.GONE);
                tzLayout.setVisibility(View.GONE);
                ysLayout.setVisibility(View.VISIBLE);
                ta.setTextColor(getResources().getColor(R.color.color_999999));
                ta.setBackground(null);
                ys.setTextColor(getResources().getColor(R.color.main_color));
                ys.setBackgroundResource(R.drawable.bk_main_6dp);
                tz.setTextColor(getResources().getColor(R.color.color_999999));
                tz.setBackground(null);
                break;
            // Shows the panel holding the alpha and fillet sliders.
            case R.id.tv_background_tz:
                rlv.setVisibility(View.GONE);
                tzLayout.setVisibility(View.VISIBLE);
                ysLayout.setVisibility(View.GONE);
                ta.setTextColor(getResources().getColor(R.color.color_999999));
                ta.setBackground(null);
                ys.setTextColor(getResources().getColor(R.color.color_999999));
                ys.setBackground(null);
                tz.setTextColor(getResources().getColor(R.color.main_color));
                tz.setBackgroundResource(R.drawable.bk_main_6dp);
                break;
        }
    }

    @Override
    protected int setLayout() {
        // Layout that holds every view id looked up in initView and initData.
        return R.layout.fragment_background;
    }

}
