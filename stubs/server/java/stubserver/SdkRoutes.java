// Stand-in for the app's backend server: the paths the ad SDK stand-in (com.obraren.sceneadsdk) calls by itself.
package stubserver;

import org.json.JSONObject;

/** The caller's coins (its LibraryRoutes account) as user info, with the money they are worth (10000 coins a yuan). */
final class SdkRoutes {
    private SdkRoutes() {
    }

    static void install(StubServer s) {
        s.route("currency-service-api/api/userInfo", c -> userInfo(LibraryRoutes.user(c)));
    }

    private static String userInfo(LibraryRoutes.User u) throws Exception {
        return StubServer.ok(new JSONObject().put("userCoin", new JSONObject().put("coin", u.coin))
                .put("balance", LibraryRoutes.money(u).toPlainString()));
    }
}
