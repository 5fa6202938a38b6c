// Stand-in for the ad SDK's QuitAppDownloadDialog (com.obraren.sceneadsdk): the quit-app download page (an activity); the app only checks for it.
package com.obraren.sceneadsdk.quitapp_downloadapp.dialog;

import com.obraren.sceneadsdk.base.BaseActivity;

public class QuitAppDownloadDialog extends BaseActivity {
}
