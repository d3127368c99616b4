package cn.raltetor.civilfamily.module.activities.messagecenter;

import java.util.List;

/**
 * One page of the message center.
 */
public class MessageListBean {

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
         * Sent back as messageIds when the page is marked read.
         */
        private String id;
        /**
         * PAYMENT_SUCCESS, MEAL_PAYMENT or INVITATION_PARENT.
         */
        private String refType;
        /**
         * For INVITATION_PARENT, the invitation id answered with gInvitationReply.
         */
        private String refId;
        private boolean processed;
        private boolean read;
        /**
         * Epoch milliseconds as a string.
         */
        private String createTime;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getRefType() {
            return refType;
        }

        public String getRefId() {
            return refId;
        }

        public boolean isProcessed() {
            return processed;
        }

        public void setProcessed(boolean processed) {
            this.processed = processed;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
