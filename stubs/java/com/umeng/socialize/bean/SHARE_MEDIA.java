// Stand-in for UMShare's com.umeng.socialize.bean.SHARE_MEDIA: the platforms the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
