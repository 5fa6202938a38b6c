// Stand-in for the MSA OAID SDK's com.bun.miitmdid.supplier.IdSupplier: the device-id supplier that SupplierImpl implements.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface IdSupplier {

    void a(SupplierListener listener);

    boolean b();

    String getOAID();

    String getUDID();

    String getAAID();

    String getVAID();

    void shutDown();

    boolean isSupported();
}
