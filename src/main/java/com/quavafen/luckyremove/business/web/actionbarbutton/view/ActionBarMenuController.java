/*
 * Builds a web page's action-bar buttons from a button list and turns taps into JavaScript run in
 * the bound web view. For a plain list, bind inflates one view per button into the container. For
 * a more-type list, it adds a single more button that opens a MoreButtonPopup holding every
 * button. Both paths report taps through onButtonClick by zero-based index, which looks the button
 * up in the list last given to bind. bind must come before any tap. After release, taps run no
 * script.
 */
package com.quavafen.luckyremove.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.luckyremove.business.drawable.DrawableLoader;
import com.obraren.cocossupport.web.WebViewUtils;
import com.quavafen.luckyremove.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.quavafen.luckyremove.business.web.actionbarbutton.data.ActionBarButtonList;
import com.obraren.stepaward.business.R;

import java.util.List;

import wendu.dsbridge.DWebView;

public class ActionBarMenuController implements ActionBarButtonListener {

    public Context context;
    /**
     * Last list passed to bind; the click handlers and onButtonClick index into it, so it must
     * stay in step with the views built from it.
     */
    public ActionBarButtonList buttonList;

    /**
     * Null after release, which also cuts the popup's link back to this controller.
     */
    private MoreButtonPopup morePopup;

    private DWebView webView;
    private LinearLayout buttonContainer;

    public ActionBarMenuController(Context context) {
        this.context = context;
    }

    public void bind(ActionBarButtonList buttonList, LinearLayout buttonContainer, DWebView webView) {
        this.buttonList = buttonList;
        this.webView = webView;
        this.buttonContainer = buttonContainer;

        // Clears views from an earlier bind so repeated binds do not stack buttons; in more mode
        // this also leaves the more button as child 0, which onButtonClick relies on.
        buttonContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        if (!buttonList.isMoreType()) {// 列表展示所有
            List<ActionBarButtonBean> buttons = buttonList.getButtons();
            int index = 0;
            for (ActionBarButtonBean buttonBean : buttons) {
                RelativeLayout buttonView = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);
                buttonContainer.addView(buttonView);

                // Type 0 shows only the icon loaded from src; type 1 shows src as text; any other
                // type shows the icon from src plus getText in the text2 view.
                if (buttonBean.getType() == 0) {
                    // 仅图标
                    DrawableLoader.load(buttonView.getContext(), buttonView.findViewById(R.id.icon), buttonBean.getSrc());
                    buttonView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (buttonBean.getType() == 1) {
                    // 仅文字
                    TextView textView = buttonView.findViewById(R.id.text);
                    textView.setText(buttonBean.getSrc());
                    buttonView.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    DrawableLoader.load(buttonView.getContext(), buttonView.findViewById(R.id.icon), buttonBean.getSrc());
                    buttonView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    TextView textView = buttonView.findViewById(R.id.text2);
                    textView.setText(buttonBean.getText());
                    buttonView.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (buttonBean.hasRedPoint()) {
                    buttonView.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }

                // The tag carries the button's position in the list and is read back on click,
                // e.g. the third button gets tag 2 and the handler uses buttons.get(2).
                buttonView.setTag(index);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        onButtonClick(index);
                        // 清除自己的小红点
                        ActionBarButtonBean buttonBean = ActionBarMenuController.this.buttonList.getButtons().get(index);
                        // The script runs before the dot is cleared; both the bean's flag and the
                        // dot view are reset, so the list's state matches the screen.
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                index++;
            }
        } else {
            RelativeLayout moreButton = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more, null);
            buttonContainer.addView(moreButton);
            if (buttonList.hasRedPoint()) {
                moreButton.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            // Built only on the first more-type bind; every bind gives it the current buttons.
            if (morePopup == null) {
                morePopup = new MoreButtonPopup(context);
            }
            morePopup.bindButtons(buttonList.getButtons(), this);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Moves the popup left by its own width, then right by 30% of the button, e.g.
                    // popup 300px and button 100px gives xoff -300 + 30 = -270. Nothing after release().
                    if (morePopup != null) {
                        morePopup.showAsDropDown(moreButton, -morePopup.getWidth() + (int) (moreButton.getWidth() * 0.3f), 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onButtonClick(int index) {
        // webView is null before bind and after release, so taps at those times are ignored.
        if (webView != null) {
            ActionBarButtonBean buttonBean = buttonList.getButtons().get(index);
            if (buttonBean != null) {
                // The script is prefixed with the javascript: scheme, e.g. doShare() becomes
                // javascript:doShare().
                String cmd = buttonBean.getJavascript();

                // 执行JS命令
                WebViewUtils.evaluateScript(webView, "javascript:" + cmd);

                // In more mode the popup clears a tapped item's dot before calling here, so when
                // the list then reports no red point, the more button's dot (child 0 of the
                // container) is hidden.
                if (buttonList.isMoreType() && !buttonList.hasRedPoint()) {
                    buttonContainer.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void release() {
        // With webView null, onButtonClick does nothing.
        webView = null;
        buttonContainer = null;

        if (morePopup != null) {
            // Drops the popup's link back to this controller first, so a popup still on screen no
            // longer forwards taps.
            morePopup.clearListener();
            morePopup = null;
        }
    }

}
