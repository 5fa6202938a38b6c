// Stand-in for the ad SDK's SceneSdkSignFuliActivity (com.obraren.sceneadsdk): the welfare-centre page; the app only compares classes with it.
package com.obraren.sceneadsdk.sign_fuli;

import com.obraren.sceneadsdk.base.BaseActivity;

public class SceneSdkSignFuliActivity extends BaseActivity {
}
