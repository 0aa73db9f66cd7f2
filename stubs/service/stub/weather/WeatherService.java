// Stand-in for the weather web API (not reachable here): serves the endpoints the app calls, on 127.0.0.1.
package stub.weather;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.DoubleSummaryStatistics;
import java.util.NoSuchElementException;
import java.util.SplittableRandom;
import java.util.concurrent.Executors;

/**
 * A real weather service reports forecasts and observations from measured data. This one computes
 * its numbers from the coordinates packed into the location key, the local date and the hour, so
 * repeated requests for the same key and hour return the same values.
 */
public final class WeatherService {
    private static HttpServer server;
    // location key = (round(lat*100)+9000)*LONGITUDE_STEPS + round(lon*100)+18000
    private static final long LONGITUDE_STEPS = 36001;
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter ISO_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final String[] DIRECTIONS = "N NE E SE S SW W NW".split(" ");
    private static final String[] PHRASES = {"Sunny", "Partly sunny", "Cloudy", "Showers", "Thunderstorms", "Rain", "Snow", "Clear", "Partly cloudy"};
    // name|country|administrative area|lat|lon
    private static final String CITIES = "London|United Kingdom|England|51.51|-0.13;Lagos|Nigeria|Lagos|6.52|3.38;"
            + "Los Angeles|United States|California|34.05|-118.24;Paris|France|Ile-de-France|48.86|2.35;"
            + "New York|United States|New York|40.71|-74.01;Tokyo|Japan|Tokyo|35.68|139.69;"
            + "Sydney|Australia|New South Wales|-33.87|151.21;Mumbai|India|Maharashtra|19.08|72.88;"
            + "Cairo|Egypt|Cairo|30.04|31.24;Moscow|Russia|Moscow|55.76|37.62";

    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.createContext("/", WeatherService::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement body;
        try {
            body = answer(exchange.getRequestURI());
        } catch (RuntimeException exception) {
            // unknown path/key: 404; bad q or %-escape: 400
            if (exception instanceof NoSuchElementException)
                code = 404;
            else if (exception instanceof IllegalArgumentException)
                code = 400;
            else
                code = 500;
            body = object("Code", code, "Message", exception.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    static JsonElement answer(URI uri) {
        String path = uri.getPath();
        String rawQuery = uri.getRawQuery();
        String query = "";
        String lastSegment = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
        boolean metric = false;
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (parameter.startsWith("q="))
                query = URLDecoder.decode(parameter.substring(2), StandardCharsets.UTF_8);
            metric |= parameter.equalsIgnoreCase("metric=true");
        }
        // a numeric key in the path becomes #
        switch (path.replaceFirst("/\\d{1,10}(\\.json)?$", "/#$1")) {
            case "/locations/v1/cities/geoposition/search.json": {
                String[] point = query.split(",", -1);
                double latitude = Double.parseDouble(point[0]);
                double longitude = Double.parseDouble(point.length == 2 ? point[1] : "");
                if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180))
                    throw new IllegalArgumentException("q must be LAT,LON in range");
                // A real location service answers a geoposition search with a full place record.
                // This returns only Key, packed from the rounded coordinates themselves: for
                // 48.86, 2.35 it is (4886 + 9000) * 36001 + 235 + 18000 = 499928121.
                return object("Key", locationKey(latitude, longitude));
            }
            case "/locations/v1/cities/autocomplete": {
                JsonArray cities = new JsonArray();
                for (String city : CITIES.split(";")) {
                    String[] fields = city.split("\\|");
                    // Unlike a real service, which searches a full place index, this only knows
                    // the ten cities in CITIES. It matches a case-insensitive name prefix, and an
                    // empty q gives an empty array.
                    if (!query.isEmpty() && fields[0].regionMatches(true, 0, query, 0, query.length())) {
                        cities.add(object("Key", locationKey(Double.parseDouble(fields[3]), Double.parseDouble(fields[4])),
                                "LocalizedName", fields[0], "Country", object("LocalizedName", fields[1]),
                                "AdministrativeArea", object("LocalizedName", fields[2])));
                    }
                }
                return cities;
            }
            case "/currentconditions/v1/#.json":
                return currentConditions(parseKey(lastSegment));
            case "/forecasts/v1/hourly/24hour/#":
                return hourlyForecast(parseKey(lastSegment), metric);
            case "/forecasts/v1/daily/15day/#.json":
                return object("DailyForecasts", dailyForecasts(parseKey(lastSegment), metric));
            default:
                throw new NoSuchElementException("Not found");
        }
    }

