// Stand-in for the app's backend server: the extra step reward of the coin award dialog (the sign paths are in LibraryRoutes).
package stubserver;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class SignRoutes {
    static final int EXTRA_COIN = 100;
    /** The users who took their extra reward: one each. */
    static final Set<LibraryRoutes.User> extraTaken = new HashSet<>();

    private SignRoutes() {
    }

    static void install(StubServer s) {
        extraTaken.clear();
        s.route("tool-step-service/api/userStep/getExtraReward", c -> {
            LibraryRoutes.User u = LibraryRoutes.user(c);
            if (!extraTaken.add(u)) {
                return StubServer.fail(1006, "额外奖励已领取");
            }
            LibraryRoutes.earn(u, EXTRA_COIN);
            return StubServer.ok(new JSONObject().put("coinCount", EXTRA_COIN));
        });
    }
}
