// Stand-in for the mercury SDK's com.mercury.sdk.RewardTextFactory: makes the text views of the reward-notice switcher.
package com.mercury.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class RewardTextFactory implements ViewSwitcher.ViewFactory {

    private final Context context;

    public RewardTextFactory(Context context) {
        this.context = context;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextColor(Color.parseColor("#E65100"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }
}
