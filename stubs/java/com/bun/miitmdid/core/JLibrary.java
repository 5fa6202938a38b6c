// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.JLibrary: InitEntry prepares the SDK for the app (the real one loads its native library).
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private static Context sContext;

    public static void InitEntry(Context context) {
        sContext = context;
    }
}
