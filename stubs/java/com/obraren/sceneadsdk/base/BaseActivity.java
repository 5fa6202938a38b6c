// Stand-in for the ad SDK's BaseActivity (com.obraren.sceneadsdk): the SDK pages' AppCompat activity base.
package com.obraren.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
