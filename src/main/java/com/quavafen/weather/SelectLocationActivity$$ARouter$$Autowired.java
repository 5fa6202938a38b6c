/*
 * Copies the launching Intent's "enter" string extra into SelectLocationActivity.enter when
 * ARouter runs autowiring for that activity; the cast assumes the object passed in is that
 * activity.
 */
package com.quavafen.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectLocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectLocationActivity substitute = (SelectLocationActivity)target;
    substitute.enter = substitute.getIntent().getStringExtra("enter");
  }
}
