/*
 * Fragment base that wraps each page layout in a shared shell holding a loading overlay and a
 * no-data hint. onCreateView inflates the shell once, looks up the overlay and the hint, inflates
 * the subclass layout into the content frame, then runs initView and initData in that order. Later
 * calls return the cached view instead of building it again. The show and remove methods all go
 * through setVisible, which changes visibility on the main thread, either directly or by posting.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yc.logo.R;

/**
 * 基础 Fragment：页面布局放在 basis_cover 里，带加载遮罩和“暂无数据”提示
 */
public abstract class BaseFragment extends Fragment implements BaseClickListener {

    /**
     * Main-thread handler shared by all instances; setVisible posts to it when it is called from
     * another thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected View mView;
    private View loadLayout;
    private View noMessage;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public abstract void baseClick(View v);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 页面只建一次：ViewPager 销毁再重建视图时沿用原来的 mView，initView/initData 不重复执行
        if (mView != null) {
            // A cached view may still be attached to the old container, and adding a view that
            // already has a parent throws, so it is detached first.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }
        mView = inflater.inflate(R.layout.basis_cover, container, false);
        // 内容放入之前先取遮罩和提示，免得取到子页面里同 id 的控件
        loadLayout = mView.findViewById(R.id.fl_basis_load);
        noMessage = mView.findViewById(R.id.tv_basis_no_message);
        FrameLayout content = mView.findViewById(R.id.fl_basis_content);
        inflater.inflate(setLayout(), content, true);
        initView();
        initData();
        return mView;
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView has built the view.
        return mView == null ? null : mView.findViewById(id);
    }

    /**
     * 显示加载遮罩，任意线程可调
     */
    public void showLoadLayout() {
        setVisible(loadLayout, true);
    }

    /**
     * 隐藏加载遮罩，任意线程可调
     */
    public void removeLoadLayout() {
        setVisible(loadLayout, false);
    }

    public void showNoMessage() {
        setVisible(noMessage, true);
    }

    public void removeNoMessage() {
        setVisible(noMessage, false);
    }

    public void isShowNoMessage(boolean show) {
        if (show) {
            showNoMessage();
        } else {
            removeNoMessage();
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        Runnable r = () -> view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
