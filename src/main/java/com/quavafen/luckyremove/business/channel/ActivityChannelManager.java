package com.quavafen.luckyremove.business.channel;

import android.content.Context;

import com.quavafen.luckyremove.base.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity channel as the main screen uses it; the state is {@link ChannelStore}'s.
 */
public class ActivityChannelManager extends ChannelStore {

    public interface ImeiCallback {
        void onResult(JSONObject data);
    }

    /**
     * Reads the IMEI again (a permission may just have been granted) and reports it as {"imei": ..}.
     */
    public static void updateImei(Context context, ImeiCallback callback) {
        // Cleared first so getImei reads the IMEI again rather than returning an earlier value.
        CommonUtils.forgetImei();
        JSONObject data = new JSONObject();
        try {
            data.put("imei", CommonUtils.getImei(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called synchronously on the caller's thread.
        callback.onResult(data);
    }
}