    static String locationKey(double latitude, double longitude) {
        return "" + ((Math.round(latitude * 100) + 9000) * LONGITUDE_STEPS + Math.round(longitude * 100) + 18000);
    }

    static long parseKey(String text) {
        long key = Long.parseLong(text);
        if (key >= 18001 * LONGITUDE_STEPS || !text.equals("" + key))
            throw new NoSuchElementException("Unknown location key");
        return key;
    }

    // model: from the key's lat/lon, local date (epoch day) and hour
    static double latitude(long key) {
        return (key / LONGITUDE_STEPS - 9000) / 100.0;
    }

    static double longitude(long key) {
        return (key % LONGITUDE_STEPS - 18000) / 100.0;
    }

    static ZoneOffset zone(long key) {
        return ZoneOffset.ofHours((int) Math.round(longitude(key) / 15));
    }

    // pseudo-random in [0,1) from (key, index, salt)
    static double noise(long key, long index, int salt) {
        return new SplittableRandom((key * 1_000_003 + index) * 64 + salt).nextDouble();
    }

    static int percent(double value) {
        return (int) Math.max(0, Math.min(100, Math.round(value)));
    }

    static double oneDecimal(double value) {
        return Math.round(value * 10) / 10.0;
    }

    // daily mean (C): latitude + season + per-day offset
    static double dailyMean(long key, long day) {
        double latitude = latitude(key);
        return 28 - .006 * latitude * latitude - .15 * latitude * Math.cos(2 * Math.PI * (day - 20) / 365.25) + 6 * (noise(key, day, 1) - .5);
    }

    // daily minimum at 03:00, maximum at 15:00, range 6..12 C
    static double temperature(long key, long day, double hour) {
        return dailyMean(key, day) + (3 + 3 * noise(key, day, 2)) * Math.sin(2 * Math.PI * (hour - 9) / 24);
    }

    // sunrise, sunset (local hours); day length 3..21 h
    static double[] sunTimes(long key, long day) {
        double dayLength = 12 - latitude(key) / 10 * Math.cos(2 * Math.PI * (day + 10) / 365.25);
        double solarNoon = 12 + zone(key).getTotalSeconds() / 3600. - longitude(key) / 15;
        return new double[] {solarNoon - dayLength / 2, solarNoon + dayLength / 2};
    }

    // conditions at (day, hour); wetness in [0,1) drives clouds, humidity, precipitation
    record Conditions(double temperature, double wetness, boolean daytime, boolean snow, int icon, int precipitationProbability,
                      int humidity, double windSpeed, int windDegrees, int uvIndex) {
        int cloudCover() {
            return percent(100 * wetness);
        }

        int iceProbability() {
            return snow && temperature > -3 ? precipitationProbability / 4 : 0;
        }

        double dewPoint() {
            return temperature - (100 - humidity) / 5.0;
        }
    }

    static Conditions conditions(long key, long day, double hour) {
        int night = hour < 6 || hour >= 18 ? 1 : 0;
        long hourIndex = day * 24 + (long) hour;
        double temperature = temperature(key, day, hour);
        double wetness = Math.max(0, Math.min(.999, noise(key, day, 3 + night) + .2 * (noise(key, hourIndex, 5) - .5)));
        double[] sun = sunTimes(key, day);
        boolean daytime = hour >= sun[0] && hour < sun[1];
        int uvIndex = daytime ? (int) Math.round(11 * Math.cos(Math.toRadians(latitude(key))) * (1 - .7 * wetness) * Math.sin(Math.PI * (hour - sun[0]) / (sun[1] - sun[0]))) : 0;
        return new Conditions(temperature, wetness, daytime, temperature < 1, icon(wetness, daytime, temperature < 1),
                percent((wetness - .5) * 200), percent(35 + 60 * wetness),
                (5 + 30 * noise(key, day, 9 + night)) * (.7 + .6 * noise(key, hourIndex, 6)), (int) (360 * noise(key, day, 11 + night)), uvIndex);
    }

