/*
 * Keeps key-value test settings in a Properties file, test.txt, in a folder under external
 * storage. The lazily built singleton loads the file once into memory, and every getter reads that
 * in-memory copy. Writes go through writeProperty, which reloads the file, changes one key and
 * rewrites the whole file. Only saveProperty rebuilds the singleton, so only its writes show up in
 * later reads.
 */
package com.obraren.cocossupport.config;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 这个配置类用来控制后台接入环境，配置保存在SD卡的 test.txt 文件中
 */
public class SdkTestConfig {


    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile SdkTestConfig instance;

    //SD卡的根目录
    private static String storageRoot = Environment.getExternalStorageDirectory().getPath();
    //配置目录名
    private static String folderName = "xmscenesdk";
    private static String separator = File.separator;
    public static String basePath = storageRoot + separator + folderName;
    //配置文件所在的地方
    private static final String testFilePath = basePath + File.separator + "test.txt";
    //是否使用测试数据服务
    private static final String TEST_SERVICE_KEY = "is_test_service";
    //网络环境key值
    private static final String NET_MODE_KEY = "key_net_mode";

    /**
     * Null until isTestService first reads the file; after that it caches the result.
     */
    private Boolean testService;

    private Properties properties;

    /**
     * Creates the folder and an empty file when missing, then loads it; on an IOException the
     * stack trace is printed and properties stays empty, so every getter returns its default.
     */
    private SdkTestConfig() {
        properties = new Properties();
        FileInputStream fis = null;
        try {
            File testFile = new File(testFilePath);
            testFile.getParentFile().mkdirs();
            if (!testFile.exists() || !testFile.isFile()){
                testFile.createNewFile();
            }
            fis = new FileInputStream(testFile);
            properties.load(fis);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static SdkTestConfig getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from building two instances.
        if (instance == null) {
            synchronized (SdkTestConfig.class) {
                if (instance == null) {
                    instance = new SdkTestConfig();
                }
            }
        }
        return instance;
    }


    /**
     * 是否使用测试数据服务
     *
     * @return true-false
     */
    public boolean isTestService() {
        if (testService == null) {
            // A missing key counts as "1", so with no file entry the test service is on; "0" or
            // any other text such as "yes" gives false.
            String propertyValue = properties.getProperty(TEST_SERVICE_KEY, "1");
            testService = propertyValue.equals("1");
        }
        return testService;
    }

    /**
     * 是否使用测试数据服务
     *
     * @param isTestService  true-false
     */
    public void setTestService(boolean isTestService ) {
        // Calling isTestService first fills the cache, so the file is rewritten only when the
        // value really changes.
        if (isTestService != isTestService()) {
            this.testService = isTestService ;
            writeProperty(TEST_SERVICE_KEY,isTestService ? "1" : "0");
        }
    }

    /**
     * 设置网络环境
     *
     * @param  mode  配置号
     */
    public void setNetMode(int mode) {
        // Only the file is updated, not the in-memory properties, so getNetMode keeps returning
        // the value loaded at construction until saveProperty rebuilds the instance or the process
        // restarts.
        writeProperty(NET_MODE_KEY,String.valueOf(mode));
    }

    /**
     * 获取网络环境，未配置时为0
     *
     * @return 对应的配置值
     */
    public int getNetMode(){

        // A missing or empty value gives 0 and "2" gives 2; text that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        return  TextUtils.isEmpty(getProperty(NET_MODE_KEY))?0:Integer.valueOf(getProperty(NET_MODE_KEY));

    }


    /**
     * 判断配置值是否为打开状态
     *
     * @param key  配置key值
     * @return true-false
     */
    public boolean isPropertyEnabled(String key) {

        String keyValue = getProperty(key);
        // Only the exact text "1" counts as enabled; "true" or "01" give false.
        return !TextUtils.isEmpty(keyValue) && keyValue.equals("1");
    }

    /**
     * 读取配置值
     * @param key  配置key值
     * @return 存在则返回对应的value，否则返回空
     */
    public String getProperty(String key) {

        String value;

        if (properties != null) {
            value = properties.getProperty(key, "");
        } else {
            value = "";
        }

        return value;
    }

    /**
     * 保存key-valve
     * @param key 键
     * @param value 值
     */
    public  void saveProperty(String key, String value) {

        // The file must exist because writeProperty opens it for reading first and would fail with
        // FileNotFoundException otherwise.
        File testFile = new File(testFilePath);
        if (!testFile.exists()){
            testFile.getParentFile().mkdirs();
            try {
                testFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        writeProperty(key,value);
        // Rebuilding the singleton reloads the file, so later reads see the new value and the
        // cached testService starts over as null.
        instance = new SdkTestConfig();
    }


    /**
     * 将key-value写入文件中
     * @param key 键
     * @param value 值
     */
    private static void writeProperty(String key, String value) {

        Properties prop = new Properties();
        FileInputStream input = null;
        FileOutputStream output = null;
        try {

            // Reading the existing entries first keeps every other key when one key is changed.
            input = new FileInputStream(testFilePath);
            prop.load(input);

            // Opening the output stream empties the file, which is why the load above has to
            // finish first.
            output = new FileOutputStream(testFilePath);
            prop.setProperty(key, value);
            prop.store(output, "Update '" + key + "' value");

        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
