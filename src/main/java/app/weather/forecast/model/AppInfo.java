package app.weather.forecast.model;

/**
 * One app of the more-apps list, read from res/raw/apps.json.
 */
public class AppInfo {
    private String name, iconUrl, packageName;

    public void setName(String name) { this.name = name; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }
    public String getPackageName() { return packageName; }
}
