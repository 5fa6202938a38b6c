package com.obraren.gamesupport.data.resp;

/**
 * 弹窗关闭广告ab: 3 shows no close ad; 1 and 2 show one (see CloseAdDialog.tryShowAd).
 */
public class RespDialogCloseInteractionBean {
    /**
     * The default 0 when absent is neither 3 nor 1 or 2.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
