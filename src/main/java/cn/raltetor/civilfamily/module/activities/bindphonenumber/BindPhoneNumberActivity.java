/*
 * Lets a user bind a phone number: they enter the number, request a verification code, tick the
 * agreement box and submit, and the presenter sends the number, the code and the appToken from the
 * starting Intent. The cookie entries kept in SPUtil are wiped both on creation and before each
 * bind request. A successful code request starts a countdown driven by VerificationHandler, which
 * re-enters startCountDown once a second until mNum reaches zero. A successful bind opens
 * ChooseParentActivity for a new account and MainActivity otherwise.
 */
package cn.raltetor.civilfamily.module.activities.bindphonenumber;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneNumberActivity extends MVPBaseActivity<BindPhoneNumberContract.View, BindPhoneNumberPresenter> implements BindPhoneNumberContract.View {

    @InjectView(R.id.account_et)
    TextInputEditText mAccountEt;
    @InjectView(R.id.account_del_iv)
    ImageView mAccountDelIv;
    @InjectView(R.id.verification_et)
    TextInputEditText mVerificationEt;
    @InjectView(R.id.get_verification_tv)
    TextView mGetVerificationTv;
    @InjectView(R.id.tv_check)
    TextView mCheck;
    /**
     * Set to 60 on a successful code request and decremented once per tick; VerificationHandler
     * reads it to decide whether to continue.
     */
    private int mNum;//验证码倒计时
    /**
     * Read from the starting Intent's "appToken" extra and sent with every bind request; it is
     * null if the extra is missing.
     */
    private String mAppToken;
    /**
     * This Handler is built in a field initializer, so it uses the Looper of the thread
     * constructing the activity.
     */
    private VerificationHandler mHandler = new VerificationHandler(this);
    /**
     * These are the checked and unchecked left icons for mCheck. Their bounds are set in onCreate
     * because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws nothing
     * for a drawable without bounds.
     */
    Drawable drawleft_s;
    Drawable drawleft_us;
    /**
     * This is the agreement state. login refuses to submit while it is false, and each new
     * activity instance starts with it false.
     */
    boolean mIsSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phonenumber);
        // Injection must follow setContentView so the required lookups find the layout's ids;
        // initEvent below uses the injected fields.
        ButterKnife.inject(this);
        //清空cookies
        SPUtil.remove(MyApplication.getApplication(), "domain_cookies");
        SPUtil.remove(MyApplication.getApplication(), "expiresat_cookies");
        SPUtil.remove(MyApplication.getApplication(), "name_cookies");
        SPUtil.remove(MyApplication.getApplication(), "path_cookies");
        SPUtil.remove(MyApplication.getApplication(), "value_cookies");
        SPUtil.remove(MyApplication.getApplication(), "string_cookies");

        mAppToken = getIntent().getStringExtra("appToken");
        //弹窗显示的toast
        ToastCommon.nativityToast(this,R.string.please_bind_your_mobile);
        initEvent();

        //设置勾选图标的边界
        drawleft_s = getContext().getResources().getDrawable(R.mipmap.ic_pay_high2);
        drawleft_s.setBounds(0, 0, drawleft_s.getMinimumWidth(), drawleft_s.getMinimumHeight());
        drawleft_us = getContext().getResources().getDrawable(R.mipmap.ic_pay_defaut);
        drawleft_us.setBounds(0, 0, drawleft_us.getMinimumWidth(), drawleft_us.getMinimumHeight());
    }

    /**
     * Makes the phone field show the clear icon only while it holds text. It also lets the
     * keyboard's send action on the code field submit the same way as the login button.
     */
    private void initEvent() {
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, deleting the last character leaves an empty string and hides the
                // clear icon, and typing one digit shows the icon again.
                if (TextUtils.isEmpty(s.toString())) {
                    mAccountDelIv.setVisibility(View.GONE);
                } else {
                    mAccountDelIv.setVisibility(View.VISIBLE);
                }
            }
        });
        mVerificationEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    login();
                }
                // Returning false leaves the editor action unconsumed, so its default handling
                // still runs after login.
                return false;
            }
        });
    }

    /**
     * Checks run in a fixed order: phone present, phone format, code present, agreement ticked.
     * The first failing check toasts its message and returns, so no request is sent.
     */
    private void login() {
        String account = mAccountEt.getText().toString().trim();
        String verification = mVerificationEt.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastCommon.toast(this, getString(R.string.please_input_phone));
            return;
        }
        if (!isTelephone(account)) {
            ToastCommon.toast(this, getString(R.string.please_input_phone_regex));
            return;
        }
        if (TextUtils.isEmpty(verification)) {
            ToastCommon.toast(this, getString(R.string.please_input_verification));
            return;
        }
        if (!mIsSelect){
            ToastCommon.toast(this,getString(R.string.login_nocheck_msg));
            return;
        }
