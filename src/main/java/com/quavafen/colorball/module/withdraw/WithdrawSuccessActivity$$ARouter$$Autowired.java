/*
 * Copies the three route extras into WithdrawSuccessActivity's fields. amount and time keep their
 * current field values when an extra is absent, while orderNo becomes null; e.g. an intent
 * carrying only amount=500 leaves time at its prior value, 0 for a new activity.
 */
package com.quavafen.colorball.module.withdraw;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WithdrawSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawSuccessActivity substitute = (WithdrawSuccessActivity)target;
    substitute.amount = substitute.getIntent().getIntExtra("amount", substitute.amount);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.time = substitute.getIntent().getLongExtra("time", substitute.time);
    
  }
}
