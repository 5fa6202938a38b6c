/*
 * A drop-down popup lists action-bar buttons as text rows and reports the tapped row's index to a
 * listener. bindButtons rebuilds the rows and stores the list and listener that each row's click
 * handler reads when tapped. A tap clears that row's red dot, forwards the index, then dismisses
 * the popup. Showing and dismissing are wrapped so that failures from the window are printed
 * rather than thrown.
 */
package com.quavafen.luckyremove.business.web.actionbarbutton.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.obraren.stepaward.business.R;

import java.util.List;

public class MoreButtonPopup extends PopupWindow {

    // 外部Context
    private final Context context;
    // 布局容器
    private ViewGroup contentLayout;
    // 布局项的布局参数
    private ViewGroup.LayoutParams itemLayoutParams;

    private List<ActionBarButtonBean> buttons;
    private ActionBarButtonListener listener;

    public MoreButtonPopup(Context context) {
        // Width comes from a dimension resource and height wraps the rows, so getWidth returns the
        // fixed width that the controller uses to offset the drop-down.
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;

        // Focusable, so the popup receives key events such as back while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        initLayout();
    }

    private void initLayout() {
        Resources res = context.getResources();

        // Every row shares these params: full width and a fixed height from resources.
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.business_pop_setting_item_height));

        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(contentLayout);
    }

    public void bindButtons(List<ActionBarButtonBean> buttons, ActionBarButtonListener listener) {
        // Rows are cleared first, so a null list leaves an empty popup while the earlier list and
        // listener stay stored.
        contentLayout.removeAllViews();

        if (buttons == null || itemLayoutParams == null) {
            return;
        }

        this.buttons = buttons;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);

        int index = 0;
        for (final ActionBarButtonBean buttonBean : buttons) {
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more_item, null);
            contentLayout.addView(item, itemLayoutParams);
            TextView textView = item.findViewById(R.id.text);
            // Each row shows getSrc as its label.
            textView.setText(buttonBean.getSrc());

            // The first row hides its line view; later rows keep it.
            if (index == 0) {
                item.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }

            if (buttonBean.hasRedPoint()) {
                item.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            // The tag holds the row's index into buttons and is read back on click.
            item.setTag(index);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Any exception in the tap handling is swallowed, so the tracking call below
                    // still runs, and the popup stays open if the failure came before dismiss.
                    try {
                        int index = (int) v.getTag();
                        // 清除自己的小红点
                        ActionBarButtonBean buttonBean = MoreButtonPopup.this.buttons.get(index);
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }

                        // The dot is cleared before the listener runs, so the controller sees the
                        // updated red-point state.
                        if (MoreButtonPopup.this.listener != null) {
                            MoreButtonPopup.this.listener.onButtonClick(index);
                        }

                        // 消失
                        MoreButtonPopup.this.dismiss();
                    } catch (Exception e) {

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            index++;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearListener() {
        // Called on release, so a popup still shown stops forwarding taps; rows keep their
        // handlers but skip the null listener.
        listener = null;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
