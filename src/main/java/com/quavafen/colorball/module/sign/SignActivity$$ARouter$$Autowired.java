/*
 * Fills SignActivity's entry field from its launching intent when ARouter injects the activity.
 */
package com.quavafen.colorball.module.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignActivity substitute = (SignActivity)target;
    // Yields null when the intent has no "entry" extra; SignActivity hands the value to
    // requestSignData.
    substitute.entry = substitute.getIntent().getStringExtra("entry");
  }
}
