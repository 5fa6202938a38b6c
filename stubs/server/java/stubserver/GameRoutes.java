// Stand-in for the game's server paths of com.obraren.gamesupport: red packets (currency-service-api), countdown config
// (gamebaseconfig), float red packet / level coins / sign-in double (scenead_activity_service) and the A/B switches.
// Coins and red-packet money go to the caller's one account (LibraryRoutes.User; 10000 coins a yuan).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class GameRoutes {
    /** The new-user red packet's code (ApiCodes.TokenCodes.newUserRedpack); one claim per user. */
    private static final String NEW_USER_CODE = "3zvWvBOAvsGC";
    private static final BigDecimal NEW_USER_AMOUNT = new BigDecimal("0.30");
    private static final BigDecimal GAME_AMOUNT = new BigDecimal("0.05");
    private static final BigDecimal WITHDRAW_LIMIT = new BigDecimal("1.00");
    /** A reward dialog's multiple: a double pays the award once more. */
    private static final int MULTIPLE = 2;
    /** The pass coins a level pays, per level. */
    private static final int PASS_COIN_PER_LEVEL = 20;

    /** Tokens handed out and not yet claimed: token -> red packet code. */
    private static Map<String, String> tokens;
    private static Set<String> usedTokens;

    private GameRoutes() {
    }

    static synchronized void install(StubServer s) {
        tokens = new HashMap<>();
        usedTokens = new HashSet<>();

        String currency = "currency-service-api/api/";
        s.route(currency + "isNewUser", c -> StubServer.ok(new JSONObject().put("newUser", !LibraryRoutes.user(c).newUserReceived)));
        s.route(currency + "preReceive", c -> preReceive(LibraryRoutes.user(c), c.body.optString("code")));
        s.route(currency + "receive", c -> receive(LibraryRoutes.user(c), c.body.optString("token")));
        s.route(currency + "getRemain", c -> StubServer.ok(balance(LibraryRoutes.user(c), null, null)));
        s.route(currency + "getConfig", c -> StubServer.ok(new JSONObject().put("code", c.body.optString("code"))));
        s.route(currency + "qqReceiveABTest", c -> StubServer.ok(new JSONObject().put("abGroup", false)));

        String activity = "scenead_activity_service/api/";
        // Seconds before a dialog's close button shows, by dialog key.
        s.route(activity + "gamebaseconfig/queryBaseConfig/*", c -> {
            String key = c.path.substring(c.path.lastIndexOf('/') + 1);
            return key.matches("[3-8]") ? StubServer.ok(new JSONObject().put("configValue", "3"))
                    : StubServer.fail(404, "no config " + key);
        });
        s.route(activity + "floalred/queryFloatRedPacketInfo", c -> StubServer.ok(new JSONObject().put("floatRedPacket", new JSONArray())));
        s.route(activity + "floalred/awardFloatRedPacket", c -> award(LibraryRoutes.user(c), 0, c.body.optInt("coin")));
        // The path ends in the reward's doubleFrom (0 float red packet, 1 level pass).
        s.route(activity + "floalred/awardDoubleFloadRed/*",
                c -> awardDouble(LibraryRoutes.user(c), c.path.substring(c.path.lastIndexOf('/') + 1)));
        s.route(activity + "ballcustom/queryCustomPassCoin/*", c -> {
            LibraryRoutes.User u = LibraryRoutes.user(c);
            u.passLevel = Integer.parseInt(c.path.substring(c.path.lastIndexOf('/') + 1));
            return StubServer.ok(new JSONObject().put("coin", u.passLevel * PASS_COIN_PER_LEVEL));
        });
        s.route(activity + "ballcustom/awardCustomCoin", c -> {
            LibraryRoutes.User u = LibraryRoutes.user(c);
            int level = u.passLevel;
            u.passLevel = 0;
            return level > 0 ? award(u, 1, level * PASS_COIN_PER_LEVEL) : StubServer.fail(1007, "没有可领取的通关金币");
        });
        s.route(activity + "ballcustom/awardCustomDoubleCoin", c -> awardDouble(LibraryRoutes.user(c), "1"));
        s.route(activity + "ballcustom/addBallUserProperty/*", c -> StubServer.ok(new JSONObject()));
        s.route(activity + "virusgame/addVirusUserProperty/*", c -> StubServer.ok(new JSONObject()));
        s.route(activity + "signIn/double", c -> awardDouble(LibraryRoutes.user(c), "signIn"));
        s.route(activity + "ballcustom/queryIntervalAbStatus",
                c -> StubServer.ok(new JSONObject().put("intervalAbValue", "1").put("intervalTime", 30)));

        // A/B switches: the close ad of a dialog (type 3 = none) and the sign-in ones.
        s.route("tool-step-service/api/ab/qqTableScreen",
                c -> StubServer.ok(new JSONObject().put("type", c.body.optString("code").isEmpty() ? 3 : 1)));
        s.route("tool-step-service/api/ab/signInAb", c -> StubServer.ok(new JSONObject().put("abGroup", "2")));
        s.route("tool-step-service/api/ab/adShow", c -> StubServer.ok(new JSONObject().put("isShow", 1)));
    }

    private static synchronized String preReceive(LibraryRoutes.User u, String code) throws Exception {
        if (code.isEmpty()) {
            return StubServer.fail(400, "code 不能为空");
        }
        if (NEW_USER_CODE.equals(code) && u.newUserReceived) {
            return StubServer.fail(1001, "已领取过新人红包");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, code);
        return StubServer.ok(new JSONObject().put("token", token).put("watchAd", 0).put("checkCsj", false)
                .put("balance", amount(code).toPlainString()).put("code", code));
    }

    private static synchronized String receive(LibraryRoutes.User u, String token) throws Exception {
        if (usedTokens.contains(token)) {
            return StubServer.fail(1002, "红包已领取");
        }
        String code = tokens.remove(token);
        if (code == null) {
            return StubServer.fail(1003, "红包不存在");
        }
        usedTokens.add(token);
        if (NEW_USER_CODE.equals(code)) {
            u.newUserReceived = true;
        }
        BigDecimal amount = amount(code);
        LibraryRoutes.earn(u, amount.multiply(BigDecimal.valueOf(LibraryRoutes.COINS_PER_YUAN)).intValue());
        return StubServer.ok(balance(u, amount, code));
    }

    private static BigDecimal amount(String code) {
        return NEW_USER_CODE.equals(code) ? NEW_USER_AMOUNT : GAME_AMOUNT;
    }

    /** The caller's coins as money; with the amount just received when there is one. */
    private static synchronized JSONObject balance(LibraryRoutes.User u, BigDecimal amount, String code) throws Exception {
        BigDecimal remain = LibraryRoutes.money(u);
        BigDecimal earnAgain = WITHDRAW_LIMIT.subtract(remain).max(BigDecimal.ZERO);
        JSONObject data = new JSONObject().put("type", 1).put("remain", remain.toPlainString())
                .put("coinRemain", u.coin)
                .put("earnAgain", earnAgain.toPlainString()).put("withdrawLimited", WITHDRAW_LIMIT.toPlainString());
        if (amount != null) {
            data.put("balance", amount.toPlainString()).put("code", code)
                    .put("coin", amount.multiply(BigDecimal.valueOf(LibraryRoutes.COINS_PER_YUAN)).intValue());
        }
        return data;
    }

    /** Credits an award to the caller; the answer is the reward dialog's bean, and the award may be doubled once. */
    private static synchronized String award(LibraryRoutes.User u, int doubleFrom, int coins) throws Exception {
        LibraryRoutes.earn(u, coins);
        u.doubles.put(String.valueOf(doubleFrom), coins);
        return StubServer.ok(new JSONObject().put("coin", coins).put("multiple", MULTIPLE).put("doubleFrom", doubleFrom)
                .put("showDoubleBtn", true).put("isShowMoreBtn", true).put("exchangeMoney", coins / (double) LibraryRoutes.COINS_PER_YUAN));
    }

    /** Doubles the caller's last award of that kind, once: adds coin × (multiple - 1); answers the doubled reward. */
    private static synchronized String awardDouble(LibraryRoutes.User u, String kind) throws Exception {
        Integer coins = u.doubles.remove(kind);
        if (coins == null) {
            return StubServer.fail(1008, "没有可翻倍的奖励");
        }
        LibraryRoutes.earn(u, coins * (MULTIPLE - 1));
        return StubServer.ok(new JSONObject().put("coin", coins * MULTIPLE));
    }
}
