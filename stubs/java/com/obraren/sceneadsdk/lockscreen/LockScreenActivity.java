// Stand-in for the ad SDK's LockScreenActivity (com.obraren.sceneadsdk): the lock-screen page; the app only checks for it, nothing here starts it.
package com.obraren.sceneadsdk.lockscreen;

import com.obraren.sceneadsdk.base.BaseActivity;

public class LockScreenActivity extends BaseActivity {
}
