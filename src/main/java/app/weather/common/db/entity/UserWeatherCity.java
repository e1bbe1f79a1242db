package app.weather.common.db.entity;

/**
 * greenDAO entity of UserWeatherCityDao (table user_weather_city): a saved city, or the located one;
 * its columns are those the DAO binds and reads. The older code also reads it under other names
 * (cityId, lng/lat, locationCity, defaultCity) and keeps the time of its last fix (not a column).
 */
public class UserWeatherCity {
    private Long id;
    private long addTime;
    private int cityCode;
    private String cityName;
    private boolean locationDefault;
    private boolean locationGps;
    private String cityLng;
    private String cityLat;
    private String locationCity;
    private String locationDistrict;
    private String locationRoad;
    private String aoiName;
    private String tcmax;
    private String tcmin;
    private String wt;
    private String wtid;
    private String wdir;
    private String ws;
    private String aqi;
    private String aqiLevel;
    private String rh;
    private String tc;

    public UserWeatherCity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isLocationDefault() {
        return locationDefault;
    }

    public void setLocationDefault(boolean locationDefault) {
        this.locationDefault = locationDefault;
    }

    public boolean isLocationGps() {
        return locationGps;
    }

    public void setLocationGps(boolean locationGps) {
        this.locationGps = locationGps;
    }

    public String getCityLng() {
        return cityLng;
    }

    public void setCityLng(String cityLng) {
        this.cityLng = cityLng;
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationDistrict() {
        return locationDistrict;
    }

    public void setLocationDistrict(String locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    public String getLocationRoad() {
        return locationRoad;
    }

    public void setLocationRoad(String locationRoad) {
        this.locationRoad = locationRoad;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getTcmax() {
        return tcmax;
    }

    public void setTcmax(String tcmax) {
        this.tcmax = tcmax;
    }

    public String getTcmin() {
        return tcmin;
    }

    public void setTcmin(String tcmin) {
        this.tcmin = tcmin;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getWtid() {
        return wtid;
    }

    public void setWtid(String wtid) {
        this.wtid = wtid;
    }

    public String getWdir() {
        return wdir;
    }

    public void setWdir(String wdir) {
        this.wdir = wdir;
    }

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAqiLevel() {
        return aqiLevel;
    }

    public void setAqiLevel(String aqiLevel) {
        this.aqiLevel = aqiLevel;
    }

    public String getRh() {
        return rh;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    /** When the located city was last fixed (ms); 0 until then. Not stored. */
    private long locationTime;

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public int getCityId() {
        return cityCode;
    }

    public String getLng() {
        return cityLng;
    }

    public String getLat() {
        return cityLat;
    }

    public boolean isLocationCity() {
        return locationGps;
    }

    public boolean getDefaultCity() {
        return locationDefault;
    }

    /** The name the city is shown and spoken under. Not stored. */
    private String address = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** A city picked from the city search (its code, place name, city and coordinates). */
    public static UserWeatherCity from(app.weather.common.data.db.CitySearchDataBean bean) {
        UserWeatherCity city = new UserWeatherCity();
        city.setCityCode(bean.getCode());
        city.setCityName(bean.getName_cn());
        city.setLocationCity(bean.getDistrict_cn());
        city.setCityLng(bean.getLng());
        city.setCityLat(bean.getLat());
        return city;
    }

    /** A hot city picked on the add-city page (its code and name). */
    public static UserWeatherCity fromCity(com.selritro.weather.commonsdk.bean.WeatherHotCity hot) {
        UserWeatherCity city = new UserWeatherCity();
        city.setCityCode(hot.getCode());
        city.setCityName(hot.getName());
        return city;
    }

    /** The city with the weather of its place (the city list's row). */
    public static UserWeatherCity withWeather(UserWeatherCity city, com.selritro.weather.weather.net.bean.MapCityWeatherBean data) {
        city.setTc(data.getTc());
        city.setTcmax(String.valueOf(data.getTcmax()));
        city.setTcmin(String.valueOf(data.getTcmin()));
        city.setWt(data.getWt());
        city.setWtid(data.getWtid());
        city.setAqi(data.getAqi());
        city.setAqiLevel(data.getAqiLevel());
        city.setWdir(data.getWdir());
        city.setWs(data.getWs());
        city.setRh(data.getRh());
        return city;
    }

    /** The name shown for the city: the located district for the located city, else its name. */
    public String getDisplayName() {
        return locationGps && locationDistrict != null && !locationDistrict.isEmpty() ? locationDistrict : cityName;
    }
}
