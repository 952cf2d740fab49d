/*
 * Activity base that wraps each page in a shell with a back button, a title and a loading overlay.
 * onCreate calls initView and then initData. When initView calls one of the setContentView
 * overrides, they inflate the shell, keep the title and overlay views, and put the page into the
 * content frame. Until that happens, setTitleText and the overlay methods do nothing, because
 * their views are still null.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.yc.logo.R;

/**
 * 基础 Activity：标题栏(返回 + 标题)、内容区和加载遮罩
 */
public abstract class BasisBaseActivity extends FragmentActivity implements BaseClickListener {

    private TextView titleText;
    private View loadLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Pages are built by initView with their arguments, never restored from saved state.
        super.onCreate(null);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public abstract void baseClick(View v);

    @Override
    public void setContentView(int layoutResID) {
        // Each call builds a fresh shell and replaces the whole window content, so the title and
        // overlay fields always point at the newest shell.
        FrameLayout content = initBasisLayout();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout content = initBasisLayout();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 装上 activity_basis 外壳，返回放页面内容的容器
     */
    private FrameLayout initBasisLayout() {
        // Inflated without a parent, so the root's own layout attributes are not applied;
        // super.setContentView then fills the window with it.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_basis, null);
        // 内容放入之前先取控件，免得取到页面里同 id 的控件
        titleText = root.findViewById(R.id.tv_basis_title);
        loadLayout = root.findViewById(R.id.fl_basis_load);
        root.findViewById(R.id.tv_basis_back).setOnClickListener(v -> finish());
        FrameLayout content = root.findViewById(R.id.fl_basis_content);
        super.setContentView(root);
        return content;
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 显示加载遮罩，任意线程可调
     */
    public void showLoadLayout() {
        // runOnUiThread runs the block at once when already on the main thread, and posts it
        // otherwise.
        runOnUiThread(() -> {
            if (loadLayout != null) {
                loadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 隐藏加载遮罩，任意线程可调
     */
    public void removeLoadLayout() {
        runOnUiThread(() -> {
            if (loadLayout != null) {
                loadLayout.setVisibility(View.GONE);
            }
        });
    }
}
