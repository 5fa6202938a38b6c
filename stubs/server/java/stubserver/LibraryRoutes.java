// Stand-in for the app's backend server: the paths of the business library's API classes (user, sign, coin, index, attribute,
// calendar, ball withdraw, push id, review), computed from the request and a little in-memory state per user.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LibraryRoutes {
    static final int COINS_PER_YUAN = 10000;

    /** One account: a device's own account until it logs in with WeChat, then the account bound to the openid. */
    static final class User {
        final String token = "tk" + (++tokenCount);
        String openid = "";
        String device = "";
        int coin;
        int todayCoin;
        int signCount;
        boolean signedToday;
        boolean reminder;
        boolean calendarMarked;
        int warnStatu = 1;
        int informStatu = 1;
        String pushId;
        final Set<Integer> clickedCoins = new HashSet<>();
        /** The level whose pass coins were asked for and not yet taken. */
        int passLevel;
        /** Whether the new-user red packet was received. */
        boolean newUserReceived;
        /** Awards that may still be doubled, by kind (a reward's doubleFrom, or "signIn"): the coins awarded. */
        final Map<String, Integer> doubles = new HashMap<>();
        /** Withdrawals (money and ball), oldest first: "time money" lines for the withdraw pages (PageRoutes). */
        final List<String> withdrawals = new ArrayList<>();
    }

    /** Accounts by token, and each device's own account by device id. */
    static final Map<String, User> users = new HashMap<>();
    static final Map<String, User> devices = new HashMap<>();
    static int tokenCount;

    private LibraryRoutes() {
    }

    static void install(StubServer s) {
        users.clear();
        devices.clear();
        tokenCount = 0;
        String step = "tool-step-service/api/";
        s.route(step + "user/checkManyUser", c -> {
            User device = user(c);
            User bound = byOpenid(data(c).optString("wxOpenid"));
            JSONArray list = new JSONArray();
            if (bound != null && bound != device && device.coin > 0) {
                list.put(account(bound)).put(account(device));
            }
            return StubServer.ok(new JSONObject().put("isManyUser", list.length() > 1 ? 1 : 0).put("userMessageDtos", list));
        });
        s.route(step + "user/login", c -> {
            String openid = data(c).optString("wxOpenid");
            if (openid.isEmpty()) {
                return StubServer.fail(1001, "缺少微信openid");
            }
            User u = byOpenid(openid);
            if (u == null) {
                u = user(c);
                u.openid = openid;
            }
            return StubServer.ok(new JSONObject().put("code", 0).put("token", u.token));
        });
        s.route(step + "user/selectUser", c -> {
            JSONObject d = data(c);
            User chosen = users.get(d.optString("changeToken"));
            if (chosen == null) {
                return StubServer.fail(1002, "账号不存在");
            }
            for (User u : users.values()) {
                if (u.openid.equals(d.optString("wxOpenid"))) {
                    u.openid = "";
                }
            }
            chosen.openid = d.optString("wxOpenid");
            return StubServer.ok(null);
        });
        s.route(step + "my/info", c -> {
            User u = user(c);
            return StubServer.ok(new JSONObject().put("coin", u.coin).put("todayCoin", u.todayCoin)
                    .put("totalAddCoin", u.coin).put("signCount", u.signCount).put("myViewConfigList", new JSONArray()));
        });
        s.route(step + "userBalance/getUserWithdrawPage", c -> StubServer.ok(new JSONObject().put("withdrawList", new JSONArray()
                .put(option(true, 0.3)).put(option(false, 1)).put(option(false, 5)))));
        s.route(step + "userCreateWithdraw/CreateWithdraw", c -> {
            User u = user(c);
            int cost = (int) Math.round(data(c).optDouble("money", 0) * COINS_PER_YUAN);
            if (!loggedIn(c)) {
                return StubServer.fail(401, "请先登录");
            }
            if (cost <= 0 || cost > u.coin) {
                return StubServer.fail(1003, "现金豆不足");
            }
            u.coin -= cost;
            withdrew(u, cost / (double) COINS_PER_YUAN);
            return StubServer.ok(new JSONObject().put("coin", u.coin));
        });
        s.route(step + "logOut", c -> {
            return loggedIn(c) ? StubServer.ok(null) : StubServer.fail(401, "未登录");
        });
        String weatherUser = "currency-service-api/api/weatheruser/";
        s.route(weatherUser + "queryWeatherUser", c -> StubServer.ok(new JSONObject().put("warnStatu", user(c).warnStatu)
                .put("informStatu", user(c).informStatu)));
        s.route(weatherUser + "updateUserStatus", c -> {
            JSONObject d = data(c);
            if (d.optInt("type") == 1) {
                user(c).warnStatu = d.optInt("status");
            } else {
                user(c).informStatu = d.optInt("status");
            }
            return StubServer.ok(null);
        });
        s.route(step + "signInfo", c -> {
            User u = user(c);
            return StubServer.ok(new JSONObject().put("receiveCoupon", u.signedToday).put("signCount", u.signCount)
                    .put("signReminderStatus", u.reminder));
        });
        s.route(step + "signInfo/update", c -> {
            user(c).reminder = String.valueOf(c.query).contains("status=true");
            return StubServer.ok(String.valueOf(user(c).reminder));
        });
        s.route(step + "signInfo/countTodaySign", c -> {
            int n = 0;
            for (User u : users.values()) {
                n += u.signedToday ? 1 : 0;
            }
            return StubServer.ok(n);
        });
        s.route("scenead_core_service/api/signIn", c -> {
            User u = user(c);
            if (u.signedToday) {
                return StubServer.fail(1004, "今天已经签到过了");
            }
            u.signedToday = true;
            u.signCount = u.signCount % 7 + 1;
            int award = 100 * u.signCount;
            earn(u, award);
            u.doubles.put("signIn", award);
            return StubServer.ok(new JSONObject().put("signCount", u.signCount).put("doubleQualification", true)
                    .put("signInAwardCoin", award).put("stepSignInInfo", new JSONObject().put("newVer", false)));
        });
        s.route(step + "clickCoin", c -> {
            User u = user(c);
            JSONObject d = data(c);
            if (!u.clickedCoins.add(d.optInt("coinId"))) {
                return StubServer.fail(1005, "金币已领取");
            }
            earn(u, 50);
            return StubServer.ok(new JSONObject().put("coinId", d.optInt("coinId")).put("awardCoin", 50).put("coin", u.coin));
        });
        s.route(step + "index", c -> StubServer.ok(new JSONObject().put("imei", data(c).optString("imei"))
                .put("coin", user(c).coin).put("signCount", user(c).signCount)));
        s.route(step + "common/shenceAttribute", c -> StubServer.ok(new JSONObject().put("is_login", !user(c).token.isEmpty())
                .put("sign_count", user(c).signCount)));
        s.route(step + "common/reviewStatus", c -> StubServer.ok(false));
        s.route(step + "pushId/post", c -> {
            user(c).pushId = data(c).optString("pushId");
            return StubServer.ok(null);
        });
        String cal = "scenead_activity_service/api/calendar/";
        s.route(cal + "getCalendar", c -> StubServer.ok(calendar(user(c))));
        s.route(cal + "markCalendar", c -> {
            user(c).calendarMarked = true;
            return StubServer.ok(calendar(user(c)));
        });
        s.route("scenead_activity_service/api/ballcustom/withdrawNulockBallMoney/*", c -> {
            int balls = Integer.parseInt(c.path.substring(c.path.lastIndexOf('/') + 1));
            if (!loggedIn(c)) {
                return StubServer.fail(401, "请先登录");
            }
            double money = balls > 0 ? balls / 10.0 : 0;
            if (money > 0) {
                withdrew(user(c), money);
            }
            return StubServer.ok(new JSONObject().put("withdrawMoney", money));
        });
    }

    private static void withdrew(User u, double money) {
        u.withdrawals.add(LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                + " 提现" + money + "元");
    }

    /** The "phead" the app sends (as a header, or in the body). */
    static JSONObject phead(StubServer.Call c) throws Exception {
        JSONObject phead = c.body.optJSONObject("phead");
        String h = c.headers.get("phead");
        return phead != null ? phead : h == null || h.isEmpty() ? new JSONObject() : new JSONObject(h);
    }

    static boolean loggedIn(StubServer.Call c) throws Exception {
        return users.containsKey(phead(c).optString("access_token"));
    }

    /** The calling account: the one its token names, else the device's own account. */
    static User user(StubServer.Call c) throws Exception {
        JSONObject phead = phead(c);
        User u = users.get(phead.optString("access_token"));
        if (u == null) {
            String device = phead.optString("deviceid");
            u = devices.get(device);
            if (u == null) {
                u = new User();
                u.device = device;
                devices.put(device, u);
                users.put(u.token, u);
            }
        }
        return u;
    }

    static JSONObject data(StubServer.Call c) {
        JSONObject d = c.body.optJSONObject("data");
        return d == null ? new JSONObject() : d;
    }

    static User byOpenid(String openid) {
        for (User u : users.values()) {
            if (!openid.isEmpty() && u.openid.equals(openid)) {
                return u;
            }
        }
        return null;
    }

    static void earn(User u, int coins) {
        u.coin += coins;
        u.todayCoin += coins;
    }

    /** The account's coins as money (10000 coins a yuan, to the fen, rounded down). */
    static BigDecimal money(User u) {
        return BigDecimal.valueOf(u.coin).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN);
    }

    static JSONObject account(User u) throws Exception {
        return new JSONObject().put("mobileName", u.device).put("remain", 0).put("coin", u.coin).put("token", u.token);
    }

    static JSONObject option(boolean newUser, double money) throws Exception {
        return new JSONObject().put("show", newUser).put("money", money).put("coin", (int) Math.round(money * COINS_PER_YUAN));
    }

    static JSONObject calendar(User u) throws Exception {
        return new JSONObject().put("showCalendar", true).put("markCalendar", u.calendarMarked).put("calendarTime", "10:00")
                .put("differ", 0).put("calendarList", new JSONArray()
                        .put(new JSONObject().put("calendarText", "签到领现金豆").put("registrationDays", 1))
                        .put(new JSONObject().put("calendarText", "签到领现金豆").put("registrationDays", 2)));
    }
}
