package com.quavafen.luckyremove.business.drawable;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image given as a url (with Glide) or as the name of a drawable of the app.
 */
public class DrawableLoader {

    public static void load(Context context, ImageView imageView, String src) {
        // A null source leaves the view unchanged.
        if (src == null) {
            return;
        }
        // Only these prefixes go to Glide; anything else is a drawable name, and an unknown name
        // changes nothing.
        if (src.startsWith("http://") || src.startsWith("https://")) {
            Glide.with(context).load(src).into(imageView);
        } else {
            int id = context.getResources().getIdentifier(src, "drawable", context.getPackageName());
            if (id != 0) {
                imageView.setImageResource(id);
            }
        }
    }
}
