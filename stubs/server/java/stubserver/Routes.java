// Stand-in for the app's backend server: the list of each part's paths (one install line per part).
package stubserver;

final class Routes {
    private Routes() {
    }

    static void installAll(StubServer s) {
        GameRoutes.install(s);
        UpgradeRoutes.install(s);
        LibraryRoutes.install(s);
        WeatherRoutes.install(s);
        SdkRoutes.install(s);
        MainRoutes.install(s);
        SignRoutes.install(s);
        LaunchRoutes.install(s);
        PageRoutes.install(s);
    }
}
