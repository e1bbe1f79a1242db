/*
 * Holds one daily sentence's six values with plain getters and setters. Every value, including the
 * zan count and the is_zan flag, is kept as a string, and any conversion to numbers or booleans is
 * left to the caller.
 */
package com.selritro.weather.commonsdk.bean;

/** greenDAO entity of DailySentenceDataBeanDao (table daily_sentence); its columns are those the DAO binds and reads. */
public class DailySentenceDataBean {
    /**
     * Stored as given; no format is checked here.
     */
    private String time;
    private String title;
    private String author;
    private String img;
    /**
     * Both are strings; the accessors keep the underscore in their names (getIs_zan, setIs_zan).
     */
    private String is_zan;
    private String zan;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }
}
