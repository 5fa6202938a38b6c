/*
 * Carries one red packet A/B flag, which is false when the response omits it.
 */
package com.obraren.gamesupport.data.resp;

public class RespRedpacketAb {
    private boolean abGroup;

    public boolean isAbGroup() {
        return abGroup;
    }

    public void setAbGroup(boolean abGroup) {
        this.abGroup = abGroup;
    }
}
