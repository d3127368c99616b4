/*
 * Runs the question submit request through ExecuteHttpManger and reports back to the view. A
 * response that passes assertionObjIsNotNull goes to pQuestionSubmitSuccess, and an error string
 * goes to onFailure tagged FAILURE_PQUESTIONSUBMIT.
 */
package cn.raltetor.civilfamily.module.activities.questionfeedback;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class QuestionfeedbackPresenter extends BasePresenterImpl<QuestionfeedbackContract.View> implements QuestionfeedbackContract.Presenter {

    @Override
    public void pQuestionSubmit(Observable<QuestionSubmitBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<QuestionSubmitBean>(mView.getContext()) {
            @Override
            public void onNext(QuestionSubmitBean questionSubmitBean) {
                if (assertionObjIsNotNull(questionSubmitBean)) {
                    mView.pQuestionSubmitSuccess(questionSubmitBean);
                }
            }

            @Override
            public void onError(String e) {
                // Errors are passed on only while mView is set.
                if(mView!=null) {
                    mView.onFailure(QuestionfeedbackContract.FAILURE_PQUESTIONSUBMIT, e);
                }
            }
        });
    }





}
