package cn.raltetor.civilfamily.module.activities.questionfeedback;

/**
 * Reply of submitting feedback; only the status code is read.
 */
public class QuestionSubmitBean {

    private int code;

    public int getCode() {
        return code;
    }
}
