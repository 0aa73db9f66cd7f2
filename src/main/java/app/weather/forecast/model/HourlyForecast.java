/*
 * Holds one hour of a forecast as strings, filled through the setters. The getters expose only the
 * time, the RealFeel temperature and the icon code. No value is parsed, so numbers and times stay
 * in the text form they were given.
 */
package app.weather.forecast.model;

/**
 * One hour of the hourly forecast; the hour row reads the RealFeel temperature, icon and time.
 */
public class HourlyForecast {
    /**
     * All fields start as null, so a getter whose setter was never called returns null, and any
     * caller that parses its result must handle that.
     */
    private String cloudCover, dateTime, dewPoint, dewPointUnit, ice, iceProbability, iceUnit,
            iconPhrase, isDaylight, precipitationProbability, rain, rainProbability, rainUnit,
            realFeelTemperature, realFeelUnit, relativeHumidity, snow, snowProbability, snowUnit,
            totalLiquid, totalLiquidUnit, uvIndex, weatherIcon, windDegrees, windDirection,
            windSpeed, windSpeedUnit;

    /**
     * Each setter stores its argument unchanged, including null or an empty string.
     */
    public void setCloudCover(String cloudCover) { this.cloudCover = cloudCover; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public void setDewPoint(String dewPoint) { this.dewPoint = dewPoint; }
    public void setDewPointUnit(String dewPointUnit) { this.dewPointUnit = dewPointUnit; }
    public void setIce(String ice) { this.ice = ice; }
    public void setIceProbability(String iceProbability) { this.iceProbability = iceProbability; }
    public void setIceUnit(String iceUnit) { this.iceUnit = iceUnit; }
    public void setIconPhrase(String iconPhrase) { this.iconPhrase = iconPhrase; }
    public void setIsDaylight(String isDaylight) { this.isDaylight = isDaylight; }
    public void setPrecipitationProbability(String precipitationProbability) { this.precipitationProbability = precipitationProbability; }
    public void setRain(String rain) { this.rain = rain; }
    public void setRainProbability(String rainProbability) { this.rainProbability = rainProbability; }
    public void setRainUnit(String rainUnit) { this.rainUnit = rainUnit; }
    public void setRealFeelTemperature(String realFeelTemperature) { this.realFeelTemperature = realFeelTemperature; }
    public void setRealFeelUnit(String realFeelUnit) { this.realFeelUnit = realFeelUnit; }
    public void setRelativeHumidity(String relativeHumidity) { this.relativeHumidity = relativeHumidity; }
    public void setSnow(String snow) { this.snow = snow; }
    public void setSnowProbability(String snowProbability) { this.snowProbability = snowProbability; }
    public void setSnowUnit(String snowUnit) { this.snowUnit = snowUnit; }
    public void setTotalLiquid(String totalLiquid) { this.totalLiquid = totalLiquid; }
    public void setTotalLiquidUnit(String totalLiquidUnit) { this.totalLiquidUnit = totalLiquidUnit; }
    public void setUvIndex(String uvIndex) { this.uvIndex = uvIndex; }
    public void setWeatherIcon(String weatherIcon) { this.weatherIcon = weatherIcon; }
    public void setWindDegrees(String windDegrees) { this.windDegrees = windDegrees; }
    public void setWindDirection(String windDirection) { this.windDirection = windDirection; }
    public void setWindSpeed(String windSpeed) { this.windSpeed = windSpeed; }
    public void setWindSpeedUnit(String windSpeedUnit) { this.windSpeedUnit = windSpeedUnit; }

    /**
     * Returns the raw date-time text; formatting it as an hour of the day is left to the caller.
     */
    public String getDateTime() { return dateTime; }
    /**
     * The value is the RealFeel temperature, not a plain air temperature, and its unit is not
     * returned by any getter here.
     */
    public String getTemperature() { return realFeelTemperature; }
    /**
     * Returns the icon code as text. To pick art from ThemeResources.weatherIcons, a caller parses
     * it and subtracts one, e.g. "7" becomes index 6.
     */
    public String getIcon() { return weatherIcon; }
}
