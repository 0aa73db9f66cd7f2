package app.weather.forecast.model;

/**
 * One app of the more-apps list, read from res/raw/apps.json.
 */
public class AppInfo {
    /**
     * Gson fills these fields by name, so they must match the keys in apps.json.
     */
    private String name, iconUrl, packageName;

    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }
    public String getPackageName() { return packageName; }
}
