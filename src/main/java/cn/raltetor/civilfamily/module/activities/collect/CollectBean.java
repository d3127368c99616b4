package cn.raltetor.civilfamily.module.activities.collect;

import java.util.List;

/**
 * One page of the parent's favourite articles.
 */
public class CollectBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The favourite's own id; the last one of a page is the idOffset of the next page.
         */
        private String id;
        private String articleId;
        private String photoUrl;
        private String title;
        private String content;
        private String articleChannelName;
        /**
         * Already formatted for display.
         */
        private String favoritedTimeStr;

        public String getId() {
            return id;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getArticleChannelName() {
            return articleChannelName;
        }

        public String getFavoritedTimeStr() {
            return favoritedTimeStr;
        }
    }
}
