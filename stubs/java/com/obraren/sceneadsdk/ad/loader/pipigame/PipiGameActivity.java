// Stand-in for the ad SDK's PipiGameActivity (com.obraren.sceneadsdk): the game page, a plain page titled by its manifest label.
package com.obraren.sceneadsdk.ad.loader.pipigame;

import com.obraren.sceneadsdk.base.BaseActivity;

public class PipiGameActivity extends BaseActivity {
}
