package com.obraren.gamesupport.data;

/**
 * 倒计时配置: seconds before a dialog's close button shows.
 */
public class CountdownConfigBean {
    /**
     * Held as a string: the reader parses the seconds and must handle null or non-numeric text.
     */
    private String configValue;

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
