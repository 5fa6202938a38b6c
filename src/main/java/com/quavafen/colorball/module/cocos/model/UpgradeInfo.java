/*
 * Plain data holder for upgrade details: an enabled flag, name, level, tags, url and version, each
 * with a getter and a setter that do no checks.
 */
package com.quavafen.colorball.module.cocos.model;

import java.util.ArrayList;

public class UpgradeInfo {

    /**
     * Starts false; the int fields start at 0 and the others at null until set.
     */
    private boolean enabled;
    private String name;
    private int level;
    private ArrayList<String> tags;
    private String url;
    private int version;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTags.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
