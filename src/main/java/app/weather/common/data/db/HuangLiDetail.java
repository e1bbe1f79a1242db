/*
 * Holds one DetailHuangLi row: a _Date string and twelve yi/ji string pairs numbered 0 to 11, with
 * a getter and setter for each and no other logic. There is no array accessor, so code that picks
 * a pair by number must map the number to the matching methods itself, for example 7 to getYi7 and
 * getJi7.
 */
package app.weather.common.data.db;

/** greenDAO entity of HuangLiDao (table DetailHuangLi); its columns are those the DAO binds and reads. */
public class HuangLiDetail {
    /**
     * The only unnumbered column. The class has no separate id field, and nothing here checks the
     * date's format.
     */
    private String _Date;
    /**
     * yi and ji fields come in pairs that share a number. Adding a pair needs a field, a getter
     * and a setter for each half, plus the DAO's column mapping.
     */
    private String yi0;
    private String ji0;
    private String yi1;
    private String ji1;
    private String yi2;
    private String ji2;
    private String yi3;
    private String ji3;
    private String yi4;
    private String ji4;
    private String yi5;
    private String ji5;
    private String yi6;
    private String ji6;
    private String yi7;
    private String ji7;
    private String yi8;
    private String ji8;
    private String yi9;
    private String ji9;
    private String yi10;
    private String ji10;
    private String yi11;
    /**
     * The highest index is 11, so a number of 12 or above has no field.
     */
    private String ji11;

    /**
     * This is the only constructor, so a row starts with every field null and is filled through
     * the setters.
     */
    public HuangLiDetail() {
    }

    /**
     * The getter keeps the field's leading underscore in its name: get_Date, not getDate.
     */
    public String get_Date() {
        return _Date;
    }

    public void set_Date(String _Date) {
        this._Date = _Date;
    }

    public String getYi0() {
        return yi0;
    }

    public void setYi0(String yi0) {
        this.yi0 = yi0;
    }

    public String getJi0() {
        return ji0;
    }

    public void setJi0(String ji0) {
        this.ji0 = ji0;
    }

    public String getYi1() {
        return yi1;
    }

    public void setYi1(String yi1) {
        this.yi1 = yi1;
    }

    public String getJi1() {
        return ji1;
    }

    public void setJi1(String ji1) {
        this.ji1 = ji1;
    }

    public String getYi2() {
        return yi2;
    }

    public void setYi2(String yi2) {
        this.yi2 = yi2;
    }

    public String getJi2() {
        return ji2;
    }

    public void setJi2(String ji2) {
        this.ji2 = ji2;
    }

    public String getYi3() {
        return yi3;
    }

    public void setYi3(String yi3) {
        this.yi3 = yi3;
    }

    public String getJi3() {
        return ji3;
    }

    public void setJi3(String ji3) {
        this.ji3 = ji3;
    }

    public String getYi4() {
        return yi4;
    }

    public void setYi4(String yi4) {
        this.yi4 = yi4;
    }

    public String getJi4() {
        return ji4;
    }

    public void setJi4(String ji4) {
        this.ji4 = ji4;
    }

    public String getYi5() {
        return yi5;
    }

    public void setYi5(String yi5) {
        this.yi5 = yi5;
    }

    public String getJi5() {
        return ji5;
    }

    public void setJi5(String ji5) {
        this.ji5 = ji5;
    }

    public String getYi6() {
        return yi6;
    }

    public void setYi6(String yi6) {
        this.yi6 = yi6;
    }

    public String getJi6() {
        return ji6;
    }

    public void setJi6(String ji6) {
        this.ji6 = ji6;
    }

    public String getYi7() {
        return yi7;
    }

    public void setYi7(String yi7) {
        this.yi7 = yi7;
    }

    public String getJi7() {
        return ji7;
    }

    public void setJi7(String ji7) {
        this.ji7 = ji7;
    }

    public String getYi8() {
        return yi8;
    }

    public void setYi8(String yi8) {
        this.yi8 = yi8;
    }

    public String getJi8() {
        return ji8;
    }

    public void setJi8(String ji8) {
        this.ji8 = ji8;
    }

    public String getYi9() {
        return yi9;
    }

    public void setYi9(String yi9) {
        this.yi9 = yi9;
    }

    public String getJi9() {
        return ji9;
    }

    public void setJi9(String ji9) {
        this.ji9 = ji9;
    }

    public String getYi10() {
        return yi10;
    }

    public void setYi10(String yi10) {
        this.yi10 = yi10;
    }

    public String getJi10() {
        return ji10;
    }

    public void setJi10(String ji10) {
        this.ji10 = ji10;
    }

    public String getYi11() {
        return yi11;
    }

    public void setYi11(String yi11) {
        this.yi11 = yi11;
    }

    /**
     * This is the last of the pairs; like the rest, it returns null if never set.
     */
    public String getJi11() {
        return ji11;
    }

    public void setJi11(String ji11) {
        this.ji11 = ji11;
    }
}
