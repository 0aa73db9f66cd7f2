/*
 * Carries one location from the city search as four strings, set and read back unchanged. Unlike
 * LocationEntry it does not override equals, so two results with the same key are still distinct
 * objects.
 */
package app.weather.forecast.model;

/**
 * One city of the autocomplete answer.
 */
public class LocationSearchResult {
    private String key, name, country, area;

    public void setKey(String key) { this.key = key; }
    public void setName(String name) { this.name = name; }
    public void setCountry(String country) { this.country = country; }
    public void setArea(String area) { this.area = area; }

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getCountry() { return country; }
    public String getArea() { return area; }
}
