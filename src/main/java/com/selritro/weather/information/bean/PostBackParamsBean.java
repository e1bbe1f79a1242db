/*
 * Plain data holder with public fields: a source group id, a source video id, a category, and a
 * list of per-item playback records.
 */
package com.selritro.weather.information.bean;

import java.util.List;

public class PostBackParamsBean {

    public Long from_gid;
    public String from_vid;
    public String category;
    public List<ParamsBean> params;

    public static class ParamsBean {

        public Long group_id;
        public String vid;
        public Long duration;
        public Long max_duration;
        public Long event_time;
    }
}
