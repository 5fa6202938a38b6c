// Stand-in for the app's backend server: the paths the ad SDK stand-in (com.obraren.sceneadsdk) calls by itself.
package stubserver;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The user's coin account (user info), with the money it is worth (10000 coins a yuan). */
final class SdkRoutes {
    private static final int COINS_PER_YUAN = 10000;

    /** The user's coins; another part's routes may add to it. */
    static int coin;

    private SdkRoutes() {
    }

    static synchronized void install(StubServer s) {
        coin = 0;
        s.route("currency-service-api/api/userInfo", c -> userInfo());
    }

    private static synchronized String userInfo() throws Exception {
        String balance = BigDecimal.valueOf(coin).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
        return StubServer.ok(new JSONObject().put("userCoin", new JSONObject().put("coin", coin)).put("balance", balance));
    }
}
