/*
 * Holds one row of the city table: a numeric code, the name, district, province, nation and
 * continent fields in _en and _cn forms, three *_search_cn strings, and coordinates stored as
 * text. The DAO and callers such as UserWeatherCity.from reach it only through the getters and
 * setters. No field is checked or derived.
 */
package app.weather.common.data.db;

/** greenDAO entity of CitySearchDataDao (table city); its columns are those the DAO binds and reads. */
public class CitySearchDataBean {
    /**
     * Boxed Long, so a new bean holds null until a key is set, unlike code, which starts at 0.
     */
    private Long id;
    /**
     * UserWeatherCity.from copies this into cityCode unchanged.
     */
    private int code;
    private String name_en;
    private String name_cn;
    private String name_search_cn;
    private String district_en;
    private String district_cn;
    private String district_search_cn;
    private String prov_en;
    private String prov_cn;
    private String provcn_search_cn;
    private String nation_en;
    private String nation_cn;
    private String continent_en;
    private String continent_cn;
    /**
     * Kept as text. UserWeatherCity.from copies lng and lat as they are, and nothing here parses
     * them into numbers.
     */
    private String lng;
    private String lat;

    /**
     * Leaves every field at its default: id and every String null, code 0.
     */
    public CitySearchDataBean() {
    }

    /**
     * Arguments follow field order. Every argument except id and code is a String, so swapping two
     * of them still compiles and silently stores values under the wrong fields.
     */
    public CitySearchDataBean(Long id, int code, String name_en, String name_cn, String name_search_cn, String district_en, String district_cn, String district_search_cn, String prov_en, String prov_cn, String provcn_search_cn, String nation_en, String nation_cn, String continent_en, String continent_cn, String lng, String lat) {
        this.id = id;
        this.code = code;
        this.name_en = name_en;
        this.name_cn = name_cn;
        this.name_search_cn = name_search_cn;
        this.district_en = district_en;
        this.district_cn = district_cn;
        this.district_search_cn = district_search_cn;
        this.prov_en = prov_en;
        this.prov_cn = prov_cn;
        this.provcn_search_cn = provcn_search_cn;
        this.nation_en = nation_en;
        this.nation_cn = nation_cn;
        this.continent_en = continent_en;
        this.continent_cn = continent_cn;
        this.lng = lng;
        this.lat = lat;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    /**
     * UserWeatherCity.from uses this value as cityName and getDistrict_cn as locationCity.
     */
    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getName_search_cn() {
        return name_search_cn;
    }

    public void setName_search_cn(String name_search_cn) {
        this.name_search_cn = name_search_cn;
    }

    public String getDistrict_en() {
        return district_en;
    }

    public void setDistrict_en(String district_en) {
        this.district_en = district_en;
    }

    public String getDistrict_cn() {
        return district_cn;
    }

    public void setDistrict_cn(String district_cn) {
        this.district_cn = district_cn;
    }

    public String getDistrict_search_cn() {
        return district_search_cn;
    }

    public void setDistrict_search_cn(String district_search_cn) {
        this.district_search_cn = district_search_cn;
    }

    public String getProv_en() {
        return prov_en;
    }

    public void setProv_en(String prov_en) {
        this.prov_en = prov_en;
    }

    public String getProv_cn() {
        return prov_cn;
    }

    public void setProv_cn(String prov_cn) {
        this.prov_cn = prov_cn;
    }

    public String getProvcn_search_cn() {
        return provcn_search_cn;
    }

    public void setProvcn_search_cn(String provcn_search_cn) {
        this.provcn_search_cn = provcn_search_cn;
    }

    public String getNation_en() {
        return nation_en;
    }

    public void setNation_en(String nation_en) {
        this.nation_en = nation_en;
    }

    public String getNation_cn() {
        return nation_cn;
    }

    public void setNation_cn(String nation_cn) {
        this.nation_cn = nation_cn;
    }

    public String getContinent_en() {
        return continent_en;
    }

    public void setContinent_en(String continent_en) {
        this.continent_en = continent_en;
    }

    public String getContinent_cn() {
        return continent_cn;
    }

    public void setContinent_cn(String continent_cn) {
        this.continent_cn = continent_cn;
    }

    /**
     * Null when the no-argument constructor was used and setLng never ran; the same holds for
     * every String field.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