//        登录调用
        SPUtil.remove(MyApplication.getApplication(), "domain_cookies");
        SPUtil.remove(MyApplication.getApplication(), "expiresat_cookies");
        SPUtil.remove(MyApplication.getApplication(), "name_cookies");
        SPUtil.remove(MyApplication.getApplication(), "path_cookies");
        SPUtil.remove(MyApplication.getApplication(), "value_cookies");
        SPUtil.remove(MyApplication.getApplication(), "string_cookies");
        // The request observable is passed through bindObs and handed to the presenter, whose
        // callback ends in gBindParentSuccess or onFailure.
        mPresenter.gBindParent(bindObs(getRequestService().gBindParent(mAppToken,account,verification)));
    }

    /**
     * 判断字符串是否是手机号
     */
    public boolean isTelephone(String str) {
        // Accepts exactly 11 characters, all digits, starting with 1. A 1 followed by ten digits
        // matches, while ten digits in total, or any space or dash, fails. login trims the input
        // before calling this.
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @OnClick({R.id.account_del_iv, R.id.get_verification_tv, R.id.tv_check, R.id.protocol_tv, R.id.login_bt,R.id.ll,R.id.privacy_tv})
    public void onViewClicked(View view) {
        // The click on every bound view lands here and is dispatched by id, so these ids must
        // match those wired in the view injector.
        switch (view.getId()) {
            case R.id.account_del_iv:
                mAccountEt.setText("");
                break;
            case R.id.get_verification_tv:
                // Only emptiness is checked before requesting a code; the 11-digit format check
                // happens only in login.
                String phone = mAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastCommon.toast(this, getString(R.string.please_input_phone));
                    return;
                }
                mPresenter.gGetVerification(bindObs(getRequestService().gGetVerification(phone)));
                break;
            case R.id.tv_check:
                // Toggles the agreement and swaps mCheck's left icon; the other three
                // compound-drawable slots are set to null.
                mIsSelect = !mIsSelect;
                mCheck.setCompoundDrawables(mIsSelect ? drawleft_s : drawleft_us, null, null, null);
                break;
            case R.id.protocol_tv:
                Intent protocolIntent = new Intent(this, ArticleDetailActivity.class);
                // Both links open ArticleDetailActivity with intent_type 3 and differ only in
                // rule_type: 1 for the protocol link and 2 for the privacy link.
                protocolIntent.putExtra("intent_type", 3);
                protocolIntent.putExtra("rule_type", 1);
                startActivity(protocolIntent);
                break;
            case R.id.privacy_tv:
                Intent privacyIntent = new Intent(this, ArticleDetailActivity.class);
                privacyIntent.putExtra("intent_type", 3);
                privacyIntent.putExtra("rule_type", 2);
                startActivity(privacyIntent);
                break;
            case R.id.ll:
                // Tapping the ll view hides the keyboard by passing mVerificationEt to
                // KeyBoardUtil.hideKey.
                KeyBoardUtil.hideKey(mVerificationEt, this);
                break;
            case R.id.login_bt:
                login();
                break;
            default:
                break;
        }
    }

    @Override
    public void gGetVerificationSuccess(BaseBean baseBean) {
        // When a delivered response has a non-OK code, its alert text is shown and the countdown
        // is not started.
        if (baseBean.getCode() != HttpResponseCode.STATUS_OK) {
            ToastCommon.toast(this, baseBean.getAlert());
            return;
        }
        // startCountDown decrements before displaying, so the label reads 59 first and 0 last.
        // About one second after it shows 0, the handler calls endCountDown, roughly 60 seconds in
        // all.
        mNum = 60;
        //开始倒计时
        startCountDown();
    }

    @Override
    public void gBindParentSuccess(BindPhoneBean bindPhoneBean) {
        if (bindPhoneBean.getCode() == HttpResponseCode.STATUS_OK) {
            //登录成功惊醒其他操作
            SPUtil.putString(this, "string_account", mAccountEt.getText().toString().trim());

            // A missing data object counts as an existing account and leads to MainActivity. A new
            // account goes to ChooseParentActivity with type 0, and this screen finishes so that
            // Back does not return to it.
            if (bindPhoneBean.getData() != null && bindPhoneBean.getData().isNew()) {
                Intent intent = new Intent(this, ChooseParentActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, which also removes this
                // activity, so this branch needs no finish().
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ToastCommon.toastSuccess(this, getString(R.string.login_success));
            }
        } else {
            StatusCodeUtil.alertStatusCode(null, BindPhoneNumberActivity.this, "none", bindPhoneBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // type is ignored here, so a failed code request and a failed bind are both just shown as
        // a toast of the message.
        ToastCommon.toast(this, failureMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A queued countdown tick would keep updating this closed screen for up to a minute.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each delayed message triggers one countdown step. handleMessage does nothing once the weak
     * reference has been cleared.
     */
    private class VerificationHandler extends Handler {
        private WeakReference<BindPhoneNumberActivity> mViewWeakReference;

        public VerificationHandler(BindPhoneNumberActivity bindPhoneNumberActivity) {
            this.mViewWeakReference = new WeakReference<>(bindPhoneNumberActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindPhoneNumberActivity bindPhoneNumberActivity = mViewWeakReference.get();
            if (bindPhoneNumberActivity != null) {
                // While mNum is above 0 the countdown continues; once it is 0, the button is
                // restored.
                if (bindPhoneNumberActivity.mNum > 0) {
                    bindPhoneNumberActivity.startCountDown();
                } else {
                    bindPhoneNumberActivity.endCountDown();
                }
            }
        }
    }

    /**
     * Each call shows the decremented value and replaces any pending tick with a single tick one
     * second later, so repeated calls never run two countdowns side by side.
     */
    private void startCountDown() {
        //倒计时开始
        mNum--;
        if (mHandler != null) {
            // Only the first tick disables and greys the button; later ticks find it unclickable
            // and just update the text.
            if (mGetVerificationTv.isClickable()) {
                mGetVerificationTv.setClickable(false);
                mGetVerificationTv.setTextColor(getResources().getColor(R.color.color_text_default));
            }
            mGetVerificationTv.setText(mNum + getString(R.string.countdown));
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    //    恢复点击状态
    private void endCountDown() {
        // Makes the code button clickable again with the reacquire text and the theme_color7
        // colour, and drops any tick still queued.
        mGetVerificationTv.setClickable(true);
        mGetVerificationTv.setText(getString(R.string.reacquire));
        mGetVerificationTv.setTextColor(getResources().getColor(R.color.theme_color7));
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
