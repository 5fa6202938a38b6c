package com.obraren.gamesupport.view;

import android.content.Context;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * A drawable shown in place of text, on the text's baseline.
 */
public class IconSpan extends ImageSpan {
    public IconSpan(Context context, @DrawableRes int resourceId) {
        // ALIGN_BASELINE puts the drawable's bottom on the text baseline, not at the bottom of the
        // descenders.
        super(context, resourceId, ALIGN_BASELINE);
    }
}
