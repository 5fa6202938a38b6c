// Stand-in for the ad SDK (com.obraren.sceneadsdk): the older name of RequestHeaderProvider.
package com.obraren.sceneadsdk.core;

import org.json.JSONObject;

public interface IGetRequestHeaderHandler {
    JSONObject getRequestHeader();
}
