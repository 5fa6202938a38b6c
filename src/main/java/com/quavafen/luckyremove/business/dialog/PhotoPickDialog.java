/*
 * Shows a titleless dialog of three rows from business_photo_pick_dialog, and the constructor
 * wires each row to the listener. The listener is read only when a row is clicked, so it can be
 * set after construction. The camera and album callbacks receive the row's current text, so texts
 * given to setTexts are what the listener gets. No row dismisses the dialog by itself.
 */
package com.quavafen.luckyremove.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.obraren.stepaward.business.R;

/**
 * Asks where a picture comes from: the camera or the album (or neither).
 */
public class PhotoPickDialog extends Dialog {

    /** The pick methods get the text of the chosen row. */
    public interface PhotoPickListener {
        void onCameraPick(String text);

        void onAlbumPick(String text);

        void onCancel();
    }

    private PhotoPickListener mPhotoPickListener;

    public PhotoPickDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_photo_pick_dialog);
        final TextView camera = findViewById(R.id.photo_pick_camera);
        final TextView album = findViewById(R.id.photo_pick_album);
        camera.setOnClickListener(v -> {
            if (mPhotoPickListener != null) {
                // The text is read at click time, not at construction, so it matches any later
                // setTexts call.
                mPhotoPickListener.onCameraPick(camera.getText().toString());
            }
        });
        album.setOnClickListener(v -> {
            if (mPhotoPickListener != null) {
                mPhotoPickListener.onAlbumPick(album.getText().toString());
            }
        });
        findViewById(R.id.photo_pick_cancel).setOnClickListener(v -> {
            if (mPhotoPickListener != null) {
                mPhotoPickListener.onCancel();
            }
        });
    }

    /**
     * Looks the rows up again by id; these are the same views the click handlers read from.
     */
    public void setTexts(String cameraText, String albumText) {
        ((TextView) findViewById(R.id.photo_pick_camera)).setText(cameraText);
        ((TextView) findViewById(R.id.photo_pick_album)).setText(albumText);
    }

    public void setPhotoPickListener(PhotoPickListener photoPickListener) {
        mPhotoPickListener = photoPickListener;
    }
}
