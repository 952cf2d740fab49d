/*
 * Saves a bitmap as a JPEG named after the current millisecond time into the image_zy or image_ai
 * folder through File10Util, adds it to the photo album and returns the saved path.
 */
package com.yc.logo.utils;

import android.graphics.Bitmap;

import com.yc.basis.utils.File10Util;

public class SaveUtils {

    public static String saveBitmapZy(Bitmap bitmap){
        String path= File10Util.saveBitmap("image_zy",System.currentTimeMillis()+".jpeg",bitmap);
        File10Util.savePhotoAlbum(path);
        return path;
    }

    public static String saveBitmapAi(Bitmap bitmap){
        String path= File10Util.saveBitmap("image_ai",System.currentTimeMillis()+".jpeg",bitmap);
        File10Util.savePhotoAlbum(path);
        return path;
    }
}
