/*
 * Saves a drawable as an image file under Constant.IMAGE_PATH, choosing PNG or JPEG from the file
 * name.
 */
package com.dalvira.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalvira.common.evn.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存
 */
public class BitmapUtils {

    /**
     * 把图片保存到 Constant.IMAGE_PATH 下，文件名为 fileName；成功返回 true
     */
    public static boolean onSave(Drawable drawable, String fileName) {
        try {
            Bitmap bitmap;
            // A BitmapDrawable that has a bitmap is saved as is. Any other drawable is drawn onto
            // a new ARGB_8888 bitmap of its intrinsic size.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Drawables without an intrinsic size, such as a ColorDrawable, report -1, so each
                // side is clamped to at least 1 px.
                int w = Math.max(drawable.getIntrinsicWidth(), 1);
                int h = Math.max(drawable.getIntrinsicHeight(), 1);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }

            File dir = new File(Constant.IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // Only a name ending in .png, in any letter case, gives PNG. Every other name, such as
            // photo.jpg or photo.webp, is written as JPEG.
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest, and PNG, being lossless, ignores it. The finally
                // block closes the stream even when compress throws, and any exception on the way,
                // including a missing directory surfacing as FileNotFoundException, ends in false.
                boolean result = bitmap.compress(format, 100, out);
                out.flush();
                return result;
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