    static int icon(double wetness, boolean daytime, boolean snow) {
        if (wetness < .25)
            return daytime ? 1 : 33;
        if (wetness < .5)
            return daytime ? 3 : 35;
        if (wetness < .7)
            return daytime ? 7 : 38;
        if (snow)
            return wetness < .85 ? (daytime ? 19 : 43) : (daytime ? 22 : 44);
        return wetness < .85 ? (daytime ? 12 : 40) : wetness < .95 ? 18 : 15;
    }

    static String phrase(int icon) {
        return PHRASES["00111222222333444566666666666022778882334466".charAt(icon - 1) - '0'];
    }

    static JsonObject put(JsonObject object, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            object.add((String) namesAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
        return object;
    }

    static JsonObject object(Object... namesAndValues) {
        return put(new JsonObject(), namesAndValues);
    }

    static JsonObject valueWithUnit(double value, String unit) {
        return object("Value", value, "Unit", unit);
    }

    static JsonObject temperatureValue(double celsius, boolean metric) {
        celsius = oneDecimal(celsius);
        return metric ? valueWithUnit(celsius, "C") : valueWithUnit(oneDecimal(celsius * 9 / 5 + 32), "F");
    }

    static JsonObject speedValue(double kilometresPerHour, boolean metric) {
        kilometresPerHour = oneDecimal(kilometresPerHour);
        return metric ? valueWithUnit(kilometresPerHour, "km/h") : valueWithUnit(oneDecimal(kilometresPerHour / 1.609), "mi/h");
    }

    static JsonObject lengthValue(double millimetres, boolean metric) {
        millimetres = oneDecimal(millimetres);
        return metric ? valueWithUnit(millimetres, "mm") : valueWithUnit(Math.round(millimetres / .254) / 100.0, "in");
    }

    static JsonObject metricAndImperial(double celsius) {
        return object("Metric", temperatureValue(celsius, true), "Imperial", temperatureValue(celsius, false));
    }

    static JsonObject direction(int degrees) {
        return object("Degrees", degrees, "Localized", DIRECTIONS[(int) Math.round(degrees / 45.) % 8]);
    }

    static String timestamp(LocalDate date, double hour, ZoneOffset zone) {
        return date.atStartOfDay().plusSeconds(Math.round(hour * 3600)).atOffset(zone).format(ISO_FORMAT);
    }

    // members shared by hour and day/night objects; amount: rain or snow, mm
    static JsonObject addPrecipitation(JsonObject object, Conditions conditions, double amount, boolean metric) {
        return put(object, "PrecipitationProbability", conditions.precipitationProbability,
                "RainProbability", conditions.snow ? 0 : conditions.precipitationProbability,
                "SnowProbability", conditions.snow ? conditions.precipitationProbability : 0,
                "IceProbability", conditions.iceProbability(), "CloudCover", conditions.cloudCover(),
                "Wind", object("Direction", direction(conditions.windDegrees), "Speed", speedValue(conditions.windSpeed, metric)),
                "Rain", lengthValue(conditions.snow ? 0 : amount, metric), "Snow", lengthValue(conditions.snow ? amount : 0, metric),
                "Ice", lengthValue(conditions.iceProbability() * .01, metric));
    }

    static JsonArray currentConditions(long key) {
        // Conditions are computed, not observed. The zone is a whole-hour offset derived from
        // longitude as round(lon / 15) rather than a real time zone, so for longitude 2.35 the
        // offset is +00:00.
        OffsetDateTime now = OffsetDateTime.now(zone(key)).truncatedTo(ChronoUnit.HOURS);
        long day = now.toLocalDate().toEpochDay();
        Conditions conditions = conditions(key, day, now.getHour());
        DoubleSummaryStatistics pastTemperatures = new DoubleSummaryStatistics();
        for (int i = 0; i <= 6; i++) {
            OffsetDateTime past = now.minusHours(i);
            pastTemperatures.accept(temperature(key, past.toLocalDate().toEpochDay(), past.getHour()));
        }
        double millibars = oneDecimal(1013 + 25 * (.5 - conditions.wetness) + 4 * (noise(key, day, 13) - .5));
        JsonArray answer = new JsonArray();
        answer.add(object("LocalObservationDateTime", now.format(ISO_FORMAT), "WeatherText", phrase(conditions.icon),
                "WeatherIcon", conditions.icon, "IsDayTime", conditions.daytime, "RelativeHumidity", conditions.humidity,
                "CloudCover", conditions.cloudCover(), "RealFeelTemperature", metricAndImperial(conditions.temperature),
                "TemperatureSummary", object("Past6HourRange", object("Minimum", metricAndImperial(pastTemperatures.getMin()),
                        "Maximum", metricAndImperial(pastTemperatures.getMax()))),
                "Pressure", object("Metric", valueWithUnit(millibars, "mb"), "Imperial", valueWithUnit(Math.round(millibars * 2.953) / 100.0, "inHg")),
                "DewPoint", metricAndImperial(conditions.dewPoint()),
                "Wind", object("Direction", direction(conditions.windDegrees),
                        "Speed", object("Metric", speedValue(conditions.windSpeed, true), "Imperial", speedValue(conditions.windSpeed, false)))));
        return answer;
    }

    static JsonArray hourlyForecast(long key, boolean metric) {
        OffsetDateTime firstHour = OffsetDateTime.now(zone(key)).truncatedTo(ChronoUnit.HOURS).plusHours(1);
        JsonArray hours = new JsonArray();
        for (OffsetDateTime time = firstHour; time.isBefore(firstHour.plusHours(24)); time = time.plusHours(1)) {
            Conditions conditions = conditions(key, time.toLocalDate().toEpochDay(), time.getHour());
            double amount = oneDecimal(conditions.precipitationProbability * conditions.wetness * .03);
            hours.add(addPrecipitation(object("DateTime", time.format(ISO_FORMAT), "WeatherIcon", conditions.icon,
                    "IconPhrase", phrase(conditions.icon), "IsDaylight", conditions.daytime, "RelativeHumidity", conditions.humidity,
                    "UVIndex", conditions.uvIndex, "RealFeelTemperature", temperatureValue(conditions.temperature, metric),
                    "DewPoint", temperatureValue(conditions.dewPoint(), metric),
                    "TotalLiquid", lengthValue(amount + oneDecimal(conditions.iceProbability() * .01), metric)), conditions, amount, metric));
        }
        return hours;
    }

    static JsonArray dailyForecasts(long key, boolean metric) {
        ZoneOffset zone = zone(key);
        JsonArray days = new JsonArray();
        for (LocalDate date = LocalDate.now(zone); days.size() < 15; date = date.plusDays(1)) {
            long day = date.toEpochDay();
            double[] sun = sunTimes(key, day);
            days.add(object("Date", timestamp(date, 7, zone), "Sun", object("Rise", timestamp(date, sun[0], zone), "Set", timestamp(date, sun[1], zone)),
                    "HoursOfSun", oneDecimal((sun[1] - sun[0]) * (1 - noise(key, day, 3))),
                    "RealFeelTemperature", object("Minimum", temperatureValue(temperature(key, day, 3), metric),
                            "Maximum", temperatureValue(temperature(key, day, 15), metric)),
                    "Day", dayOrNight(key, day, true, metric), "Night", dayOrNight(key, day, false, metric)));
        }
        return days;
    }

    static JsonObject dayOrNight(long key, long day, boolean daytime, boolean metric) {
        Conditions conditions = conditions(key, day, daytime ? 13 : 1);
        int icon = icon(conditions.wetness, daytime, conditions.snow);
        double hoursOfPrecipitation = oneDecimal(conditions.precipitationProbability * .08);
        String phrase = phrase(icon);
        return addPrecipitation(object("Icon", icon, "IconPhrase", phrase, "ShortPhrase", phrase,
                "LongPhrase", phrase + " with a " + conditions.precipitationProbability + "% chance of precipitation",
                "ThunderstormProbability", conditions.snow ? 0 : percent((conditions.wetness - .85) * 500),
                "HoursOfPrecipitation", hoursOfPrecipitation, "HoursOfRain", conditions.snow ? 0 : hoursOfPrecipitation,
                "HoursOfSnow", conditions.snow ? hoursOfPrecipitation : 0, "HoursOfIce", oneDecimal(conditions.iceProbability() * .04)),
                conditions, conditions.precipitationProbability * conditions.wetness * .12, metric);
    }
}
