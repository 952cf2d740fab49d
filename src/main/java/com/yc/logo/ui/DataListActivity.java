/*
 * Shows a horizontal tab strip of eight fixed category names above a pager holding one
 * OnePagerFragment per category, each given its category name and the photo extra from the
 * launching intent. Strip and pager are kept in step both ways: a swipe updates the tab adapter's
 * index, and a tab tap moves the pager and smooth-scrolls the strip.
 */
package com.yc.logo.ui;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.logo.R;
import com.yc.logo.adapter.TypeAdapter;
import com.yc.logo.entity.TypeEntity;
import com.yc.logo.ui.fragment.OnePagerFragment;
import com.yc.logo.widget.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DataListActivity extends BasisBaseActivity {

    private String photo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_one_data_list);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//不允许截屏
        photo = getIntent().getStringExtra("photo");

        rlv = findViewById(R.id.rlv_one_data_list);
        centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlv.setLayoutManager(centerLayoutManager);

        // Eight categories in fixed order; these list positions are shared by the tab adapter, the
        // fragments and the pager.
        mData.add(new TypeEntity("通用"));
        mData.add(new TypeEntity("字母"));
        mData.add(new TypeEntity("动物"));
        mData.add(new TypeEntity("人物"));
        mData.add(new TypeEntity("房屋"));
        mData.add(new TypeEntity("植物"));
        mData.add(new TypeEntity("龙凤"));
        mData.add(new TypeEntity("餐饮"));

        //一套类型选项
        adapter = new TypeAdapter(this, mData);
        rlv.setAdapter(adapter);

        for (int i = 0;
                    i < mData.size();
                    i++) {
            // Fragments are built in mData order, so pager page i is tab i; a new category must be
            // added to mData before this loop.
            fragments.add(new OnePagerFragment(mData.get(i).name, photo));
        }

        pager = findViewById(R.id.vp_one_data_list);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed;
        // neighbouring pages are kept at the started state.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe only repaints the highlight; unlike a tap it does not scroll the strip,
                // so the selected tab can stay off screen.
                adapter.index = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        setTitleText("Ai生成");
        // Uses adapter, pager, rlv and centerLayoutManager, so initView must already have run.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            pager.setCurrentItem(position);
            adapter.index = position;
            adapter.notifyDataSetChanged();
            centerLayoutManager.smoothScrollToPosition(rlv, new RecyclerView.State(), position);
        });
    }

    /**
     * Field initialisers run at construction, before initView, so these lists already exist when
     * initView fills them.
     */
    private List<TypeEntity> mData = new ArrayList<>();
    private RecyclerView rlv;
    private CenterLayoutManager centerLayoutManager;
    private TypeAdapter adapter;
    protected ViewPagerFixed pager;
    protected FragmentPagerAdapter pagerAdapter;
    protected List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void baseClick(View v) {

    }
}
