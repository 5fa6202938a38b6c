// Stand-in for the ad SDK's WheelActivity1 (com.obraren.sceneadsdk): the lucky-wheel page, a plain page titled by its manifest label.
package com.obraren.sceneadsdk.wheel;

import com.obraren.sceneadsdk.base.BaseActivity;

public class WheelActivity1 extends BaseActivity {
}
