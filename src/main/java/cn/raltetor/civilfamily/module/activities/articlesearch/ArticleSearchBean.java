/*
 * Search result page nested as code, then data, then list; each ListBean carries one article's id,
 * title image URL, title and keywords.
 */
package cn.raltetor.civilfamily.module.activities.articlesearch;

import java.util.List;

/**
 * One page of the article search.
 */
public class ArticleSearchBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Null when the reply has no data, and list inside it can also be null, so both levels need
     * checking before use.
     */
    public static class DataBean {

        /**
         * Holds the rows of one page; it is not sorted or filtered here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String articleID;
            private String articleImageTitleURL;
            private String articleTitle;
            private String articleContentKeyWords;

            public String getArticleID() {
                return articleID;
            }

            public String getArticleImageTitleURL() {
                return articleImageTitleURL;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getArticleContentKeyWords() {
                return articleContentKeyWords;
            }
        }
    }
}
