/*
 * Copies the withdrawType and ballCount route extras into TransparentLoginActivity's fields when
 * inject is called with it.
 */
package com.quavafen.colorball.module.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TransparentLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransparentLoginActivity substitute = (TransparentLoginActivity)target;
    // Each missing extra leaves the field's current value in place instead of forcing zero.
    substitute.withdrawType = substitute.getIntent().getIntExtra("withdrawType", substitute.withdrawType);
    substitute.ballCount = substitute.getIntent().getIntExtra("ballCount", substitute.ballCount);
  }
}
