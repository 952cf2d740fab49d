package com.yc.logo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BaseClickListener;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.logo.R;
import com.yc.logo.ui.fragment.MeFragment;
import com.yc.logo.ui.fragment.OneFragment;
import com.yc.logo.ui.fragment.ThreeFragment;
import com.yc.logo.ui.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: quick make, editor, my works and the personal centre as four tabs. Tab index i is page i.
 */
public class MainActivity extends FragmentActivity implements BaseClickListener {

    private ViewPagerFixed pager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built here with what they need (the editor's panels get it by constructor),
        // so no fragment is restored from saved state when the screen is rebuilt.
        super.onCreate(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_main);
        textViews.add(findViewById(R.id.tv_main_one));
        textViews.add(findViewById(R.id.tv_main_two));
        textViews.add(findViewById(R.id.tv_main_three));
        textViews.add(findViewById(R.id.tv_main_me));
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        fragments.add(new ThreeFragment());
        fragments.add(new MeFragment());

        pager = findViewById(R.id.vp_main);
        // The editor drags stickers, so pages change only by tapping a tab; all four stay alive.
        pager.setMove(false);
        pager.setOffscreenPageLimit(fragments.size() - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        setSelect(0);
    }

    private void setSelect(int index) {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.color_999999));
        }
    }

    @Override
    public void baseClick(View v) {
        pager.setCurrentItem(textViews.indexOf(v));
    }

    /**
     * Storage permission is asked for by the editor's save through this activity: the result goes
     * on to the fragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
