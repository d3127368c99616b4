package cn.raltetor.civilfamily.module.activities.messagecenter;

/**
 * Reply to accepting or refusing an invitation. data.processed is true when the invitation had
 * already been answered.
 */
public class InvitationReplyBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean processed;

        public boolean isProcessed() {
            return processed;
        }
    }
}
