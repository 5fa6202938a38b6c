// Stand-in for the ad SDK's LuckyReversalActivity (com.obraren.sceneadsdk): the card-flip page; the app only compares classes with it.
package com.obraren.sceneadsdk.luck_reversal;

import com.obraren.sceneadsdk.base.BaseActivity;

public class LuckyReversalActivity extends BaseActivity {
}
