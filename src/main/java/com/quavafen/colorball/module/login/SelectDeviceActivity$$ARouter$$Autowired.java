/*
 * Copies the route extras of SelectDeviceActivity into its annotated fields when inject is called
 * with that activity.
 */
package com.quavafen.colorball.module.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectDeviceActivity substitute = (SelectDeviceActivity)target;
    // Null when the extra is absent, and SelectDeviceActivity.initView reads it without a check.
    substitute.selectDeviceBean = (SelectDeviceBean) substitute.getIntent().getSerializableExtra("selectDeviceBean");
    // A missing int extra keeps the field's current value, 0 unless set earlier, so withdrawType
    // then does not start a withdraw.
    substitute.ballCount = substitute.getIntent().getIntExtra("ballCount", substitute.ballCount);
    substitute.withdrawType = substitute.getIntent().getIntExtra("withdrawType", substitute.withdrawType);
  }
}
