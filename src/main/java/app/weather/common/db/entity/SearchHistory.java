/*
 * Holds one search_history row as plain fields with getters and setters and no checks.
 */
package app.weather.common.db.entity;

/** greenDAO entity of SearchHistoryDao (table search_history); its columns are those the DAO binds and reads. */
public class SearchHistory {
    /**
     * Boxed, so it is null until a key is set; dreamId and createTime start at 0.
     */
    private Long id;
    private String name;
    private int dreamId;
    /**
     * Stored as a long; this class does not fix its unit.
     */
    private long createTime;

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDreamId() {
        return dreamId;
    }

    public void setDreamId(int dreamId) {
        this.dreamId = dreamId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
