/*
 * Defines the View callbacks and the Presenter call for submitting a question.
 */
package cn.raltetor.civilfamily.module.activities.questionfeedback;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class QuestionfeedbackContract {




    /**
     * Passed as the type argument of onFailure when a submit fails.
     */
    public static final int FAILURE_PQUESTIONSUBMIT = 0x00;

    interface View extends BaseView {
        void pQuestionSubmitSuccess(QuestionSubmitBean questionSubmitBean);
        void onFailure(int type,String failureMsg);
    }

    interface  Presenter extends BasePresenter<QuestionfeedbackContract.View> {
        void pQuestionSubmit(Observable<QuestionSubmitBean> observable);

    }
}
