package com.obraren.gamesupport.signInDialog.data;

/**
 * 签到ab: group "1" signs for 20 days, any other for 7.
 */
public class SignInAbBean {
    /**
     * Compared as the string "1". Null or any other value gets 7 days.
     */
    private String abGroup;

    public String getAbGroup() {
        return abGroup;
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }
}
