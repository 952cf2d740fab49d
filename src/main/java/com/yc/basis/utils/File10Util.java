/*
 * Saves images under the app's external files directory, or under internal files when that
 * directory is unavailable, and can copy a saved file into the system gallery. saveBitmap finds
 * its folder through getBasePath, which creates the folder when needed. saveBitmap signals failure
 * with an empty string, which savePhotoAlbum then ignores.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.yc.basis.entrance.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用私有外部目录(无需存储权限)下的图片读写
 */
public class File10Util {

    /**
     * 私有外部目录下的 dir 文件夹，不存在时创建
     */
    public static String getBasePath(String dir) {
        Context context = MyApplication.context;
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File file = new File(base, dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 把图片存成 JPEG，返回路径，失败返回 ""
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(getBasePath(dir), name);
        // A file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the largest JPEG, and any transparency in the bitmap is lost in
            // this format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把图片加入系统相册
     */
    public static void savePhotoAlbum(String path) {
        if (DataUtils.isEmpty(path)) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(MyApplication.context.getContentResolver(), path, new File(path).getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
