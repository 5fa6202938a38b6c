// Stand-in for the MSA OAID SDK's com.bun.miitmdid.utils.SupplierListener: the listener type IdSupplier.a takes.
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
