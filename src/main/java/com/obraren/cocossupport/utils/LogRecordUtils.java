/*
 * Appends a tagged text entry to a log file on external storage, inside a cocos_log folder named
 * after the app. Entries are grouped into one file for each ten-minute window of the current time.
 */
package com.obraren.cocossupport.utils;

import android.content.Context;
import android.os.Environment;

import com.obraren.sceneadsdk.util.app.AppUtils;
import com.obraren.sceneadsdk.util.file.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把log保存到本地目录
 */
public class LogRecordUtils {

    private static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH点mm");
    private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();

    public static void record(Context context, String tag, String value) {
        Date date = new Date();
        String currentTimeStr = sSimpleDateFormat.format(date);
        // 去掉分钟的个位，每10分钟一个文件
        String subString = currentTimeStr.substring(0, currentTimeStr.length() - 1);
        // Replacing the last minute digit with 0 buckets the time, so 10点37 and 10点39 both become
        // 10点30 and share one file.
        String timeStr = subString + "0";

        String baseFilePath = String.format("%s/%s/cocos_log/%s.txt", SD_PATH, AppUtils.getAppName(context, context.getPackageName()), timeStr);
        // Each entry is written as tag, five dashes and value, followed by a blank line that
        // separates it from the next entry.
        FileUtil.writeStringToSD(baseFilePath, tag + "-----" + value + "\r\n\r\n");
    }

}
