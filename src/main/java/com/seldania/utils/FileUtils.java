package com.seldania.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

/**
 * 按文件后缀打开已下载的文件
 */
public class FileUtils {

    // 后缀与MIME类型对照
    private static final String[][] MIME_MAP = {
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"pdf", "application/pdf"},
            {"txt", "text/plain"},
            {"png", "image/png"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"gif", "image/gif"},
            {"mp3", "audio/mpeg"},
            {"mp4", "video/mp4"},
            {"zip", "application/zip"},
    };

    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        String type = "*/*";
        // The loop does not stop at the first match. Because the extensions in the table are
        // distinct, at most one entry matches.
        for (String[] mime : MIME_MAP) {
            if (mime[0].equals(end)) {
                type = mime[1];
            }
        }
        // 7.0以上允许以file://方式打开文件
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The new-task flag lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }
}
