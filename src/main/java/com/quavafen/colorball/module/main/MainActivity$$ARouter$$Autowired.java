/*
 * Copies the "tabId" and "subTabId" int extras of a MainActivity's current intent into mTabId and
 * mSubTabId. When an extra is absent, getIntExtra falls back to the field's current value, so that
 * field is left unchanged.
 */
package com.quavafen.colorball.module.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.mTabId = substitute.getIntent().getIntExtra("tabId", substitute.mTabId);
    substitute.mSubTabId = substitute.getIntent().getIntExtra("subTabId", substitute.mSubTabId);
  }
}
