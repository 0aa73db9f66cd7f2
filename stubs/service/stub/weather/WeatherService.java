// Stand-in for the weather web API (not reachable here): serves the endpoints the app calls, on 127.0.0.1.
package stub.weather;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.time.*;
import java.time.format.*;
import java.time.temporal.*;
import java.util.*;
import java.util.concurrent.*;

import static java.lang.Math.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class WeatherService {
    private static HttpServer server;
    // location key = (round(lat*100)+9000)*N + round(lon*100)+18000
    private static final long N = 36001;
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final String[] DIRS = "N NE E SE S SW W NW".split(" "),
            PH = {"Sunny", "Partly sunny", "Cloudy", "Showers", "Thunderstorms", "Rain", "Snow", "Clear", "Partly cloudy"};
    // name|country|administrative area|lat|lon
    private static final String CITIES = "London|United Kingdom|England|51.51|-0.13;Lagos|Nigeria|Lagos|6.52|3.38;"
            + "Los Angeles|United States|California|34.05|-118.24;Paris|France|Ile-de-France|48.86|2.35;"
            + "New York|United States|New York|40.71|-74.01;Tokyo|Japan|Tokyo|35.68|139.69;"
            + "Sydney|Australia|New South Wales|-33.87|151.21;Mumbai|India|Maharashtra|19.08|72.88;"
            + "Cairo|Egypt|Cairo|30.04|31.24;Moscow|Russia|Moscow|55.76|37.62";

    public static synchronized String start() {
        if (server == null) {
            try { server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); } catch (IOException e) { throw new UncheckedIOException(e); }
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.createContext("/", WeatherService::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement body;
        try {
            body = route(ex.getRequestURI());
        } catch (RuntimeException e) { // unknown path/key: 404; bad q or %-escape: 400
            code = e instanceof NoSuchElementException ? 404 : e instanceof IllegalArgumentException ? 400 : 500;
            body = obj("Code", code, "Message", e.getMessage());
        }
        byte[] b = body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static JsonElement route(URI u) {
        String p = u.getPath(), raw = u.getRawQuery(), t = "", id = p.substring(p.lastIndexOf('/') + 1).replace(".json", "");
        boolean m = false;
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            if (kv.startsWith("q=")) t = URLDecoder.decode(kv.substring(2), UTF_8);
            m |= kv.equalsIgnoreCase("metric=true");
        }
        switch (p.replaceFirst("/\\d{1,10}(\\.json)?$", "/#$1")) { // numeric key -> #
            case "/locations/v1/cities/geoposition/search.json": {
                String[] ll = t.split(",", -1);
                double lat = Double.parseDouble(ll[0]), lon = Double.parseDouble(ll.length == 2 ? ll[1] : "");
                if (!(abs(lat) <= 90 && abs(lon) <= 180)) throw new IllegalArgumentException("q must be LAT,LON in range");
                return obj("Key", key(lat, lon));
            }
            case "/locations/v1/cities/autocomplete": {
                JsonArray a = new JsonArray();
                for (String city : CITIES.split(";")) {
                    String[] c = city.split("\\|");
                    if (!t.isEmpty() && c[0].regionMatches(true, 0, t, 0, t.length()))
                        a.add(obj("Key", key(Double.parseDouble(c[3]), Double.parseDouble(c[4])), "LocalizedName", c[0],
                                "Country", obj("LocalizedName", c[1]), "AdministrativeArea", obj("LocalizedName", c[2])));
                }
                return a;
            }
            case "/currentconditions/v1/#.json": return current(key(id));
            case "/forecasts/v1/hourly/24hour/#": return hourly(key(id), m);
            case "/forecasts/v1/daily/15day/#.json": return obj("DailyForecasts", daily(key(id), m));
            default: throw new NoSuchElementException("Not found");
        }
    }

    static String key(double lat, double lon) { return "" + ((round(lat * 100) + 9000) * N + round(lon * 100) + 18000); }

    static long key(String s) {
        long k = Long.parseLong(s);
        if (k >= 18001 * N || !s.equals("" + k)) throw new NoSuchElementException("Unknown location key");
        return k;
    }

    // model: from the key's lat/lon, local date d (epoch day) and hour h
    static double lat(long k) { return (k / N - 9000) / 100.0; }
    static double lon(long k) { return (k % N - 18000) / 100.0; }
    static ZoneOffset zone(long k) { return ZoneOffset.ofHours((int) round(lon(k) / 15)); }
    // pseudo-random in [0,1) from (key, n, salt)
    static double u(long k, long n, int s) { return new SplittableRandom((k * 1_000_003 + n) * 64 + s).nextDouble(); }
    static int pct(double x) { return (int) max(0, min(100, round(x))); }
    static double r1(double x) { return round(x * 10) / 10.0; }

    // daily mean (C): latitude + season + per-day offset
    static double mean(long k, long d) {
        return 28 - .006 * lat(k) * lat(k) - .15 * lat(k) * cos(2 * PI * (d - 20) / 365.25) + 6 * (u(k, d, 1) - .5);
    }

    // daily minimum at 03:00, maximum at 15:00, range 6..12 C
    static double temp(long k, long d, double h) { return mean(k, d) + (3 + 3 * u(k, d, 2)) * sin(2 * PI * (h - 9) / 24); }

    // sunrise, sunset (local hours); day length 3..21 h
    static double[] sun(long k, long d) {
        double len = 12 - lat(k) / 10 * cos(2 * PI * (d + 10) / 365.25), noon = 12 + zone(k).getTotalSeconds() / 3600. - lon(k) / 15;
        return new double[] {noon - len / 2, noon + len / 2};
    }

    // conditions at (d, h); wetness w in [0,1) drives clouds, humidity, precipitation
    record S(double t, double w, boolean day, boolean snow, int icon, int pp, int rh, double ws, int wd, int uv) {
        int cc() { return pct(100 * w); }
        int ip() { return snow && t > -3 ? pp / 4 : 0; }
        double dew() { return t - (100 - rh) / 5.0; }
    }

    static S at(long k, long d, double h) {
        int n = h < 6 || h >= 18 ? 1 : 0;
        long hi = d * 24 + (long) h;
        double t = temp(k, d, h), w = max(0, min(.999, u(k, d, 3 + n) + .2 * (u(k, hi, 5) - .5))), s[] = sun(k, d);
        boolean day = h >= s[0] && h < s[1];
        int uv = day ? (int) round(11 * cos(toRadians(lat(k))) * (1 - .7 * w) * sin(PI * (h - s[0]) / (s[1] - s[0]))) : 0;
        return new S(t, w, day, t < 1, icon(w, day, t < 1), pct((w - .5) * 200), pct(35 + 60 * w),
                (5 + 30 * u(k, d, 9 + n)) * (.7 + .6 * u(k, hi, 6)), (int) (360 * u(k, d, 11 + n)), uv);
    }

    static int icon(double w, boolean day, boolean snow) {
        return w < .25 ? (day ? 1 : 33) : w < .5 ? (day ? 3 : 35) : w < .7 ? (day ? 7 : 38)
                : snow ? (w < .85 ? (day ? 19 : 43) : (day ? 22 : 44)) : w < .85 ? (day ? 12 : 40) : w < .95 ? 18 : 15;
    }

    static String phrase(int i) { return PH["00111222222333444566666666666022778882334466".charAt(i - 1) - '0']; }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }
    static JsonObject vu(double v, String unit) { return obj("Value", v, "Unit", unit); }
    static JsonObject tmp(double c, boolean m) { c = r1(c); return m ? vu(c, "C") : vu(r1(c * 9 / 5 + 32), "F"); }
    static JsonObject spd(double k, boolean m) { k = r1(k); return m ? vu(k, "km/h") : vu(r1(k / 1.609), "mi/h"); }
    static JsonObject len(double mm, boolean m) { mm = r1(mm); return m ? vu(mm, "mm") : vu(round(mm / .254) / 100.0, "in"); }
    static JsonObject both(double c) { return obj("Metric", tmp(c, true), "Imperial", tmp(c, false)); }
    static JsonObject dir(int deg) { return obj("Degrees", deg, "Localized", DIRS[(int) round(deg / 45.) % 8]); }
    static String stamp(LocalDate d, double h, ZoneOffset z) { return d.atStartOfDay().plusSeconds(round(h * 3600)).atOffset(z).format(ISO); }

    // members shared by hour and day/night objects; amt: rain or snow, mm
    static JsonObject wet(JsonObject o, S s, double amt, boolean m) {
        return put(o, "PrecipitationProbability", s.pp, "RainProbability", s.snow ? 0 : s.pp, "SnowProbability", s.snow ? s.pp : 0,
                "IceProbability", s.ip(), "CloudCover", s.cc(), "Wind", obj("Direction", dir(s.wd), "Speed", spd(s.ws, m)),
                "Rain", len(s.snow ? 0 : amt, m), "Snow", len(s.snow ? amt : 0, m), "Ice", len(s.ip() * .01, m));
    }

    static JsonArray current(long k) {
        OffsetDateTime now = OffsetDateTime.now(zone(k)).truncatedTo(ChronoUnit.HOURS);
        long d = now.toLocalDate().toEpochDay();
        S s = at(k, d, now.getHour());
        DoubleSummaryStatistics r = new DoubleSummaryStatistics();
        for (int i = 0; i <= 6; i++) r.accept(temp(k, now.minusHours(i).toLocalDate().toEpochDay(), now.minusHours(i).getHour()));
        double mb = r1(1013 + 25 * (.5 - s.w) + 4 * (u(k, d, 13) - .5));
        JsonArray a = new JsonArray();
        a.add(obj("LocalObservationDateTime", now.format(ISO), "WeatherText", phrase(s.icon), "WeatherIcon", s.icon, "IsDayTime", s.day,
                "RelativeHumidity", s.rh, "CloudCover", s.cc(), "RealFeelTemperature", both(s.t),
                "TemperatureSummary", obj("Past6HourRange", obj("Minimum", both(r.getMin()), "Maximum", both(r.getMax()))),
                "Pressure", obj("Metric", vu(mb, "mb"), "Imperial", vu(round(mb * 2.953) / 100.0, "inHg")), "DewPoint", both(s.dew()),
                "Wind", obj("Direction", dir(s.wd), "Speed", obj("Metric", spd(s.ws, true), "Imperial", spd(s.ws, false)))));
        return a;
    }

    static JsonArray hourly(long k, boolean m) {
        OffsetDateTime t0 = OffsetDateTime.now(zone(k)).truncatedTo(ChronoUnit.HOURS).plusHours(1);
        JsonArray a = new JsonArray();
        for (OffsetDateTime t = t0; t.isBefore(t0.plusHours(24)); t = t.plusHours(1)) {
            S s = at(k, t.toLocalDate().toEpochDay(), t.getHour());
            double amt = r1(s.pp * s.w * .03);
            a.add(wet(obj("DateTime", t.format(ISO), "WeatherIcon", s.icon, "IconPhrase", phrase(s.icon), "IsDaylight", s.day,
                    "RelativeHumidity", s.rh, "UVIndex", s.uv, "RealFeelTemperature", tmp(s.t, m), "DewPoint", tmp(s.dew(), m),
                    "TotalLiquid", len(amt + r1(s.ip() * .01), m)), s, amt, m));
        }
        return a;
    }

    static JsonArray daily(long k, boolean m) {
        ZoneOffset z = zone(k);
        JsonArray a = new JsonArray();
        for (LocalDate ld = LocalDate.now(z); a.size() < 15; ld = ld.plusDays(1)) {
            long d = ld.toEpochDay();
            double[] s = sun(k, d);
            a.add(obj("Date", stamp(ld, 7, z), "Sun", obj("Rise", stamp(ld, s[0], z), "Set", stamp(ld, s[1], z)),
                    "HoursOfSun", r1((s[1] - s[0]) * (1 - u(k, d, 3))),
                    "RealFeelTemperature", obj("Minimum", tmp(temp(k, d, 3), m), "Maximum", tmp(temp(k, d, 15), m)),
                    "Day", half(k, d, true, m), "Night", half(k, d, false, m)));
        }
        return a;
    }

    static JsonObject half(long k, long d, boolean day, boolean m) {
        S s = at(k, d, day ? 13 : 1);
        int ic = icon(s.w, day, s.snow);
        double hp = r1(s.pp * .08);
        String ph = phrase(ic);
        return wet(obj("Icon", ic, "IconPhrase", ph, "ShortPhrase", ph,
                "LongPhrase", ph + " with a " + s.pp + "% chance of precipitation",
                "ThunderstormProbability", s.snow ? 0 : pct((s.w - .85) * 500), "HoursOfPrecipitation", hp,
                "HoursOfRain", s.snow ? 0 : hp, "HoursOfSnow", s.snow ? hp : 0, "HoursOfIce", r1(s.ip() * .04)), s, s.pp * s.w * .12, m);
    }
}
