/*
 * Extracts a file name from a download address and reads whole files or streams as UTF-8 text.
 */
package com.dalvira.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtils {

    /**
     * 从下载地址中取出文件名，如 http://host/a/b.apk?x=1 得到 b.apk
     */
    public static String parseFilename(String url) {
        // The query is cut off first so that a slash inside it is not taken as the last path
        // separator. A url with no slash comes back whole, one ending in a slash gives "", and a
        // null url throws NullPointerException.
        String name = url;
        int query = name.indexOf('?');
        if (query > -1) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 以 UTF-8 读取整个文件
     */
    public static String readTextFile(File file) throws IOException {
        return readTextInputStream(new FileInputStream(file));
    }

    /**
     * 以 UTF-8 读取整个输入流，读完后关闭
     */
    public static String readTextInputStream(InputStream in) throws IOException {
        // The whole content is collected in memory in 4096-byte reads before decoding. The stream
        // is closed in the finally block even when reading fails.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
