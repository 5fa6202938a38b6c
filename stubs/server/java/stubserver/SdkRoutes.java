// Stand-in for the app's backend server: the paths the ad SDK stand-in (com.obraren.sceneadsdk) calls by itself.
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The caller's coins (its LibraryRoutes account) as user info, with the money they are worth (10000 coins a yuan). */
final class SdkRoutes {
    private static final int COINS_PER_YUAN = 10000;

    private SdkRoutes() {
    }

    static void install(StubServer s) {
        s.route("currency-service-api/api/userInfo", c -> userInfo(LibraryRoutes.user(c).coin));
    }

    private static String userInfo(int coin) throws Exception {
        String balance = BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
        return StubServer.ok(new JSONObject().put("userCoin", new JSONObject().put("coin", coin)).put("balance", balance));
    }
}
