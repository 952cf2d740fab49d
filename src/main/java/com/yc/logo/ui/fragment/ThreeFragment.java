/*
 * Local images screen with two pages, ThreePagerFragment "1" and "2", held in a ViewPagerFixed,
 * with two labels acting as tabs. setSelect restyles the labels. It runs from the page-change
 * listener and from label clicks, and once in initData to set the starting state. The fragments
 * list is the adapter's only source, and its order matches the tab indexes.
 */
package com.yc.logo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.logo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片分页
 */
public class ThreeFragment extends BaseFragment {
    /**
     * 第一页标签
     */
    private TextView ai;
    /**
     * 第二页标签
     */
    private TextView zy;
    protected ViewPagerFixed pager;
    /**
     * Index 0 pairs with the ai label and index 1 with the zy label, the same mapping setSelect
     * uses.
     */
    protected List<BaseFragment> fragments = new ArrayList<>();
    protected FragmentPagerAdapter pagerAdapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_three_title));
        ai = findViewById(R.id.tv_three_ai);
        zy = findViewById(R.id.tv_three_zy);

        fragments.add(new ThreePagerFragment("1"));
        fragments.add(new ThreePagerFragment("2"));
        pager = findViewById(R.id.vp_three);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so each
        // page's onResume runs again when it is switched to.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the instances created above; the child fragment manager calls this only
                // for pages it does not already hold.
                return fragments.get(position);
            }

        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });

    }

    @Override
    protected void initData() {
        ai.setOnClickListener(this);
        zy.setOnClickListener(this);
        setSelect(0);
    }

    /**
     * 0 highlights ai, and any other value highlights zy. The highlighted label gets the main
     * color, the main underline drawable and textMedium flag 1, while the other gets grey, the
     * alternate drawable and flag 0.
     */
    private void setSelect(int id) {
        switch (id) {
            case 0:
                ai.setTextColor(getResources().getColor(R.color.main_color));
                DrawableUtil.drawableBottom(ai, R.drawable.size_main_13_3);
                DataUtils.textMedium(ai, 1);
                zy.setTextColor(getResources().getColor(R.color.color_999999));
                DrawableUtil.drawableBottom(zy, R.drawable.size_ffffff_16_3);
                DataUtils.textMedium(zy, 0);
                break;
            default:
                zy.setTextColor(getResources().getColor(R.color.main_color));
                DrawableUtil.drawableBottom(zy, R.drawable.size_main_13_3);
                DataUtils.textMedium(zy, 1);
                ai.setTextColor(getResources().getColor(R.color.color_999999));
                DrawableUtil.drawableBottom(ai, R.drawable.size_ffffff_16_3);
                DataUtils.textMedium(ai, 0);
                break;
        }
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_three_ai:
                // Only acts when the page really changes. setSelect runs before setCurrentItem,
                // and the page-change listener then applies the same styling again.
                if (pager.getCurrentItem() != 0) {
                    setSelect(0);
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.tv_three_zy:
                if (pager.getCurrentItem() != 1) {
                    setSelect(1);
                    pager.setCurrentItem(1);
                }
                break;
        }
    }

}
