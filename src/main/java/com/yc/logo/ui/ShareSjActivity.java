/*
 * Shows the image whose path arrives in the photo intent extra and hands that same path to the
 * system share sheet when the share button is tapped.
 */
package com.yc.logo.ui;

import android.view.View;
import android.widget.ImageView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.logo.R;

public class ShareSjActivity extends BasisBaseActivity {

    private String path;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        icon = findViewById(R.id.iv_share_icon);
        findViewById(R.id.tv_share).setOnClickListener(this);

        path = getIntent().getStringExtra("photo");
        // An empty or missing path skips loading and leaves the preview blank; the share button
        // still passes the path exactly as received.
        if (!DataUtils.isEmpty(path)) {
            GlideUtil.loadImage(path, icon);
        }
    }

    @Override
    protected void initData() {
        setTitleText("已保存");
    }

    private ImageView icon;

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share://分享
            {
                SystemShareUtils.shareFile(path);
                break;
            }
            default: {
                break;
            }
        }
    }
}
