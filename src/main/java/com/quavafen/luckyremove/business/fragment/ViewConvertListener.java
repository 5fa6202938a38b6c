/*
 * Abstract callback that subclasses implement to fill a dialog's views in convert, made Parcelable
 * so that it can travel in a Bundle. writeToParcel writes nothing, so CREATOR rebuilds an
 * anonymous instance whose convert does nothing and keeps none of the original's behaviour.
 */
package com.quavafen.luckyremove.business.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewConvertListener implements Parcelable {

    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    /**
     * 在回调方法中运行自己的业务逻辑
     */
    public abstract void convert(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel in) {
            return new ViewConvertListener(in) {
                @Override
                public void convert(ViewHolder holder, BaseNiceDialog dialog) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };
}
