// Stand-in for the weather web API (not reachable here): serves the endpoints the app calls, on 127.0.0.1.
package stub.weather;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import static java.lang.Math.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class WeatherService {
  private static HttpServer server;
  private static ExecutorService pool;
  private static String base;
  // Location key = (round(lat*100)+9000)*N + round(lon*100)+18000
  private static final long N = 36001, MAX_KEY = 18001 * N;
  private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
  private static final String[] DIRS = "N NNE NE ENE E ESE SE SSE S SSW SW WSW W WNW NW NNW".split(" "),
      PH = {"Sunny", "Partly sunny", "Cloudy", "Showers", "Thunderstorms", "Rain", "Snow", "Clear", "Partly cloudy"};
  // name|country|administrative area|lat|lon
  private static final String CITIES = "London|United Kingdom|England|51.51|-0.13;Lagos|Nigeria|Lagos|6.52|3.38;"
      + "Los Angeles|United States|California|34.05|-118.24;Paris|France|Ile-de-France|48.86|2.35;"
      + "New York|United States|New York|40.71|-74.01;Tokyo|Japan|Tokyo|35.68|139.69;"
      + "Sydney|Australia|New South Wales|-33.87|151.21;Mumbai|India|Maharashtra|19.08|72.88;"
      + "Cairo|Egypt|Cairo|30.04|31.24;Moscow|Russia|Moscow|55.76|37.62;Reykjavik|Iceland|Capital Region|64.15|-21.94";
  private WeatherService() {}

  public static synchronized String start() {
    if (server != null) return base;
    try {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    server.setExecutor(pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "weather-stub"); t.setDaemon(true); return t; }));
    server.createContext("/", WeatherService::handle);
    server.start();
    return base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public static synchronized void stop() {
    if (server == null) return;
    server.stop(0);
    pool.shutdownNow();
    server = null;
    base = null;
  }

  @SuppressWarnings("serial")
  static final class Err extends RuntimeException {
    final int code;
    Err(int code, String msg) { super(msg); this.code = code; }
  }

  static void handle(HttpExchange ex) throws IOException {
    int code = 200;
    JsonElement body;
    try {
      body = route(ex);
    } catch (RuntimeException e) { // Err carries its status; malformed numbers or escapes are 400
      code = e instanceof Err r ? r.code : e instanceof IllegalArgumentException ? 400 : 500;
      body = obj("Code", code, "Message", "" + e.getMessage());
    }
    byte[] b = body.toString().getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(code, b.length);
    try (OutputStream o = ex.getResponseBody()) { o.write(b); }
  }

  static JsonElement route(HttpExchange ex) {
    if (!"GET".equals(ex.getRequestMethod())) throw new Err(405, "Method not allowed");
    Map<String, String> q = new HashMap<>();
    String p = ex.getRequestURI().getPath(), raw = ex.getRequestURI().getRawQuery();
    for (String kv : raw == null ? new String[0] : raw.split("&")) {
      String[] a = kv.split("=", 2);
      q.putIfAbsent(URLDecoder.decode(a[0], UTF_8), a.length < 2 ? "" : URLDecoder.decode(a[1], UTF_8));
    }
    boolean m = "true".equalsIgnoreCase(q.get("metric")), js = p.endsWith(".json");
    String t = q.getOrDefault("q", ""), id = p.substring(p.lastIndexOf('/') + 1, p.length() - (js ? 5 : 0));
    // a numeric last segment is matched as "#"
    switch (id.matches("\\d{1,10}") ? p.substring(0, p.lastIndexOf('/') + 1) + (js ? "#.json" : "#") : p) {
      case "/locations/v1/cities/geoposition/search.json": {
        String[] ll = t.split(",", -1);
        if (ll.length != 2) throw new Err(400, "q must be LAT,LON");
        double lat = Double.parseDouble(ll[0].trim()), lon = Double.parseDouble(ll[1].trim());
        if (!(abs(lat) <= 90 && abs(lon) <= 180)) throw new Err(400, "Coordinates out of range");
        return obj("Key", key(lat, lon));
      }
      case "/locations/v1/cities/autocomplete": {
        JsonArray a = new JsonArray();
        for (String city : CITIES.split(";")) {
          String[] c = city.split("\\|");
          if (!t.isBlank() && c[0].toLowerCase(Locale.ROOT).startsWith(t.toLowerCase(Locale.ROOT)))
            a.add(obj("Key", key(Double.parseDouble(c[3]), Double.parseDouble(c[4])), "LocalizedName", c[0],
                "Country", obj("LocalizedName", c[1]), "AdministrativeArea", obj("LocalizedName", c[2])));
        }
        return a;
      }
      case "/currentconditions/v1/#.json": return current(key(id));
      case "/forecasts/v1/hourly/24hour/#": return hourly(key(id), m);
      case "/forecasts/v1/daily/15day/#.json": return obj("DailyForecasts", daily(key(id), m));
      default: throw new Err(404, "Not found");
    }
  }

  static String key(double lat, double lon) { return "" + ((round(lat * 100) + 9000) * N + round(lon * 100) + 18000); }

  static long key(String s) {
    long k = Long.parseLong(s);
    if (k >= MAX_KEY || !s.equals("" + k)) throw new Err(404, "Unknown location key");
    return k;
  }

  // ---- model: all values derive from the key's lat/lon and the local date (d = epoch day) and hour ----
  static double lat(long k) { return (k / N - 9000) / 100.0; }
  static double lon(long k) { return (k % N - 18000) / 100.0; }
  static ZoneOffset zone(long k) { return ZoneOffset.ofHours((int) round(lon(k) / 15)); }
  static int doy(long d) { return LocalDate.ofEpochDay(d).getDayOfYear(); }

  // deterministic pseudo-random number in [0,1) for (key, n, salt)
  static double u(long k, long n, int s) {
    long x = k * 0x9E3779B97F4A7C15L + n * 0xBF58476D1CE4E5B9L + s * 0x94D049BB133111EBL;
    x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
    x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
    return ((x ^ (x >>> 31)) >>> 11) * 0x1.0p-53;
  }

  // daily mean (C): latitude base + seasonal term + per-day offset
  static double mean(long k, long d) {
    double a = abs(lat(k));
    return 28 - .006 * a * a - signum(lat(k)) * .15 * a * cos(2 * PI * (doy(d) - 20) / 365.25) + 6 * (u(k, d, 1) - .5);
  }

  static double amp(long k, long d) { return 3 + 3 * u(k, d, 2); }

  // min at 03:00, max at 15:00 local
  static double temp(long k, long d, double h) { return mean(k, d) + amp(k, d) * sin(2 * PI * (h - 9) / 24); }

  // sunrise, sunset in local clock hours
  static double[] sun(long k, long d) {
    double dec = toRadians(23.44 * sin(2 * PI * (284 + doy(d)) / 365));
    double len = max(1, min(22, toDegrees(2 * acos(max(-1, min(1, -tan(toRadians(lat(k))) * tan(dec))))) / 15));
    double noon = 12 + zone(k).getTotalSeconds() / 3600.0 - lon(k) / 15;
    return new double[] {noon - len / 2, noon + len / 2};
  }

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
    int uv = day ? (int) round(11 * (1 - abs(lat(k)) / 90) * (1 - .7 * w) * sin(PI * (h - s[0]) / (s[1] - s[0]))) : 0;
    return new S(t, w, day, t < 1, icon(w, day, t < 1), pp(w), pct(35 + 60 * w), (5 + 30 * u(k, d, 9 + n)) * (.7 + .6 * u(k, hi, 6)),
        (int) ((360 * u(k, d, 11 + n) + 40 * u(k, hi, 7) + 340) % 360), uv);
  }

  static int pp(double w) { return pct((w - .5) * 200); }
  static int pct(double x) { return (int) max(0, min(100, round(x))); }
  static double r1(double x) { return round(x * 10) / 10.0; }

  static int icon(double w, boolean day, boolean snow) {
    return w < .25 ? (day ? 1 : 33) : w < .5 ? (day ? 3 : 35) : w < .7 ? (day ? 7 : 38)
        : snow ? (w < .85 ? (day ? 19 : 43) : (day ? 22 : 44)) : w < .85 ? (day ? 12 : 40) : w < .95 ? 18 : 15;
  }

  // phrase index per icon 1..44
  static String phrase(int i) { return PH["00111222222333444566666666666022778882334466".charAt(i - 1) - '0']; }

  // ---- JSON ----
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      o.add((String) kv[i], v instanceof JsonElement e ? e : v instanceof Number x ? new JsonPrimitive(x)
          : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive("" + v));
    }
    return o;
  }

  static JsonObject vu(double v, String unit) { return obj("Value", v, "Unit", unit); }
  static JsonObject tmp(double c, boolean m) { c = r1(c); return m ? vu(c, "C") : vu(r1(c * 9 / 5 + 32), "F"); }
  static JsonObject spd(double k, boolean m) { k = r1(k); return m ? vu(k, "km/h") : vu(r1(k / 1.609), "mi/h"); }
  static JsonObject len(double mm, boolean m) { mm = r1(mm); return m ? vu(mm, "mm") : vu(round(mm / .254) / 100.0, "in"); }
  static JsonObject both(double c) { return obj("Metric", tmp(c, true), "Imperial", tmp(c, false)); }
  static String compass(int deg) { return DIRS[(int) round(deg / 22.5) % 16]; }
  static JsonObject dir(int deg) { return obj("Degrees", deg, "Localized", compass(deg)); }
  static String stamp(LocalDate d, double h, ZoneOffset z) { return d.atStartOfDay().plusSeconds(round(h * 3600)).atOffset(z).format(ISO); }

  // ---- endpoints ----
  static JsonArray current(long k) {
    OffsetDateTime now = OffsetDateTime.now(zone(k)).truncatedTo(ChronoUnit.MINUTES);
    long d = now.toLocalDate().toEpochDay();
    double f = now.getMinute() / 60.0, lo = 1e9, hi = -1e9;
    S s = at(k, d, now.getHour() + f);
    for (int i = 0; i <= 6; i++) {
      OffsetDateTime t = now.minusHours(i);
      double v = temp(k, t.toLocalDate().toEpochDay(), t.getHour() + f);
      lo = min(lo, v);
      hi = max(hi, v);
    }
    double mb = r1(1013 + 25 * (.5 - s.w) + 4 * (u(k, d, 13) - .5));
    JsonArray a = new JsonArray();
    a.add(obj("LocalObservationDateTime", now.format(ISO), "WeatherText", phrase(s.icon), "WeatherIcon", s.icon, "IsDayTime", s.day,
        "RelativeHumidity", s.rh, "CloudCover", s.cc(), "RealFeelTemperature", both(s.t),
        "TemperatureSummary", obj("Past6HourRange", obj("Minimum", both(lo), "Maximum", both(hi))),
        "Pressure", obj("Metric", vu(mb, "mb"), "Imperial", vu(round(mb * 2.953) / 100.0, "inHg")), "DewPoint", both(s.dew()),
        "Wind", obj("Direction", dir(s.wd), "Speed", obj("Metric", spd(s.ws, true), "Imperial", spd(s.ws, false)))));
    return a;
  }

  static JsonArray hourly(long k, boolean m) {
    OffsetDateTime t0 = OffsetDateTime.now(zone(k)).truncatedTo(ChronoUnit.HOURS).plusHours(1);
    JsonArray a = new JsonArray();
    for (int i = 0; i < 24; i++) {
      OffsetDateTime t = t0.plusHours(i);
      S s = at(k, t.toLocalDate().toEpochDay(), t.getHour());
      double amt = r1(s.pp * s.w * .03), ice = r1(s.ip() * .01);
      a.add(obj("DateTime", t.format(ISO), "WeatherIcon", s.icon, "IconPhrase", phrase(s.icon), "IsDaylight", s.day,
          "RelativeHumidity", s.rh, "UVIndex", s.uv, "PrecipitationProbability", s.pp, "RainProbability", s.snow ? 0 : s.pp,
          "SnowProbability", s.snow ? s.pp : 0, "IceProbability", s.ip(), "CloudCover", s.cc(), "RealFeelTemperature", tmp(s.t, m),
          "DewPoint", tmp(s.dew(), m), "TotalLiquid", len(amt + ice, m), "Rain", len(s.snow ? 0 : amt, m),
          "Snow", len(s.snow ? amt : 0, m), "Ice", len(ice, m), "Wind", obj("Direction", dir(s.wd), "Speed", spd(s.ws, m))));
    }
    return a;
  }

  static JsonArray daily(long k, boolean m) {
    ZoneOffset z = zone(k);
    LocalDate today = LocalDate.now(z);
    JsonArray a = new JsonArray();
    for (int i = 0; i < 15; i++) {
      LocalDate ld = today.plusDays(i);
      long d = ld.toEpochDay();
      double[] s = sun(k, d);
      double mn = mean(k, d), am = amp(k, d);
      a.add(obj("Date", stamp(ld, 7, z), "Sun", obj("Rise", stamp(ld, s[0], z), "Set", stamp(ld, s[1], z)),
          "HoursOfSun", r1((s[1] - s[0]) * (1 - u(k, d, 3))),
          "RealFeelTemperature", obj("Minimum", tmp(mn - am, m), "Maximum", tmp(mn + am, m)),
          "Day", half(k, d, 0, m), "Night", half(k, d, 1, m)));
    }
    return a;
  }

  // day (n=0) or night (n=1) part of a daily forecast
  static JsonObject half(long k, long d, int n, boolean m) {
    double w = u(k, d, 3 + n), t = temp(k, d, n == 0 ? 13 : 1), amt = pp(w) * w * .12, hp = r1(pp(w) * .08);
    boolean sn = t < 1;
    int ic = icon(w, n == 0, sn), p = pp(w), ip = sn && t > -3 ? p / 4 : 0, deg = (int) (360 * u(k, d, 11 + n));
    return obj("Icon", ic, "IconPhrase", phrase(ic), "ShortPhrase", phrase(ic),
        "LongPhrase", phrase(ic) + " with a " + p + "% chance of precipitation; wind from the " + compass(deg),
        "PrecipitationProbability", p, "ThunderstormProbability", sn ? 0 : pct((w - .85) * 500), "RainProbability", sn ? 0 : p,
        "SnowProbability", sn ? p : 0, "IceProbability", ip, "Wind", obj("Direction", dir(deg), "Speed", spd(5 + 30 * u(k, d, 9 + n), m)),
        "Rain", len(sn ? 0 : amt, m), "Snow", len(sn ? amt : 0, m), "Ice", len(ip * .02, m), "HoursOfPrecipitation", hp,
        "HoursOfRain", sn ? 0 : hp, "HoursOfSnow", sn ? hp : 0, "HoursOfIce", r1(ip * .04), "CloudCover", pct(100 * w));
  }
}
