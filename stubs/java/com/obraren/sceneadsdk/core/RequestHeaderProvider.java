// Stand-in for the ad SDK (com.obraren.sceneadsdk): the app's common request header, asked for at each request.
package com.obraren.sceneadsdk.core;

import org.json.JSONObject;

public interface RequestHeaderProvider {
    JSONObject getRequestHeader();
}
