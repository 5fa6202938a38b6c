// Stand-in for the app's backend server: the launch screen's privacy-policy check (getPolicyCheckV2).
package stubserver;

import org.json.JSONObject;

final class LaunchRoutes {
    static final String PROTOCOL_TEXT = "欢迎使用！请阅读《用户协议》与《隐私政策》：我们仅为提供服务收集设备信息，"
            + "点击“同意”即表示您已阅读并同意上述条款。";

    private LaunchRoutes() {
    }

    static void install(StubServer s) {
        // policyFlag false: the policy has not been accepted on this install, so the app shows the text
        s.route("tool-fanli-service/api/getPolicyCheckV2",
                c -> StubServer.ok(new JSONObject().put("policyFlag", false).put("protocolContent", PROTOCOL_TEXT)));
    }
}
