// Stand-in for the backend's web pages: the home page (the first tab), the step tab's page and the frontend service's pages
// by funid (scenead_frontend_service/common), plain HTML computed for the caller that the phead header names.
package stubserver;

final class PageRoutes {

    private PageRoutes() {
    }

    static void install(StubServer s) {
        // The home page offers the app's pages through the SDK bridge's launchSceneSdkPage (an ownerJumpProtocol command).
        s.route("home/index.html", c -> StubServer.html("首页", sign(LibraryRoutes.user(c))
                + button("看天气", "MainPage", "{\"tab\":0}") + button("每日签到", "SignPage", "{\"entry\":\"首页\"}")));
        // The step tab's page reports on load that it is ready, asks for the step counter and gives its height; its buttons
        // choose the step count's source and show the new-user step reward.
        s.route("step/index.html", c -> StubServer.html("走路赚现金豆",
                "<p>每天走路即可赚现金豆：步数由手机计步器统计，达标后领取步数奖励。</p><p>我的现金豆：" + LibraryRoutes.user(c).coin + "</p>"
                + button("用系统计步器", "stepType", "{\"useSystemCount\":true}") + button("用应用计步", "stepType", "{\"useSystemCount\":false}")
                + button("新人福利", "stepNewUserRewardDialog", "{\"newUserReward\":\"新人步数达标奖励888现金豆\"}")
                + "<script>_dsbridge.call('launchSceneSdkPage','{\"type\":\"componentDidMount\"}');"
                + "_dsbridge.call('launchSceneSdkPage','{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"isSupportStepCounter\"}}');"
                + "_dsbridge.call('launchSceneSdkPage',JSON.stringify({type:'ownerJumpProtocol',"
                + "param:{type:'webPageHeight',param:{height:document.body.scrollHeight}}}))</script>"));
        s.route("scenead_frontend_service/common", c -> {
            LibraryRoutes.User u = LibraryRoutes.user(c);
            switch (c.param("funid")) {
                case "1":
                    return StubServer.html("隐私政策", "<p>我们仅为提供天气、步数和奖励服务收集设备标识、网络状态和您授权的位置；"
                            + "不会向第三方出售您的个人信息。您可在设置中关闭推送或退出登录。</p>");
                case "2":
                    return StubServer.html("用户协议", "<p>使用本应用即表示您同意：现金豆只用于应用内活动和提现，"
                            + "以作弊方式获得的现金豆将被收回。</p>");
                case "3":
                    return StubServer.html("提现规则", "<p>10000现金豆可提现1元；新用户可提现0.3元一次。"
                            + "提现需先绑定微信，1-3个工作日到账。</p>");
                case "6":
                    return StubServer.html("提现成功", u.withdrawals.isEmpty() ? "<p>暂无提现记录</p>"
                            : "<p>" + u.withdrawals.get(u.withdrawals.size() - 1) + "</p><p>预计1-3个工作日到账。</p>");
                case "7":
                    // Not logged in: the page offers login and asks to be reloaded when it is done.
                    return StubServer.html("提现明细", !LibraryRoutes.loggedIn(c)
                            ? "<p>登录后查看提现明细</p><p><button onclick=\"_dsbridge.call('login','{}')\">微信登录</button></p>"
                            + "<script>_dsbridge.call('enableReloadWhenLogin','{\"enable\":true}')</script>"
                            : u.withdrawals.isEmpty() ? "<p>暂无提现记录</p>"
                            : "<ul><li>" + String.join("</li><li>", u.withdrawals) + "</li></ul>");
                case "10":
                    return StubServer.html("常见问题", "<p>问：怎样获得现金豆？<br>答：每日签到、走路达标和看视频都可获得。</p>"
                            + "<p>问：提现多久到账？<br>答：1-3个工作日。</p>");
                case "11":
                    return StubServer.html("意见反馈", "<p>遇到问题或有建议，请联系客服，并告知设备编号："
                            + LibraryRoutes.phead(c).optString("deviceid") + "</p>");
                case "44":
                    return StubServer.html("金猪奖励", "<p>看视频攒金猪，攒满后在此领取现金豆。</p>");
                case "54":
                    return StubServer.html("每日签到", sign(u));
                default:
                    return null;
            }
        });
    }

    static String sign(LibraryRoutes.User u) {
        return "<p>" + (u.signedToday ? "今天已签到" : "今天还没有签到") + "，已连续签到" + u.signCount + "天</p>";
    }

    static String button(String text, String page, String param) {
        return "<p><button data-launch='{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"" + page + "\",\"param\":" + param
                + "}}' onclick=\"_dsbridge.call('launchSceneSdkPage',this.dataset.launch)\">" + text + "</button></p>";
    }
}
