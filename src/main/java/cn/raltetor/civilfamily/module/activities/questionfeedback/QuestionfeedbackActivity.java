/*
 * Lets the user type a question or suggestion and submit it. onCreate sets the input rules and a
 * counter of remaining characters. A tap on toolbar_right_iv reaches onViewClicked, which asks for
 * confirmation in a CommonDialog and hands a bound request Observable to
 * QuestionfeedbackPresenter. The presenter reports back through pQuestionSubmitSuccess or
 * onFailure. ButterKnife.inject fills the view fields, so they can be used only after
 * setContentView and inject have run.
 */
package cn.raltetor.civilfamily.module.activities.questionfeedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.CommonDialog;
import cn.raltetor.civilfamily.dialog.SingleQuestionDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionfeedbackActivity extends MVPBaseActivity<QuestionfeedbackContract.View, QuestionfeedbackPresenter>  implements QuestionfeedbackContract.View {




    TextView mTitleTv;
    TextView mToolbarRightIv;
    EditText mTextQuestion;
    TextView mInputNumTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionfeedback);
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.question_feed));
        mInputNumTv.setText(getString(R.string.words_));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置为垂直布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // 对于 字母、数字、汉字或下划线之外的字符 EditText 再也输入不进去
        InputFilter filter = new InputFilter() {
            // Matches one character that is not an ASCII letter, digit or underscore and is not in
            // the CJK range U+4E00 to U+9FA5.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher matcher = pattern.matcher(charSequence);
                // If the insertion holds no disallowed character, returning null keeps it
                // unchanged; otherwise the whole insertion becomes empty, so pasting "ab c" drops
                // all four characters, not only the space.
                if (!matcher.find()) {
                    return null;
                } else {
                    return "";
                }
            }
        };

        // The character filter runs before LengthFilter, which caps the content at 200 characters.
        mTextQuestion.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(200)});//其余可以输入

        mTextQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int nowNum = editable.length();
                // Shows the remaining allowance, e.g. 150 typed characters give 50 followed by the
                // wordss_ text; the 200 here must match the LengthFilter limit.
                mInputNumTv.setText(200-nowNum+getString(R.string.wordss_) );
            }
        });



    }



    @Override
    public void pQuestionSubmitSuccess(QuestionSubmitBean questionSubmitBean) {
        // Only STATUS_OK shows the SingleQuestionDialog; other codes go to StatusCodeUtil with a
        // null first argument and the tag pQuestionSubmit.
        if (questionSubmitBean.getCode()==HttpResponseCode.STATUS_OK){
            // 提交后清空studentId
            MyApplication.getApplication().mStudentId =null;
            SingleQuestionDialog singleQuestionDialog = new SingleQuestionDialog(this);
            singleQuestionDialog.show();
        }else {
            //错误状态码
            StatusCodeUtil.alertStatusCode(null, this, "pQuestionSubmit", questionSubmitBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // Failures only show failureMsg as a toast; the type argument is not read.
        ToastCommon.toast(this, failureMsg);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            // The trimmed text is checked once before the dialog opens and again in
            // onConfirmListener, where it is read anew; the value sent is the trimmed text at
            // confirm time, together with the fixed string ANDROID.
            case R.id.toolbar_right_iv:
                // 发表问题

                if (StringUtil.isEmptyWithString(mTextQuestion.getText().toString().trim())){
                    ToastCommon.toast(this,getString(R.string.please_enter_your_comments));
                    return;
                }
                // 提交问题
                final CommonDialog commonDialog = new CommonDialog(this, getString(R.string.prompt), getString(R.string.commit_suggestions), "");
                commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                    @Override
                    public void onConfirmListener() {
                        if (StringUtil.isEmptyWithString(mTextQuestion.getText().toString().trim())){
                            ToastCommon.toast(getContext(),getString(R.string.please_enter_your_comments));

                        }else {
                            // bindObs wraps the request from getRequestService before the
                            // presenter hands it to ExecuteHttpManger.
                            mPresenter.pQuestionSubmit(bindObs(getRequestService().pQuestionSubmit(mTextQuestion.getText().toString().trim(),"ANDROID")));
                        }


                    }
                });
                commonDialog.show();

                break;
        }
    }

}
