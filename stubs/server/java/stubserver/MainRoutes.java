// Stand-in for the app's backend server: the main screen's paths (tab list: the home page, then the native tabs; start-up
// distinct id, activity channel, launch-ad delay), answered from the request.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainRoutes {

    private MainRoutes() {
    }

    static void install(StubServer s) {
        String step = "tool-step-service/api/";
        // first a web tab (type 2: the home page at url, PageRoutes), then tab ids that make native pages: 0 weather,
        // 1 news, 7 step (a web page at url), 3 weather "mine", 8 settings
        s.route(step + "tab", c -> {
            String host = "http://" + c.headers.get("host") + "/";
            return StubServer.ok(new JSONArray().put(tab(9, "首页", 0, host + "home/index.html").put("type", 2))
                    .put(tab(0, "天气", 1, null)).put(tab(1, "资讯", 2, null)).put(tab(7, "走路", 3, host + "step/index.html"))
                    .put(tab(3, "我的", 4, null)).put(tab(8, "设置", 5, null)));
        });
        s.route(step + "startUp", c -> StubServer.ok(new JSONObject().put("distinctId", "sd-" + LibraryRoutes.phead(c).optString("deviceid"))));
        s.route(step + "activityChannel/getActivityChannel",
                c -> StubServer.ok(new JSONObject().put("activityChannel", "ch-main").put("isNewVer", false)));
        s.route(step + "pageStartUpTime", c -> StubServer.ok(3));
    }

    private static JSONObject tab(int id, String title, int index, String url) throws Exception {
        JSONObject tab = new JSONObject().put("id", id).put("type", 1).put("title", title).put("index", index);
        return url == null ? tab : tab.put("url", url);
    }
}
