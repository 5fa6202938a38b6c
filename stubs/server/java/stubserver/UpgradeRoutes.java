// Stand-in for the backend's app-update service (currency-service-api/api/commonUpdate) and the APK download host.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class UpgradeRoutes {
    static final String APK_PATH = "upgradeapp/download/colorball-1.3.5.apk";
    static final int APK_SIZE = 2 * 1024 * 1024 + 345;
    static final int VERSION_CODE = 135;

    /** Version codes the app reported as ignored ("忽略此版本"); such a version is no longer offered. */
    static Set<Integer> ignored;

    private UpgradeRoutes() {
    }

    static void install(StubServer s) {
        ignored = new HashSet<>();
        s.route("currency-service-api/api/commonUpdate/getLastUpdate", call -> {
            if (ignored.contains(VERSION_CODE)) {
                return StubServer.ok(null);
            }
            return StubServer.ok(new JSONObject().put("enabled", true).put("name", "1.3.5").put("level", VERSION_CODE)
                    .put("version", 0).put("url", "http://" + call.headers.get("host") + "/" + APK_PATH)
                    .put("tags", new JSONArray().put("新增每日步数奖励").put("修复已知问题")));
        });
        s.route("currency-service-api/api/commonUpdate/insertRemind", call -> {
            JSONObject data = call.body.optJSONObject("data");
            if (data == null || !data.has("appVersionCode")) {
                return StubServer.fail(400, "appVersionCode missing");
            }
            ignored.add(data.optInt("appVersionCode"));
            return StubServer.ok(null);
        });
        s.route(APK_PATH, call -> {
            StringBuilder apk = new StringBuilder(APK_SIZE).append("PK\u0003\u0004");
            while (apk.length() < APK_SIZE) {
                apk.append((char) ('a' + apk.length() % 26));
            }
            return apk.toString();
        });
    }
}
