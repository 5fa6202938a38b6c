/*
 * ARouter injector that copies the intent extras html, isFullScreen, title, injectJS and withHead
 * into the matching CommonWebViewActivity fields.
 */
package com.quavafen.luckyremove.business.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommonWebViewActivity; any other object fails this cast.
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    // getStringExtra returns null for a missing extra, so html, title and injectJS become null
    // when the extra is absent.
    substitute.html = substitute.getIntent().getStringExtra("html");
    // The boolean default is the field's current value, so a field initializer survives when the
    // extra is missing.
    substitute.isFullScreen = substitute.getIntent().getBooleanExtra("isFullScreen", substitute.isFullScreen);
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.injectJS = substitute.getIntent().getStringExtra("injectJS");
    substitute.withHead = substitute.getIntent().getBooleanExtra("withHead", substitute.withHead);
  }
}
