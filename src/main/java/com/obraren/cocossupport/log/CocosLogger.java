/*
 * Writes a tagged log entry to a text file under external storage, in a folder named after the
 * app, with one file for each ten-minute window.
 */
package com.obraren.cocossupport.log;

import android.content.Context;
import android.os.Environment;

import com.obraren.sceneadsdk.util.app.AppIconLoader;
import com.obraren.sceneadsdk.util.file.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将日志输出到文件
 */

public class CocosLogger {
    /**
     * A single shared SimpleDateFormat is not thread safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH点mm");
    /**
     * Read once when the class loads, so every log goes under the storage root found at that time.
     */
    private static final String externalDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * 在SD卡目录下写入日志
     */
    public static void writeLog(Context context, String tag, String log) {
        String appName = AppIconLoader.getAppName(context, context.getPackageName());
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        // Dropping the last minute digit and adding "0" rounds down to ten minutes: "14点37"
        // becomes "14点30", so all logs between :30 and :39 go to the same file.
        dateStr = dateStr.substring(0, dateStr.length() - 1);
        dateStr = dateStr + "0";
        // 写入文件
        String path = String.format("%s/%s/cocos_log/%s.txt", externalDir, appName, dateStr);
        // Each entry ends with two CRLF line breaks, so a blank line separates entries.
        String content = tag + "-----" + log + "\r\n\r\n";
        FileUtils.writeToFile(path, content);
    }
}
