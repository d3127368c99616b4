/*
 * Holds the channel list reply: a status code and, inside data, one entry per channel with its
 * name, id and image URL. Nothing is computed here.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import java.util.List;

/**
 * The article channels (the health tabs).
 */
public class ArticleSortBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * One entry per channel. It stays null unless the reply fills it, so check both data and
         * list before reading.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String articleChannelName;
            /**
             * Sent back as channelId when the channel's articles are loaded.
             */
            private String articleChannelID;
            private String articleChannelImageURL;

            public String getArticleChannelName() {
                return articleChannelName;
            }

            public String getArticleChannelID() {
                return articleChannelID;
            }

            public String getArticleChannelImageURL() {
                return articleChannelImageURL;
            }
        }
    }
}
