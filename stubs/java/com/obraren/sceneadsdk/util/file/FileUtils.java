// Stand-in for the ad SDK's FileUtils (com.obraren.sceneadsdk): another name of the file writer.
package com.obraren.sceneadsdk.util.file;

public class FileUtils {
    public static void writeToFile(String path, String content) {
        FileUtil.writeStringToSD(path, content);
    }
}
