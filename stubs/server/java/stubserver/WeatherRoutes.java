// Stand-in for the backend's weather service: a forecast computed from the place asked for (a small climate table, the season
// and the date), the place each user last reported, the weather news page for that place and the icons the forecast names
// (placeholder PNGs: one solid circle each, a colour per weather state). The two weather switches are answered by LibraryRoutes.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class WeatherRoutes {

    /** Yearly mean temperature and seasonal swing (°C) by province; other provinces get values from their name. */
    static final Map<String, int[]> CLIMATE = new HashMap<>();
    static final String[] STATES = {"晴", "多云", "阴", "小雨", "多云", "晴", "中雨"};
    static final String[] ICONS = {"qing", "duoyun", "yin", "xiaoyu", "duoyun", "qing", "zhongyu"};
    static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    /** Icon colours: sun amber, clouds light grey, overcast slate, rain light and deep blue, snow lavender, good air green, ad cells red and orange. */
    static final Map<String, Integer> ICON_COLOURS = Map.of("qing", 0xFFC107, "duoyun", 0xB0BEC5, "yin", 0x546E7A,
            "xiaoyu", 0x4FC3F7, "zhongyu", 0x1565C0, "xiaoxue", 0xB39DDB, "aqi", 0x4DD221, "ad_sign", 0xE53935, "ad_news", 0xFB8C00);

    /** The place (province-city-district) each user last reported, by the user's token. */
    static Map<String, String> reported;

    private WeatherRoutes() {
    }

    static void install(StubServer s) {
        reported = new HashMap<>();
        CLIMATE.put("黑龙江省", new int[]{4, 21});
        CLIMATE.put("北京市", new int[]{12, 15});
        CLIMATE.put("上海市", new int[]{17, 11});
        CLIMATE.put("浙江省", new int[]{17, 11});
        CLIMATE.put("四川省", new int[]{16, 9});
        CLIMATE.put("广东省", new int[]{22, 7});
        String currency = "currency-service-api/api/";
        s.route(currency + "weather/getInfo", c -> {
            JSONObject d = LibraryRoutes.data(c);
            String prov = d.optString("prov");
            if (prov.isEmpty()) {
                return StubServer.fail(-1, "暂不支持该地区");
            }
            return StubServer.ok(forecast(prov, d.optString("city"), d.optString("area"), "http://" + c.headers.get("host") + "/weather/icon/"));
        });
        s.route(currency + "weatheruser/reportWeatherUserInfo", c -> {
            JSONObject d = LibraryRoutes.data(c);
            if (d.optString("provinceName").isEmpty()) {
                return StubServer.fail(400, "provinceName missing");
            }
            reported.put(LibraryRoutes.user(c).token, d.optString("provinceName") + "-" + d.optString("cityName") + "-" + d.optString("areaName"));
            return StubServer.ok(null);
        });
        // The news page: the next three days at the caller's reported place.
        s.route("weather/news", c -> {
            String place = reported.get(LibraryRoutes.user(c).token);
            if (place == null) {
                return StubServer.html("天气资讯", "<p>定位或选择城市后，这里是当地的天气资讯。</p>");
            }
            String[] names = place.split("-", -1);
            JSONArray days = forecast(names[0], names[1], names[2], "").getJSONArray("daysWeatherInfos");
            StringBuilder news = new StringBuilder("<p>" + names[1] + names[2] + "未来三天：</p><ul>");
            for (int i = 0; i < 3; i++) {
                JSONObject day = days.getJSONObject(i);
                news.append("<li>").append(day.getString("date")).append(" ").append(day.getString("weather")).append(" ")
                        .append(day.getString("nightAirTemperature")).append("~").append(day.getString("dayAirTemperature"))
                        .append("℃ 空气").append(day.getString("quality")).append("</li>");
            }
            return StubServer.html("天气资讯", news + "</ul>");
        });
        ICON_COLOURS.forEach((name, colour) -> s.route("weather/icon/" + name + ".png", c -> icon(colour)));
    }

    /** A 48-pixel PNG: a filled circle of the colour on a clear ground. */
    static byte[] icon(int colour) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                if ((x - 23.5) * (x - 23.5) + (y - 23.5) * (y - 23.5) <= 400) {
                    image.setRGB(x, y, 0xFF000000 | colour);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static JSONObject forecast(String prov, String city, String area, String icons) throws Exception {
        int[] climate = CLIMATE.getOrDefault(prov, new int[]{10 + Math.floorMod(prov.hashCode(), 11), 12});
        int place = Math.floorMod((prov + city + area).hashCode(), 1000);
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        LocalDate today = now.toLocalDate();
        JSONArray days = new JSONArray();
        int[] highs = new int[15];
        int[] lows = new int[15];
        for (int i = 0; i < 15; i++) {
            LocalDate day = today.plusDays(i);
            int stateIndex = Math.floorMod(place + day.getDayOfYear() * 3, STATES.length);
            double season = -Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.0);
            int mean = (int) Math.round(climate[0] + climate[1] * season) + (place + day.getDayOfYear()) % 5 - 2;
            highs[i] = mean + 4 + (stateIndex == 0 || stateIndex == 5 ? 2 : 0);
            lows[i] = mean - 4;
            int aqi = 30 + (place + day.getDayOfYear() * 13) % 130;
            days.put(new JSONObject().put("week", WEEK[day.getDayOfWeek().getValue() - 1])
                    .put("date", day.format(DateTimeFormatter.BASIC_ISO_DATE))
                    .put("dayAirTemperature", String.valueOf(highs[i])).put("nightAirTemperature", String.valueOf(lows[i]))
                    .put("weather", state(stateIndex, mean)).put("iconUrl", icons + iconName(stateIndex, mean) + ".png")
                    .put("quality", aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染")
                    .put("aqiColor", aqi <= 50 ? "#4DD221" : aqi <= 100 ? "#F0CC35" : "#F88D1E")
                    .put("windDirection", WINDS[(place + i) % WINDS.length]).put("windPower", (1 + (place + i) % 4) + "级")
                    .put("ctTitle", mean < 0 ? "羽绒服" : mean < 10 ? "棉衣" : mean < 18 ? "外套" : mean < 25 ? "长袖" : "短袖")
                    .put("gmTitle", mean < 5 || highs[i] - lows[i] > 9 ? "易发" : "少发")
                    .put("uvTitle", stateIndex == 0 || stateIndex == 5 ? (mean > 20 ? "强" : "中等") : "弱")
                    .put("fsTitle", stateIndex == 0 || stateIndex == 5 ? "需要防晒" : "无需防晒")
                    .put("xcTitle", stateIndex == 3 || stateIndex == 6 ? "不宜" : "适宜")
                    .put("coTitle", mean < 0 ? "寒冷" : mean < 12 ? "较冷" : mean < 27 ? "舒适" : "炎热"));
        }
        JSONObject first = days.getJSONObject(0);
        JSONArray hours = new JSONArray();
        for (int h = 1; h <= 24; h++) {
            LocalDateTime time = now.plusHours(h);
            int stateIndex = Math.floorMod(place + time.getDayOfYear() * 3 + time.getHour() / 8, STATES.length);
            double daylight = Math.cos(2 * Math.PI * (time.getHour() - 14) / 24.0);
            hours.put(new JSONObject().put("time", String.format("%02d:00", time.getHour()))
                    .put("temperature", String.valueOf((int) Math.round((highs[0] + lows[0]) / 2.0 + (highs[0] - lows[0]) / 2.0 * daylight)))
                    .put("iconUrl", icons + iconName(stateIndex, lows[time.toLocalDate().equals(today) ? 0 : 1] + 4) + ".png")
                    .put("windDirection", WINDS[(place + h / 6) % WINDS.length]).put("windPower", (1 + place % 4) + "级"));
        }
        double daylight = Math.cos(2 * Math.PI * (now.getHour() - 14) / 24.0);
        int aqi = 30 + (place + today.getDayOfYear() * 13) % 130;
        JSONObject real = new JSONObject()
                .put("temperature", String.valueOf((int) Math.round((highs[0] + lows[0]) / 2.0 + (highs[0] - lows[0]) / 2.0 * daylight)))
                .put("weather", first.getString("weather")).put("iconUrl", first.getString("iconUrl"))
                .put("windDirection", first.getString("windDirection")).put("windPower", first.getString("windPower"))
                .put("humidity", (40 + place % 50) + "%").put("aqi", String.valueOf(aqi)).put("quality", first.getString("quality"))
                .put("aqiIconUrl", icons + "aqi.png").put("coTitle", first.getString("coTitle"));
        // Ad cells of the life index grid, sent out of order: the app places them by index.
        JSONArray ads = new JSONArray()
                .put(new JSONObject().put("title", "每日签到").put("iconUrl", icons + "ad_sign.png").put("jumpUrl", "/main/SignPage")
                        .put("type", 1).put("index", 2))
                .put(new JSONObject().put("title", "天气资讯").put("iconUrl", icons + "ad_news.png").put("type", 2).put("index", 1)
                        .put("jumpUrl", new JSONObject().put("type", "webview").put("param", new JSONObject().put("title", "天气资讯")
                                .put("htmlUrl", icons.replace("weather/icon/", "weather/news"))).toString()));
        return new JSONObject().put("realTimeWeatherInfo", real).put("daysWeatherInfos", days).put("hoursWeatherInfos", hours)
                .put("adConfigList", ads);
    }

    static String state(int stateIndex, int mean) {
        return mean < 0 && (stateIndex == 3 || stateIndex == 6) ? "小雪" : STATES[stateIndex];
    }

    static String iconName(int stateIndex, int mean) {
        return state(stateIndex, mean).equals("小雪") ? "xiaoxue" : ICONS[stateIndex];
    }
}
