/*
 * Stores a saved location as a key, three display strings and two ints. Equality and hashing rest
 * on the key alone, so lists and sets treat two entries with the same key as the same location.
 */
package app.weather.forecast.model;

/**
 * A saved location; the list is stored as JSON, and entries match by key alone.
 */
public class LocationEntry {
    private String key, name, country, area;
    private int position, flag;

    public void setKey(String key) { this.key = key; }
    public void setName(String name) { this.name = name; }
    public void setCountry(String country) { this.country = country; }
    public void setArea(String area) { this.area = area; }
    public void setPosition(int position) { this.position = position; }
    public void setFlag(int flag) { this.flag = flag; }

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getCountry() { return country; }
    public String getArea() { return area; }

    /**
     * Name, country, area, position and flag are ignored, so contains or remove finds an entry by
     * key even when its other fields differ. Two entries with null keys are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof LocationEntry && java.util.Objects.equals(key, ((LocationEntry) o).key);
    }

    /**
     * Hashes the key alone so that it agrees with equals; a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(key);
    }
}
