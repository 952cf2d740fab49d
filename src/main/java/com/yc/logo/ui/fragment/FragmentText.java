/*
 * Text styling panel that forwards font, colour, opacity, size and projection changes to the
 * TwoFragment passed in. initView builds the font grid, the palette and the colour dialog, then
 * loads the font list; initData attaches all listeners. Three tabs switch between the font grid,
 * the colour and opacity panel, and the panel with the size and projection bars. Unlike the icon
 * panel, no choice here checks login or VIP status.
 */
package com.yc.logo.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.logo.R;
import com.yc.logo.adapter.IconColorAdapter;
import com.yc.logo.adapter.TextAdapter;
import com.yc.logo.dialog.ColorDialog;
import com.yc.logo.entity.MaterialEntity;

import java.util.ArrayList;
import java.util.List;

public class FragmentText extends BaseFragment {

    private RecyclerView rlv, color;
    private TextView zt, tz, ty;
    /**
     * Each entry carries only a font file name in id, from f1.ttf to f50.ttf.
     */
    private List<MaterialEntity> mData = new ArrayList<>();
    private TwoFragment fragment;
    private TextAdapter adapter;
    private List<Integer> colors = new ArrayList<>();
    private IconColorAdapter colorAdapter;
    private View tzLayout, tyLayout;
    private ColorDialog colorDialog;
    /**
     * right drives setTextProjection, size drives setTextSize, and alpha drives setTextAlpha.
     */
    private SeekBar alpha, right, size;

    public FragmentText(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void initView() {
        colorDialog = new ColorDialog(getActivity());
        // The picked colour comes back as an Object and is cast to int before being applied as the
        // text colour.
        colorDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object obj) {
                fragment.setTextColor((int) obj);
            }
        });
        zt = findViewById(R.id.tv_text_zt);
        tz = findViewById(R.id.tv_text_tz);
        ty = findViewById(R.id.tv_text_ty);
        // These two ids carry the icon panel's names, so fragment_text must declare views with the
        // same ids.
        tzLayout = findViewById(R.id.sl_icon_tz);
        tyLayout = findViewById(R.id.sl_text_ty);
        alpha = findViewById(R.id.sb_icon_tz_alpha);
        right = findViewById(R.id.sb_text_ty_right);
        size = findViewById(R.id.sb_text_ty_size);
        rlv = findViewById(R.id.rlv_text);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new TextAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

        color = findViewById(R.id.rlv_icon_tz_color);
        color.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Same preset palette as the icon panel; the position colorAdapter reports indexes this
        // list.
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
        // Must run after adapter is created, because loadFonts calls notifyDataSetChanged on it.
        loadFonts();
    }

    /**
     * Appends without clearing, so each call adds another 50 entries; for example, i = 1 gives the
     * id "f1.ttf".
     */
    private void loadFonts() {
        for (int i = 1; i <= 50; i++) {
            MaterialEntity materialEntity = new MaterialEntity();
            materialEntity.id = "f" + i + ".ttf";
            mData.add(materialEntity);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The tab and colour-button clicks are handled in baseClick, and these listeners are
        // attached only here, not in initView.
        zt.setOnClickListener(this);
        tz.setOnClickListener(this);
        ty.setOnClickListener(this);
        findViewById(R.id.ic_icon_tz_color).setOnClickListener(this);
        // Each bar sends its raw progress on every change; the range is set by the layout.
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment.setTextAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        right.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment.setTextProjection(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        colorAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Stores the selection and redraws all cells so only the tapped colour shows as
            // selected.
            colorAdapter.index = position;
            colorAdapter.notifyDataSetChanged();
            fragment.setTextColor(colors.get(position));
        });

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Passes the font file name string, not a loaded typeface, to the parent fragment.
            fragment.setTextFont(mData.get(position).id);
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_text;
    }

    /**
     * Exactly one of the three panels is visible after any tab tap, and the tapped tab alone gets
     * the main colour and the bk_main_6dp background; the colour button opens the custom colour
     * dialog.
     */
    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text_zt:
                rlv.setVisibility(View.VISIBLE);
                tzLayout.setVisibility(View.GONE);
                tyLayout.setVisibility(View.GONE);

                zt.setTextColor(getResources().getColor(R.color.main_color));
                zt.setBackgroundResource(R.drawable.bk_main_6dp);
                tz.setTextColor(getResources().getColor(R.color.color_999999));
                tz.setBackground(null);
                ty.setTextColor(getResources().getColor(R.color.color_999999));
                ty.setBackground(null);
                break;
            case R.id.tv_text_tz:
                rlv.setVisibility(View.GONE);
                tzLayout.setVisibility(View.VISIBLE);
                tyLayout.setVisibility(View.GONE);
                zt.setTextColor(getResources().getColor(R.color.color_999999));
                zt.setBackground(null);
                tz.setTextColor(getResources().getColor(R.color.main_color));
                tz.setBackgroundResource(R.drawable.bk_main_6dp);
                ty.setTextColor(getResources().getColor(R.color.color_999999));
                ty.setBackground(null);
                break;
            case R.id.tv_text_ty:
                rlv.setVisibility(View.GONE);
                tzLayout.setVisibility(View.GONE);
                tyLayout.setVisibility(View.VISIBLE);
                zt.setTextColor(getResources().getColor(R.color.color_999999));
                zt.setBackground(null);
                tz.setTextColor(getResources().getColor(R.color.color_999999));
                tz.setBackground(null);
                ty.setTextColor(getResources().getColor(R.color.main_color));
                ty.setBackgroundResource(R.drawable.bk_main_6dp);
                break;
            case R.id.ic_icon_tz_color:
                colorDialog.myShow();
                break;
        }
    }
}
