/*
 * Holds a response made of an int code and one article record. The nested DataBean carries the
 * article's text, image URLs, publisher and creator IDs, counters, timestamps, and the favorited
 * and praised flags, each behind a plain getter and setter. Nothing is computed or validated:
 * setters store values as given, unset numbers read as 0, flags as false and strings as null.
 */
package cn.raltetor.civilfamily.module.activities.articledetail;

public class ArticleBean {

    /**
     * The class leaves the meaning of this code to callers, and it reads 0 if never set.
     */
    private int code;
    /**
     * Null when no article was set, so callers must check it before reading DataBean fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an enclosing ArticleBean instance.
     */
    public static class DataBean {

        /**
         * The article key is a String, so compare it with equals; the publisher and creator IDs
         * below are ints.
         */
        private String articleID;
        private String articleChannelName;
        private String articleTitle;
        private String articleImageTitleURL;
        private String articleContentPrimaryImageURL;
        private String articleContentKeyWords;
        /**
         * The channel ID is a long, unlike the int publisher and creator IDs, so narrowing it to
         * int can lose digits.
         */
        private long articleChannelID;
        /**
         * Body text is stored exactly as received; nothing here escapes or trims it.
         */
        private String articleContent;
        private int articlePublisherID;
        /**
         * Publisher and creator each carry a numeric ID and a separate UUID string, and the class
         * does not keep each pair consistent.
         */
        private String articlePublisherUUID;
        private int articlePublisherType;
        /**
         * Counters are ints that default to 0, and their setters accept any value, including
         * negatives.
         */
        private int lookedCount;
        private int praisedCount;
        private int opposedCount;
        private int favoritedCount;
        private String articleSource;
        /**
         * Times are held as raw long values; the class does no unit conversion and never
         * interprets them.
         */
        private long enabledTime;
        private int approvedStatus;
        private int creatorID;
        private String creatorUUID;
        private long createdDateTime;
        private long lastModifiedDateTime;
        /**
         * lastModifier is a long although creatorID is an int, so assigning it to an int field
         * needs an explicit narrowing cast.
         */
        private long lastModifier;
        private String creatorName;
        private int commentCount;
        /**
         * Flags default to false, so an unset value looks the same as an explicit false.
         */
        private boolean favorited;
        private boolean praised;

        /**
         * Each getter and setter only reads or writes its own field, so a getter returns the last
         * value set, or the default.
         */
        public String getArticleChannelName() {
            return articleChannelName;
        }

        public void setArticleChannelName(String articleChannelName) {
            this.articleChannelName = articleChannelName;
        }

        public String getArticleID() {
            return articleID;
        }

        public void setArticleID(String articleID) {
            this.articleID = articleID;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleImageTitleURL() {
            return articleImageTitleURL;
        }

        public void setArticleImageTitleURL(String articleImageTitleURL) {
            this.articleImageTitleURL = articleImageTitleURL;
        }

        public String getArticleContentPrimaryImageURL() {
            return articleContentPrimaryImageURL;
        }

        public void setArticleContentPrimaryImageURL(String articleContentPrimaryImageURL) {
            this.articleContentPrimaryImageURL = articleContentPrimaryImageURL;
        }

        public String getArticleContentKeyWords() {
            return articleContentKeyWords;
        }

        public void setArticleContentKeyWords(String articleContentKeyWords) {
            this.articleContentKeyWords = articleContentKeyWords;
        }

        public long getArticleChannelID() {
            return articleChannelID;
        }

        public void setArticleChannelID(long articleChannelID) {
            this.articleChannelID = articleChannelID;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public int getArticlePublisherID() {
            return articlePublisherID;
        }

        public void setArticlePublisherID(int articlePublisherID) {
            this.articlePublisherID = articlePublisherID;
        }

        public String getArticlePublisherUUID() {
            return articlePublisherUUID;
        }

        public void setArticlePublisherUUID(String articlePublisherUUID) {
            this.articlePublisherUUID = articlePublisherUUID;
        }

        public int getArticlePublisherType() {
            return articlePublisherType;
        }

        public void setArticlePublisherType(int articlePublisherType) {
            this.articlePublisherType = articlePublisherType;
        }

        public int getLookedCount() {
            return lookedCount;
        }

        public void setLookedCount(int lookedCount) {
            this.lookedCount = lookedCount;
        }

        public int getPraisedCount() {
            return praisedCount;
        }

        public void setPraisedCount(int praisedCount) {
            this.praisedCount = praisedCount;
        }

        public int getOpposedCount() {
            return opposedCount;
        }

        public void setOpposedCount(int opposedCount) {
            this.opposedCount = opposedCount;
        }

        public int getFavoritedCount() {
            return favoritedCount;
        }

        public void setFavoritedCount(int favoritedCount) {
            this.favoritedCount = favoritedCount;
        }

        public String getArticleSource() {
            return articleSource;
        }

        public void setArticleSource(String articleSource) {
            this.articleSource = articleSource;
        }

        /**
         * Returns the raw long, and callers decide the unit and time zone when formatting it.
         */
        public long getEnabledTime() {
            return enabledTime;
        }

        public void setEnabledTime(long enabledTime) {
            this.enabledTime = enabledTime;
        }

        public int getApprovedStatus() {
            return approvedStatus;
        }

        public void setApprovedStatus(int approvedStatus) {
            this.approvedStatus = approvedStatus;
        }

        public int getCreatorID() {
            return creatorID;
        }

        public void setCreatorID(int creatorID) {
            this.creatorID = creatorID;
        }

        public String getCreatorUUID() {
            return creatorUUID;
        }

        public void setCreatorUUID(String creatorUUID) {
            this.creatorUUID = creatorUUID;
        }

        public long getCreatedDateTime() {
            return createdDateTime;
        }

        public void setCreatedDateTime(long createdDateTime) {
            this.createdDateTime = createdDateTime;
        }

        public long getLastModifiedDateTime() {
            return lastModifiedDateTime;
        }

        public void setLastModifiedDateTime(long lastModifiedDateTime) {
            this.lastModifiedDateTime = lastModifiedDateTime;
        }

        public long getLastModifier() {
            return lastModifier;
        }

        public void setLastModifier(long lastModifier) {
            this.lastModifier = lastModifier;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * The field is private and written only here, so the count changes only when a caller sets
         * it.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Boolean getters use the is prefix rather than get, following JavaBeans naming for
         * boolean properties.
         */
        public boolean isFavorited() {
            return favorited;
        }

        /**
         * Setting favorited leaves favoritedCount unchanged; any link between the flag and the
         * count is up to the caller.
         */
        public void setFavorited(boolean favorited) {
            this.favorited = favorited;
        }

        public boolean isPraised() {
            return praised;
        }

        /**
         * Likewise, setting praised does not touch praisedCount.
         */
        public void setPraised(boolean praised) {
            this.praised = praised;
        }
    }
}
