// Stand-in for the ad SDK's AndroidBug5497Workaround (com.obraren.sceneadsdk): resizes the page's content to the space the soft keyboard leaves.
package com.obraren.sceneadsdk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    private final View content;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;
    private int usableHeightPrevious;

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildCount() > 0 ? frame.getChildAt(0) : frame;
        listener = this::resize;
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (usableHeight == usableHeightPrevious || params == null) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        // A difference of more than a quarter of the screen means the keyboard is up.
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }

    public void release() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
