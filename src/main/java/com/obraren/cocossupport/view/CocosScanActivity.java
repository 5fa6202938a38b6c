package com.obraren.cocossupport.view;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * QR scan page of the test settings: returns the scanned text to CocosWebSettingFragment.
 */
public class CocosScanActivity extends CaptureActivity {
}
