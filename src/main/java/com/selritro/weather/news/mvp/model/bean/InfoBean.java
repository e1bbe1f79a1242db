/*
 * Mirrors the partner's article-list reply: a ret code, two message fields and the items. Each
 * item has a title, ids, video facts, publish time, source, article URL and covers. The partner
 * fields have getters only. Each item also has transient fields that the app sets while laying out
 * the feed: whether it is the title row and, for ad slots, a stub flag, a page type and the loaded
 * ad.
 */
package com.selritro.weather.news.mvp.model.bean;

import ads.sdk.core.AdInfo;

import java.util.List;

/** The news partner's article list (list, detail's related items): ret 0 with the items. */
public class InfoBean {
    private int ret;
    private String msg;
    private String message;
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * A boxed Long, so it is null when unset, while primitive fields such as publish_time fall
         * back to 0 and has_video to false.
         */
        private Long group_id;
        private String item_id;
        private boolean has_video;
        private String video_id;
        private long publish_time;
        private String source;
        private long video_duration;
        private String article_url;
        private List<CoverImageListBean> cover_image_list;
        // Set by the app, not the partner: the list's title row and its ad slots.
        private transient boolean localIsTitle;
        /**
         * All four transient fields are skipped by Java serialization. advIsStub marks an ad
         * placeholder item and is read back through isStub, whose name differs from the field.
         */
        private transient boolean advIsStub;
        private transient String advPgtype;
        /**
         * The ad shown in this slot; null until setMaterialExpand is called.
         */
        private transient AdInfo materialExpand;

        public String getTitle() {
            return title;
        }

        public Long getGroup_id() {
            return group_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public boolean isHas_video() {
            return has_video;
        }

        public String getVideo_id() {
            return video_id;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public String getSource() {
            return source;
        }

        public long video_duration() {
            return video_duration;
        }

        public String getArticle_url() {
            return article_url;
        }

        public List<CoverImageListBean> getCover_image_list() {
            return cover_image_list;
        }

        public boolean localIsTitle() {
            return localIsTitle;
        }

        public void setLocalIsTitle(boolean localIsTitle) {
            this.localIsTitle = localIsTitle;
        }

        public boolean isStub() {
            return advIsStub;
        }

        public void setAdvIsStub(boolean advIsStub) {
            this.advIsStub = advIsStub;
        }

        public String getAdvPgtype() {
            return advPgtype;
        }

        public void setAdvPgtype(String advPgtype) {
            this.advPgtype = advPgtype;
        }

        public AdInfo getMaterialExpand() {
            return materialExpand;
        }

        public void setMaterialExpand(AdInfo materialExpand) {
            this.materialExpand = materialExpand;
        }

        /**
         * One cover image: only its URL is kept.
         */
        public static class CoverImageListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
