/*
 * Registers a factory with CocosSdk that builds a new CocosInterfaceImpl for each host bridge it
 * is given; the application argument goes unused.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.obraren.cocossupport.CocosSdk;
import com.obraren.cocossupport.CocosSdkParams;

import org.cocos2dx.javascript.cocosInterface.CocosInterfaceImpl;

public class CocosInitHandle {
    public static void init(Application application) {
        CocosSdk.init(CocosSdkParams.builder()
                .cocosImpl(host -> new CocosInterfaceImpl(host))
                .build());
    }
}
