/*
 * Holds one scyj row: an int id and four strings, dayGanZhi, shiChen, shiYi and shiJi, reached
 * only through the getters and setters.
 */
package app.weather.common.db.entity;

/** greenDAO entity of ShiChenYJDao (table scyj); its columns are those the DAO binds and reads. */
public class ShiChenYJ {
    /**
     * A primitive int, so a new object has id 0 rather than null, unlike the Long ids of
     * SearchHistory and CitySearchDataBean.
     */
    private int id;
    /**
     * This field and the other String fields stay null until set.
     */
    private String dayGanZhi;
    private String shiChen;
    private String shiYi;
    private String shiJi;

    public ShiChenYJ() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDayGanZhi() {
        return dayGanZhi;
    }

    public void setDayGanZhi(String dayGanZhi) {
        this.dayGanZhi = dayGanZhi;
    }

    public String getShiChen() {
        return shiChen;
    }

    public void setShiChen(String shiChen) {
        this.shiChen = shiChen;
    }

    public String getShiYi() {
        return shiYi;
    }

    public void setShiYi(String shiYi) {
        this.shiYi = shiYi;
    }

    public String getShiJi() {
        return shiJi;
    }

    public void setShiJi(String shiJi) {
        this.shiJi = shiJi;
    }
}
