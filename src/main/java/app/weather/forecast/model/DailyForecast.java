/*
 * Holds one day of a forecast as plain strings that the setters fill and the getters read back. No
 * value is parsed or checked, so a temperature or a probability stays in the exact text form the
 * setter received. The getters expose a RealFeel temperature range, the rain chance, the wind, the
 * sunshine and cloud cover, and the icon code under shorter names than the fields behind them.
 */
package app.weather.forecast.model;

/**
 * One day of the daily forecast; the list reads the RealFeel range, rain chance, wind and icon.
 */
public class DailyForecast {
    /**
     * Every field is a String and starts as null, so a getter returns null for any value whose
     * setter was never called.
     */
    private String cloudCover, date, hoursOfIce, hoursOfPrecipitation, hoursOfRain, hoursOfSnow,
            ice, iceProbability, iceUnit, icon, iconPhrase, longPhrase, precipitationProbability,
            rain, rainProbability, rainUnit, realFeelMaxUnit, realFeelMaxValue, realFeelMinUnit,
            realFeelMinValue, shortPhrase, snow, snowProbability, snowUnit, sunRise, sunSet,
            sunshine, thunderstormProbability, windDegrees, windDirection, windSpeed, windSpeedUnit;

    /**
     * Each setter stores its argument as given, with no trimming or conversion; a null or empty
     * string is kept as it is.
     */
    public void setCloudCover(String cloudCover) { this.cloudCover = cloudCover; }
    public void setDate(String date) { this.date = date; }
    public void setHoursOfIce(String hoursOfIce) { this.hoursOfIce = hoursOfIce; }
    public void setHoursOfPrecipitation(String hoursOfPrecipitation) { this.hoursOfPrecipitation = hoursOfPrecipitation; }
    public void setHoursOfRain(String hoursOfRain) { this.hoursOfRain = hoursOfRain; }
    public void setHoursOfSnow(String hoursOfSnow) { this.hoursOfSnow = hoursOfSnow; }
    public void setIce(String ice) { this.ice = ice; }
    public void setIceProbability(String iceProbability) { this.iceProbability = iceProbability; }
    public void setIceUnit(String iceUnit) { this.iceUnit = iceUnit; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setIconPhrase(String iconPhrase) { this.iconPhrase = iconPhrase; }
    public void setLongPhrase(String longPhrase) { this.longPhrase = longPhrase; }
    public void setPrecipitationProbability(String precipitationProbability) { this.precipitationProbability = precipitationProbability; }
    public void setRain(String rain) { this.rain = rain; }
    public void setRainProbability(String rainProbability) { this.rainProbability = rainProbability; }
    public void setRainUnit(String rainUnit) { this.rainUnit = rainUnit; }
    public void setRealFeelMaxUnit(String realFeelMaxUnit) { this.realFeelMaxUnit = realFeelMaxUnit; }
    public void setRealFeelMaxValue(String realFeelMaxValue) { this.realFeelMaxValue = realFeelMaxValue; }
    public void setRealFeelMinUnit(String realFeelMinUnit) { this.realFeelMinUnit = realFeelMinUnit; }
    public void setRealFeelMinValue(String realFeelMinValue) { this.realFeelMinValue = realFeelMinValue; }
    public void setShortPhrase(String shortPhrase) { this.shortPhrase = shortPhrase; }
    public void setSnow(String snow) { this.snow = snow; }
    public void setSnowProbability(String snowProbability) { this.snowProbability = snowProbability; }
    public void setSnowUnit(String snowUnit) { this.snowUnit = snowUnit; }
    public void setSunRise(String sunRise) { this.sunRise = sunRise; }
    public void setSunSet(String sunSet) { this.sunSet = sunSet; }
    public void setSunshine(String sunshine) { this.sunshine = sunshine; }
    public void setThunderstormProbability(String thunderstormProbability) { this.thunderstormProbability = thunderstormProbability; }
    public void setWindDegrees(String windDegrees) { this.windDegrees = windDegrees; }
    public void setWindDirection(String windDirection) { this.windDirection = windDirection; }
    public void setWindSpeed(String windSpeed) { this.windSpeed = windSpeed; }
    public void setWindSpeedUnit(String windSpeedUnit) { this.windSpeedUnit = windSpeedUnit; }

    /**
     * The date is returned in whatever text form it was set, so callers that show or compare dates
     * must parse it themselves.
     */
    public String getDate() { return date; }
    /**
     * The maximum and minimum come from the RealFeel fields, not from any other temperature this
     * class holds.
     */
    public String getMaxTemp() { return realFeelMaxValue; }
    public String getMinTemp() { return realFeelMinValue; }
    /**
     * The unit set with the maximum serves as the unit for the whole range: a maximum of "31" with
     * unit "C" makes the range read in "C", whatever setRealFeelMinUnit received.
     */
    public String getTempUnit() { return realFeelMaxUnit; }
    /**
     * Returns the rain-only probability, which is kept apart from the precipitation probability
     * set by setPrecipitationProbability.
     */
    public String getRainChance() { return rainProbability; }
    public String getIcon() { return icon; }
    public String getSunshine() { return sunshine; }
    public String getCloudCover() { return cloudCover; }
    /**
     * The wind speed and its unit come back as two separate strings, so a caller joins them for
     * display, e.g. "14" and "km/h".
     */
    public String getWindValue() { return windSpeed; }
    public String getWindUnit() { return windSpeedUnit; }
}
