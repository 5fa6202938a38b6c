/*
 * Defines an IdSupplier whose Java side only stores the Context given to its constructor and four
 * identifier string fields, while every interface method and three static helpers are native.
 */
package com.bun.miitmdid.supplier.impl;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

// Identifier lookups are implemented in native code.
public class SupplierImpl implements IdSupplier {
    private String aaid = "";

    private String oaid = "";
    private String udid = "";
    private String vaid = "";
    /**
     * Set only by the constructor; no Java code shown here reads it.
     */
    private Context context;


    public SupplierImpl(Context context) {
        this.context = context;
    }

    /**
     * These static native helpers take the supplier instance as an explicit argument instead of
     * using this.
     */
    static native Context access$3500(SupplierImpl supplier);

    static native String access$3600(SupplierImpl supplier, String value);

    static native String access$3700(SupplierImpl supplier);

    @Override
    public native void a(SupplierListener listener);
    @Override
    public native boolean b() ;

    @Override
    public native String getOAID();
    @Override
    public native String getUDID();

    @Override
    public native String getAAID() ;

    @Override
    public native String getVAID();

    @Override
    public native void shutDown();

    @Override
    public native boolean isSupported() ;

}
