/*
 * Lets the user pick a drawable for the logo being edited and set its colour and opacity,
 * forwarding every choice to the TwoFragment passed in. When type is 1 it works on icons grouped
 * into categories; any other type shows a fixed set of shapes. The constructor builds the category
 * table, setIconName turns a category into a list of drawable ids, initView builds the views and
 * dialogs, and initData loads the first list and wires the listeners. initData dereferences
 * adapter, bar and colorAdapter, which are created in initView, so initView must run first.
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
import com.yc.logo.adapter.IconAdapter;
import com.yc.logo.adapter.IconColorAdapter;
import com.yc.logo.dialog.ColorDialog;
import com.yc.logo.dialog.LoginDialog;
import com.yc.logo.entity.IconTypeEntity;
import com.yc.logo.entity.MaterialEntity;
import com.yc.logo.ui.VipActivity;
import com.yc.logo.utils.VipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentIcon extends BaseFragment {

    private RecyclerView rlv, color;
    private TextView ta, tz;
    /**
     * Shared with IconAdapter: setIconName and initData clear and refill this same list in place,
     * and the adapter only sees the change through notifyDataSetChanged.
     */
    private List<MaterialEntity> mData = new ArrayList<>();
    /**
     * 1 means icon mode and any other value means shape mode; every listener checks it to choose
     * between the setIcon* and setShape* calls on fragment.
     */
    private int type;
    private TwoFragment fragment;
    private IconAdapter adapter;
    private SeekBar bar;
    private CommonDialog commonDialog;
    private List<Integer> colors = new ArrayList<>();
    private IconColorAdapter colorAdapter;
    private View tzLayout;
    private ColorDialog colorDialog;
    /**
     * Category names in display order; each one is also a key of mapData, so setIconName must be
     * passed one of these exact strings.
     */
    public static String[] strings = new String[]{"字母", "动物", "艺术", "装束", "背景",
            "商业", "汽车", "母婴", "IT", "教育", "娱乐", "炫酷", "时尚", "健身", "食物",
            "游戏", "医疗", "度假", "图腾", "植物", "3D", "音乐", "摄影", "餐饮", "销售", "几何", "运动"};
    /**
     * Category name to resource name prefix and number range; it is filled only when type is 1 and
     * stays empty otherwise.
     */
    private Map<String, IconTypeEntity> mapData = new HashMap<>();

    public FragmentIcon(TwoFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
        //图标分类：资源名前缀、起始编号、结束编号
        if (type == 1) {
            // The first category yields drawable names yunchuan_a1 to yunchuan_a179, so 179
            // entries; the next one starts at 2 and gives 76 entries, 2 through 77.
            mapData.put(strings[0], new IconTypeEntity("yunchuan_a", 1, 179));
            mapData.put(strings[1], new IconTypeEntity("yunchuan_ani_lg", 2, 77));
            mapData.put(strings[2], new IconTypeEntity("yunchuan_art_lg", 1, 81));
            mapData.put(strings[3], new IconTypeEntity("yunchuan_beauty_lg", 1, 52));
            mapData.put(strings[4], new IconTypeEntity("yunchuan_bg_lg", 1, 74));
            mapData.put(strings[5], new IconTypeEntity("yunchuan_bus_lg", 1, 23));
            mapData.put(strings[6], new IconTypeEntity("yunchuan_trans_lg", 1, 65));
            mapData.put(strings[7], new IconTypeEntity("yunchuan_child_lg", 1, 72));
            mapData.put(strings[8], new IconTypeEntity("yunchuan_com_lg", 1, 26));
            mapData.put(strings[9], new IconTypeEntity("yunchuan_edu_lg", 1, 20));
            mapData.put(strings[10], new IconTypeEntity("yunchuan_ent_lg", 1, 20));
            mapData.put(strings[11], new IconTypeEntity("yunchuan_esport", 1, 20));
            mapData.put(strings[12], new IconTypeEntity("yunchuan_fashion_lg", 1, 34));
            mapData.put(strings[13], new IconTypeEntity("yunchuan_fitness_lg", 2, 23));
            mapData.put(strings[14], new IconTypeEntity("yunchuan_food_lg", 1, 60));
            mapData.put(strings[15], new IconTypeEntity("yunchuan_gaming_", 1, 26));
            mapData.put(strings[16], new IconTypeEntity("yunchuan_hel_lg", 1, 86));
            mapData.put(strings[17], new IconTypeEntity("yunchuan_hol_lg", 1, 32));
            mapData.put(strings[18], new IconTypeEntity("yunchuan_howlingwolf_lg", 1, 27));
            mapData.put(strings[19], new IconTypeEntity("yunchuan_leaf_lg", 1, 44));
            mapData.put(strings[20], new IconTypeEntity("yunchuan_lg_3d", 1, 88));
            mapData.put(strings[21], new IconTypeEntity("yunchuan_music_lg", 1, 99));
            mapData.put(strings[22], new IconTypeEntity("yunchuan_photo_lg", 1, 36));
            mapData.put(strings[23], new IconTypeEntity("yunchuan_rest_lg", 1, 70));
            mapData.put(strings[24], new IconTypeEntity("yunchuan_sale_lg", 1, 63));
            mapData.put(strings[25], new IconTypeEntity("yunchuan_spa_lg", 1, 21));
            mapData.put(strings[26], new IconTypeEntity("yunchuan_sport_lg", 1, 75));
        }
    }

    /**
     * Rebuilds the grid for one category; it returns early while adapter is still null, before
     * initView has run. name must be a key of mapData, because entity is used without a null
     * check.
     */
    public void setIconName(String name) {
        if (adapter == null) return;
        mData.clear();
        String packageName = getContext().getApplicationInfo().packageName;
        IconTypeEntity entity = mapData.get(name);
        for (int i = entity.start; i <= entity.end; i++) {
            MaterialEntity materialEntity = new MaterialEntity();
            // getIdentifier returns 0 when no drawable of that name exists, so a gap in a numbered
            // range gives an entry whose state is 0.
            materialEntity.state = getResources().getIdentifier(entity.name + i, "drawable", packageName);
            //前4个字母免费 其他需要VIP
            if (name.equals("字母") && i <= 4) {
                materialEntity.isVip = false;
            } else {
                materialEntity.isVip = true;
            }
            mData.add(materialEntity);
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the first item so a newly chosen category does not open at the previous
        // category's scroll position.
        rlv.smoothScrollToPosition(0);
    }

    @Override
    protected void initView() {
        colorDialog = new ColorDialog(getActivity());
        // The dialog hands back the picked colour as an Object that is cast to int, then routed by
        // type just like a palette tap.
        colorDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                if (type == 1) {
                    fragment.setIconColor((int) obj);
                } else {
                    fragment.setShapeColor((int) obj);
                }
            }
        });
        // Shown from the item click handler when a logged-in user without VIP taps a VIP entry;
        // its ok button opens VipActivity.
        commonDialog = new CommonDialog(getActivity());
        commonDialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        commonDialog.setOk("开通VIP");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });
        ta = findViewById(R.id.tv_icon_ta);
        tz = findViewById(R.id.tv_icon_tz);
        // These ids, plus ic_icon_tz_color below, are exactly the ones baseClick switches on.
        ta.setOnClickListener(this);
        tz.setOnClickListener(this);
        tzLayout = findViewById(R.id.sl_icon_tz);
        bar = findViewById(R.id.sb_icon_tz_alpha);
        rlv = findViewById(R.id.rlv_icon);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new IconAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

        color = findViewById(R.id.rlv_icon_tz_color);
        color.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Preset palette; the position colorAdapter reports is used as an index into this list, so
        // its order decides which colour each cell applies.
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

        colorAdapter = new IconColorAdapter(getContext(), colors);
        color.setAdapter(colorAdapter);

        findViewById(R.id.ic_icon_tz_color).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        if (type == 1) {
            setIconName(strings[0]);
        } else {
            //形状有200
            mData.clear();
            String packageName = getContext().getApplicationInfo().packageName;
            for (int i = 1; i <= 200; i++) {
                MaterialEntity materialEntity = new MaterialEntity();
                materialEntity.state = getResources().getIdentifier("yunchuan_shape_" + i, "drawable", packageName);
                mData.add(materialEntity);
            }
            adapter.notifyDataSetChanged();
        }
        // In icon mode a VIP entry passes two checks in order: first login, then VIP status. If
        // either fails a dialog is shown and nothing is applied; VipUtils.saveNumber runs only
        // after both pass. Entries with isVip false skip the checks entirely.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (type == 1) {
                if (mData.get(position).isVip) {
                    if (!SPUtils.isLogin()) {
                        new LoginDialog(getActivity()).myShow();
                        return;
                    }
                    if (!VipUtils.isVip()) {
                        commonDialog.myShow();
                        return;
                    } else {
                        VipUtils.saveNumber();
                    }
                }
                // state is the drawable resource id worked out in setIconName.
                fragment.setIconPattern(mData.get(position).state);
            } else {
                fragment.setShapePattern(mData.get(position).state);
            }
        });

        // The raw progress value goes straight to the parent fragment on every change, whether or
        // not the user made it; its range comes from the layout.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (type == 1) {
                    fragment.setIconAlpha(progress);
                } else {
                    fragment.setShapeAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Records the tapped position as the selection, then refreshes every cell so the old
            // selection is redrawn as well.
            colorAdapter.index = position;
            colorAdapter.notifyDataSetChanged();
            if (type == 1) {
                fragment.setIconColor(colors.get(position));
            } else {
                fragment.setShapeColor(colors.get(position));
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_icon;
    }

    /**
     * The two tabs swap between the icon grid and the colour and opacity panel; the active tab
     * gets the main colour and the bk_main_6dp background, and the other is greyed with no
     * background.
     */
    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_icon_ta:
                rlv.setVisibility(View.VISIBLE);
                tzLayout.setVisibility(View.GONE);
                ta.setTextColor(getResources().getColor(R.color.main_color));
                ta.setBackgroundResource(R.drawable.bk_main_6dp);
                tz.setTextColor(getResources().getColor(R.color.color_999999));
                tz.setBackground(null);
                break;
            case R.id.tv_icon_tz:
                rlv.setVisibility(View.GONE);
                tzLayout.setVisibility(View.VISIBLE);
                ta.setTextColor(getResources().getColor(R.color.color_999999));
                ta.setBackground(null);
                tz.setTextColor(getResources().getColor(R.color.main_color));
                tz.setBackgroundResource(R.drawable.bk_main_6dp);
                break;
            case R.id.ic_icon_tz_color:
                colorDialog.myShow();
                break;
        }
    }
}
