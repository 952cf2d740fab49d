/*
 * Shares one local image through the system chooser. A missing path or file shows a toast and
 * stops. Otherwise the file is exposed through the app's FileProvider, whose authority is the
 * package name plus ".fileprovider", and the receiver gets read permission on that uri.
 */
package com.yc.basis.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;

import java.io.File;

/**
 * 调起系统分享
 */
public class SystemShareUtils {

    /**
     * 分享一张本地图片，通过 FileProvider 给接收方读权限
     */
    public static void shareFile(String path) {
        if (DataUtils.isEmpty(path) || !new File(path).exists()) {
            Toaster.toast("文件不存在");
            return;
        }
        Context context = MyApplication.context;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // The chooser is started from the application Context, so it needs the new task flag.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
