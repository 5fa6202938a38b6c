// Stand-in for the ad SDK's SignInDialog (com.obraren.sceneadsdk): the SDK's sign-in page (an activity); the app only compares classes with it.
package com.obraren.sceneadsdk.signInDialog;

import com.obraren.sceneadsdk.base.BaseActivity;

public class SignInDialog extends BaseActivity {
}
