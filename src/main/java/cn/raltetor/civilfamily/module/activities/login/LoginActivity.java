/*
 * Signs a user in with a phone number and verification code or through WeChat authorization, and
 * also checks for, downloads and installs app updates. Clicks arrive in onViewClicked, which
 * validates input and hands requests to the presenter; results come back through the
 * LoginContract.View callbacks. A resend countdown counted down in mNum runs on
 * VerificationHandler. An APK download runs on a worker thread and reports progress, completion
 * and failure to UpdateHandler on the main thread. WechatLoginBroadCast, registered in onResume
 * and unregistered in onDestroy, finishes the WeChat path.
 */
package cn.raltetor.civilfamily.module.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.Constant;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.dialog.CustomDialog;
import cn.raltetor.civilfamily.dialog.DownProgressDialog;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.dialog.TaskDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.bindphonenumber.BindPhoneNumberActivity;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;
import cn.raltetor.civilfamily.module.activities.main.CheckVersionBean;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.KeyBoardUtil;
import cn.raltetor.civilfamily.utils.PermissionUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    /**
     * Icons for the agreement toggle: drawleft_s when selected, drawleft_us when not. Both are
     * built in onCreate.
     */
    Drawable drawleft_s;
    Drawable drawleft_us;
    /**
     * These view fields are filled by LoginActivity$$ViewInjector during ButterKnife.inject. They
     * are null before that call and after reset.
     */
    EditText mAccountEt;
    ImageView mAccountDelIv;
    EditText mVerificationEt;
    TextView mGetVerificationTv;
    Button mLoginBtn;
    TextView mCheck;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. onDestroy
     * sets it to null, and then startCountDown and endCountDown skip their handler work.
     */
    private VerificationHandler mHandler = new VerificationHandler(this);
    /**
     * Seconds left in the resend countdown. Set to 60 after a successful code request and
     * decremented once per tick.
     */
    private int mNum;

    /**
     * Created by weChatAuth on first use and reused afterwards.
     */
    private IWXAPI api;
    private UpdateHandler mUpHandler = new UpdateHandler(this);
    private CustomDialog mBuilderWithUpDialog;
    private DownProgressDialog mDownProgressDialog;
    /**
     * The downloaded APK. getFileFromServer writes it on the worker thread and installApk reads it
     * on the main thread.
     */
    private File file;
    private WechatLoginBroadCast mWechatLoginBroadCast;
    /**
     * Message codes for UpdateHandler: install, progress (arg1 holds bytes so far), and failure.
     */
    private static final int IN_STALL = 0;
    private static final int IN_PROGRESS = 1;
    private static final int IN_FAIL = 2;
    /**
     * Agreement state, toggled by tv_check; login refuses to proceed while it is false.
     */
    boolean mIsSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        // Restores the account saved by gLoginSuccess. This runs before initEvent adds the text
        // watcher, so the delete icon's visibility has to be set by hand below.
        mAccountEt.setText(SPUtil.getString(LoginActivity.this, "string_account"));
        initEvent();
        if (TextUtils.isEmpty(mAccountEt.getText().toString().trim())) {
            mAccountDelIv.setVisibility(View.GONE);
        } else {
            mAccountDelIv.setVisibility(View.VISIBLE);
        }

        // The environment picker is shown and wired only when AppConfig.ONLINE is true; otherwise
        // AppConfig.BASE_IP is not touched here.
        if (AppConfig.ONLINE) {
            chooseHttp();
        }

        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets bounds of
        // its minimum size here. Without bounds it would draw at zero size.
        drawleft_s = getContext().getResources().getDrawable(R.mipmap.ic_pay_high2);
        drawleft_s.setBounds(0, 0, drawleft_s.getMinimumWidth(), drawleft_s.getMinimumHeight());
        drawleft_us = getContext().getResources().getDrawable(R.mipmap.ic_pay_defaut);
        drawleft_us.setBounds(0, 0, drawleft_us.getMinimumWidth(), drawleft_us.getMinimumHeight());
    }

    // Lets the server environment be picked from a radio group; the choice is persisted.
    private void chooseHttp() {
        RadioGroup rg = findViewById(R.id.rg);
        RadioButton rb1 = findViewById(R.id.rb1);
        RadioButton rb2 = findViewById(R.id.rb2);
        RadioButton rb3 = findViewById(R.id.rb3);
        RadioButton rb4 = findViewById(R.id.rb4);
        RadioButton rb5 = findViewById(R.id.rb5);

        // An empty stored value falls back to the rb3 address with channel 3. The switch maps a
        // stored address to its channel and checks the matching button. An address that matches no
        // case leaves CHANNEL as it was and checks no button.
        AppConfig.BASE_IP = SPUtil.getString(this, "choose_family_ip");
        if (TextUtils.isEmpty(AppConfig.BASE_IP)) {
            AppConfig.BASE_IP = "https://www.lunch-portal.example/family-application";
            AppConfig.CHANNEL = 3;
        }
        switch (AppConfig.BASE_IP) {
            case "http://test.family-host.example/family-application":
                AppConfig.CHANNEL = 1;
                rb1.setChecked(true);
                break;

            case "http://uat.family-host.example/family-application":
                AppConfig.CHANNEL = 2;
                rb2.setChecked(true);
                break;

            case "https://www.lunch-portal.example/family-application":
                AppConfig.CHANNEL = 3;
                rb3.setChecked(true);
                break;
            case "http://sit.family-host.example/family-application":
                rb4.setChecked(true);
                AppConfig.CHANNEL = 4;
                break;
            case "http://10.4.1.12:9002/family-application":
                AppConfig.CHANNEL = 5;
                rb5.setChecked(true);
                break;

            default:
                break;
        }
        // The listener is attached only after the initial setChecked calls, so restoring the saved
        // choice neither fires it nor saves the address again.
        rg.setVisibility(View.VISIBLE);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets both BASE_IP and CHANNEL, but only the address is persisted;
                // the switch above derives CHANNEL from it again on the next chooseHttp call.
                setRequestNull();
                switch (checkedId) {
                    case R.id.rb1:
                        AppConfig.BASE_IP = "http://test.family-host.example/family-application";
                        AppConfig.CHANNEL = 1;
                        break;
                    case R.id.rb2:
                        AppConfig.BASE_IP = "http://uat.family-host.example/family-application";
                        AppConfig.CHANNEL = 2;
                        break;
                    case R.id.rb3:
                        AppConfig.BASE_IP = "https://www.lunch-portal.example/family-application";
                        AppConfig.CHANNEL = 3;
                        break;
                    case R.id.rb4:
                        AppConfig.BASE_IP = "http://sit.family-host.example/family-application";
                        AppConfig.CHANNEL = 4;
                        break;
                    case R.id.rb5:
                        AppConfig.BASE_IP = "http://10.4.1.12:9002/family-application";
                        AppConfig.CHANNEL = 5;
                        break;
                }
                SPUtil.putString(LoginActivity.this, "choose_family_ip", AppConfig.BASE_IP);
            }
        });
    }

    /**
     * Keeps the delete icon in step with the account field and lets the keyboard's send action
     * submit the login.
     */
    private void initEvent() {
        mAccountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw text, while onCreate checks the trimmed text. An account made
                // only of spaces therefore shows the icon here but hides it in onCreate.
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
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after login.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any update dialog still open before the check below can build and show a new one
        // into mBuilderWithUpDialog.
        if (mBuilderWithUpDialog != null && mBuilderWithUpDialog.isShowing()) {
            mBuilderWithUpDialog.dismiss();
        }
        // Runs the version check only when at least 8 whole hours have passed since the time
        // stored under UPDATE_VERSION. dTime is in milliseconds and one hour is 3,600,000 ms:
        // 30,000,000 ms gives h = 8 and the check runs, while 25,000,000 ms gives h = 6 and it is
        // skipped. A missing value reads as 0, so the check runs.
        long declinedTime = SPUtil.getLong(LoginActivity.this, "UPDATE_VERSION", 0);
        long dTime = System.currentTimeMillis() - declinedTime;
        long h = dTime / (60 * 1000 * 60);
        if (h >= 8) {
            mPresenter.gCheckVersion(bindObs(getRequestService().gCheckVersion(AppConfig.BASE_IP + AppConfig.UPDATE_IP)));
        }
        // The null test stops repeated onResume calls from registering the receiver twice. It is
        // registered once per activity and released in onDestroy.
        if (mWechatLoginBroadCast == null) {
            mWechatLoginBroadCast = new WechatLoginBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("authlogin");
            // The exported flag exists from Android 13. RECEIVER_NOT_EXPORTED limits delivery to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mWechatLoginBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mWechatLoginBroadCast, filter);
            }
        }
    }

    /**
     * Handles every view bound in LoginActivity$$ViewInjector, choosing the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_tv:
                Intent privacyIntent = new Intent(this, ArticleDetailActivity.class);
                // Both legal links open the same detail screen with intent_type 3. They differ
                // only in rule_type: 2 here, 1 for protocol_tv.
                privacyIntent.putExtra("intent_type", 3);
                privacyIntent.putExtra("rule_type", 2);
                startActivity(privacyIntent);
                break;

            case R.id.protocol_tv:
                Intent protocolIntent = new Intent(this, ArticleDetailActivity.class);
                protocolIntent.putExtra("intent_type", 3);
                protocolIntent.putExtra("rule_type", 1);
                startActivity(protocolIntent);
                break;
            case R.id.tv_check:
                // Flips the agreement flag and swaps the icon to match; login reads this flag.
                mIsSelect = !mIsSelect;
                if (mIsSelect) {
                    mCheck.setCompoundDrawables(drawleft_s, null, null, null);
                } else {
                    mCheck.setCompoundDrawables(drawleft_us, null, null, null);
                }
                break;
            case R.id.wechat_iv:
                weChatAuth();
                break;
            case R.id.ll:
                KeyBoardUtil.hideKey(mVerificationEt, LoginActivity.this);
                break;
            case R.id.account_del_iv:
                mAccountEt.setText("");
                break;
            case R.id.login_bt:
                login();
                break;
            case R.id.get_verification_tv:
                // Requesting a code needs only a non-empty number; the 11-digit format check is
                // applied only in login.
                String phone = mAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastCommon.toast(this, getString(R.string.please_input_phone));
                    return;
                }
                mPresenter.gGetVerification(bindObs(getRequestService().gGetVerification(phone)));
                break;
            case R.id.get_imgcode_tv:
                mPresenter.gGetImgCode(bindObs(getRequestService().gGetImgCode(100, 55)));
                break;
        }
    }


    /**
     * Starts authorization only when the WeChat app is installed; isValidClient shows a toast
     * otherwise. The six stored cookie entries are removed first, as in login. The reply is not
     * read here; WechatLoginBroadCast handles the "authlogin" broadcast.
     */
    private void weChatAuth() {
        if (isValidClient("com.tencent.mm")) {
            SPUtil.remove(MyApplication.getApplication(), "domain_cookies");
            SPUtil.remove(MyApplication.getApplication(), "expiresat_cookies");
            SPUtil.remove(MyApplication.getApplication(), "name_cookies");
            SPUtil.remove(MyApplication.getApplication(), "path_cookies");
            SPUtil.remove(MyApplication.getApplication(), "value_cookies");
            SPUtil.remove(MyApplication.getApplication(), "string_cookies");
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APPID, true);
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "hsptest";
            api.sendReq(req);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure, each with its own toast: empty
     * account, account rejected by isTelephone, empty code, agreement not checked. Only when all
     * checks pass are the stored cookie entries cleared and the request sent.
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
        if (!mIsSelect) {
            ToastCommon.toast(this, getString(R.string.login_nocheck_msg));
            return;
        }
        SPUtil.remove(MyApplication.getApplication(), "domain_cookies");
        SPUtil.remove(MyApplication.getApplication(), "expiresat_cookies");
        SPUtil.remove(MyApplication.getApplication(), "name_cookies");
        SPUtil.remove(MyApplication.getApplication(), "path_cookies");
        SPUtil.remove(MyApplication.getApplication(), "value_cookies");
        SPUtil.remove(MyApplication.getApplication(), "string_cookies");
        mPresenter.gLogin(bindObs(getRequestService().gLogin(account, verification)));
    }

    /**
     * Accepts exactly 11 digits starting with 1. "13800000000" matches; "1380000000" (10 digits)
     * and "23800000000" do not.
     */
    public boolean isTelephone(String str) {
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * On STATUS_OK, stores the trimmed account for prefilling and the app token. A new user goes
     * to ChooseParentActivity with type 0 and returns before the success toast. Anyone else,
     * including a response without data, goes to MainActivity. Other codes are passed to
     * StatusCodeUtil.
     */
    @Override
    public void gLoginSuccess(LoginBean loginBean) {
        if (loginBean.getCode() == HttpResponseCode.STATUS_OK) {
            SPUtil.putString(LoginActivity.this, "string_account", mAccountEt.getText().toString().trim());
            if (loginBean.getData() != null) {
                SPUtil.putString(MyApplication.getApplication(), "token", loginBean.getData().getAppToken());
                if (loginBean.getData().isNew()) {
                    Intent intent = new Intent(this, ChooseParentActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            ToastCommon.toastSuccess(this, getString(R.string.login_success));
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "gLogin", loginBean.getCode());
        }
    }

    @Override
    public void gGetVerificationSuccess(BaseBean baseBean) {
        if (baseBean.getCode() != HttpResponseCode.STATUS_OK) {
            ToastCommon.toast(this, baseBean.getAlert());
            return;
        }
        // startCountDown decrements before showing, so the first text shown is 59.
        mNum = 60;
        startCountDown();
    }

    @Override
    public void gGetImgCodeSuccess(BaseBean baseBean) {
        // A successful response needs no action here; only an error code shows the server's alert
        // text.
        if (baseBean.getCode() != HttpResponseCode.STATUS_OK) {
            ToastCommon.toast(this, baseBean.getAlert());
            return;
        }
    }

    /**
     * A null link anywhere in the response chain, a missing local version name, an empty server
     * version or an exact string match ends the check without any message.
     */
    @Override
    public void gCheckVersionSuccess(CheckVersionBean checkVersionBean) {
        if (checkVersionBean == null) {
            return;
        }
        if (checkVersionBean.getMetaData() == null) {
            return;
        }
        if (checkVersionBean.getMetaData().getLatestAppClient() == null) {
            return;
        }
        if (checkVersionBean.getMetaData().getLatestAppClient().getAndroid() == null) {
            return;
        }
        String versionName = null;
        final CheckVersionBean.MetaDataBean.LatestAppClientBean.AndroidBean androidBean = checkVersionBean.getMetaData().getLatestAppClient().getAndroid();
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(androidBean.getVersion())) {
            return;
        }
        if (versionName.equals(androidBean.getVersion())) {
            return;
        }
        // Versions are compared part by part as integers after splitting on dots.
        String[] locaVersion = versionName.split("\\.");
        String[] serviceVersion = androidBean.getVersion().split("\\.");
        // flag is set when the installed version is below the forced minimum version
        boolean flag = false;
        // The first part where the forced and local versions differ decides the flag. Example:
        // forced "2.1.0" against local "2.0.5" differs at index 1 with 1 > 0, so flag is true. Any
        // exception in this loop is swallowed, and flag keeps the value it had at that point.
        if (androidBean.getForceVersion() != null) {
            try {
                String[] forceVersion = androidBean.getForceVersion().split("\\.");
                for (int i = 0; i < locaVersion.length; i++) {
                    int fversion = Integer.parseInt(forceVersion[i]);
                    int vversion = Integer.parseInt(locaVersion[i]);
                    if (fversion > vversion) {
                        flag = true;
                        break;
                    } else if (fversion < vversion) {
                        flag = false;
                        break;
                    }
                }
            } catch (Exception e2) {
                ;
            }
        }
        // The first part where the server value is higher shows the dialog and returns; the first
        // part where it is lower ends the loop. Example: local "1.2.3" and server "1.3.0" gives 3
        // > 2 at index 1, so the dialog is shown. Server "1.1.9" gives 1 < 2, so nothing happens.
        // "1.2" against "1.2.1" matches on every shared part, so no dialog is shown.
        for (int i = 0; i < locaVersion.length && i < serviceVersion.length; i++) {
            int service = Integer.valueOf(serviceVersion[i]);
            int loca = Integer.valueOf(locaVersion[i]);
            if (service > loca) {
                TaskDialog.Builder builderWithUp = new TaskDialog.Builder(this);
                builderWithUp.setTitle(getString(R.string.find_news_apk));
                builderWithUp.setTitleContent(getString(R.string.upgrade) + androidBean.getVersion() + getString(R.string.normal_use));
                List<String> objects = new ArrayList<>();
                // Turns each literal backslash-n pair in the description into a real line break.
                objects.add(androidBean.getDescribe().replace("\\n", "\n"));
                builderWithUp.setContent(objects);
                builderWithUp.setUpType(flag ? 0 : 1);
                builderWithUp.setPositiveButton(getString(R.string.up_lv),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilderWithUpDialog.dismiss();
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The server version is appended to the download address
                                        // as a query string.
                                        downLoadApk(androidBean.getAppUrl() + "?" + androidBean.getVersion());
                                        break;
                                }
                            }
                        });
                mBuilderWithUpDialog = builderWithUp.create();
                // Back and outside touches cannot close the dialog; it closes through its button
                // or in onResume.
                mBuilderWithUpDialog.setCancelable(false);
                mBuilderWithUpDialog.setCanceledOnTouchOutside(false);
                mBuilderWithUpDialog.show();
                return;
            } else if (service < loca) {
                break;
            }
        }
    }

    /**
     * From Android 8.0 the app must be allowed to request package installs; if it is not, a dialog
     * offers the app's settings page and no download starts. The same happens when the storage
     * write permission is missing. Only with both allowed does the download run on a fresh
     * single-thread pool behind DownProgressDialog.
     */
    private void downLoadApk(final String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !this.getPackageManager().canRequestPackageInstalls()) {
            final SingleDialog singleDialog = new SingleDialog(LoginActivity.this, getString(R.string.update_app_tips), getString(R.string.permisstion_ins));
            singleDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                @Override
                public void onConfirmListener() {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            });
            singleDialog.show();
        } else {
            if (!PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", this)) {
                final SingleDialog singleDialog = new SingleDialog(LoginActivity.this, getString(R.string.permisstion), getString(R.string.permisstion_page));
                singleDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                    @Override
                    public void onConfirmListener() {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                });
                singleDialog.show();
            } else {
                mDownProgressDialog = new DownProgressDialog(LoginActivity.this);
                mDownProgressDialog.show();
                getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A normal return posts IN_STALL even when getFileFromServer returned
                            // null, and installApk then works on whatever file holds. Any
                            // exception posts IN_FAIL instead.
                            getFileFromServer(url, mDownProgressDialog);
                            mDownProgressDialog.dismiss();
                            Message mg = new Message();
                            mg.what = IN_STALL;
                            mUpHandler.sendMessage(mg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mDownProgressDialog.dismiss();
                            mUpHandler.sendEmptyMessage(IN_FAIL);
                        }
                    }

                });
            }
        }
    }

    /**
     * Returns null without touching the network when external storage is not mounted. Otherwise it
     * streams the response into family-latest.apk under the directory named by R.string.my_file,
     * replaces any earlier copy, and records the result in file.
     */
    public File getFileFromServer(String urlText, DownProgressDialog progressDialog) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(urlText);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(Constant.CONNECT_TIMEOUT_LOGIN);
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed to the dialog unchanged.
            progressDialog.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.my_file), "family-latest.apk");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // Reads up to 1 KB at a time and posts the running total after each chunk. For a
                // 3,000-byte body read in full buffers, the totals are 1024, 2048 and 3000.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    Message mg = new Message();
                    mg.what = IN_PROGRESS;
                    mg.arg1 = total;
                    mUpHandler.sendMessage(mg);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Carries the download thread's messages onto the main thread: IN_STALL starts installApk,
     * IN_PROGRESS moves the bar to arg1 bytes, IN_FAIL shows a request error toast. It holds the
     * activity weakly.
     */
    class UpdateHandler extends Handler {
        private final WeakReference<LoginActivity> mLoginActivityWeakReference;

        public UpdateHandler(LoginActivity loginActivity) {
            mLoginActivityWeakReference = new WeakReference<LoginActivity>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LoginActivity loginActivity = mLoginActivityWeakReference.get();
            switch (msg.what) {
                case IN_STALL:
                    loginActivity.installApk();
                    break;
                case IN_PROGRESS:
                    loginActivity.mDownProgressDialog.setProgresBar(msg.arg1);
                    break;
                case IN_FAIL:
                    ToastCommon.toast(loginActivity, loginActivity.getString(R.string.request_exception));
                    break;
            }
        }
    }

    /**
     * Reports only login and verification-code failures: login shows the server's text, the code
     * request a fixed message. Other failure types are ignored here.
     */
    @Override
    public void onFailure(int failureType, String failureStr) {
        switch (failureType) {
            case LoginContract.FAILURE_GLOGIN:
                ToastCommon.toast(this, failureStr);
                break;
            case LoginContract.FAILURE_GGETVERIFICATION:
                ToastCommon.toast(this, getString(R.string.verification_failer));
                break;
        }
    }

    /**
     * Deletes the archive and stops unless isSignedLikeThisApp accepts it; a null file also fails
     * that check. From Android 7.0, file URIs cannot be handed to other apps, so the file goes
     * through the FileProvider authority with a read grant. Older versions use a plain file URI.
     */
    protected void installApk() {
        if (!isSignedLikeThisApp(file)) {
            if (file != null && file.exists()) {
                file.delete();
            }
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(LoginActivity.this, "cn.raltetor.civilfamily.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            LoginActivity.this.startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LoginActivity.this.startActivity(install);
        }
    }

    /**
     * Accepts the archive only if its package name equals this app's and its set of signatures
     * equals the installed app's set, in any order. An unreadable archive, empty signature arrays
     * or any exception give false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            if (archiveSignatures == null || installedSignatures == null
                    || archiveSignatures.length == 0 || installedSignatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each call decrements mNum, disables and greys the button on the first tick, shows the
     * seconds left, and queues the next tick one second later after clearing any pending one.
     * Starting from 60, the text runs from 59 down to 0. The tick after 0 sees mNum == 0 and calls
     * endCountDown, about 60 seconds after the request.
     */
    private void startCountDown() {
        mNum--;
        if (mHandler != null) {
            if (mGetVerificationTv.isClickable()) {
                mGetVerificationTv.setClickable(false);
                mGetVerificationTv.setTextColor(getResources().getColor(R.color.color_text_default));
            }
            mGetVerificationTv.setText(mNum + getString(R.string.countdown));
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Re-enables the button with its reacquire text and theme colour, and drops any queued tick.
     */
    private void endCountDown() {
        mGetVerificationTv.setClickable(true);
        mGetVerificationTv.setText(getString(R.string.reacquire));
        mGetVerificationTv.setTextColor(getResources().getColor(R.color.theme_color7));
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Takes the last fix from each enabled provider, skipping providers without one, and keeps the
     * fix with the smallest accuracy radius. Returns null when no provider has a fix.
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null
                    || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    /**
     * Each message is one countdown tick: the countdown continues while mNum is above 0 and ends
     * at 0. A tick that arrives after the activity is collected does nothing.
     */
    private class VerificationHandler extends Handler {
        private WeakReference<LoginActivity> mViewWeakReference;

        public VerificationHandler(LoginActivity loginActivity) {
            mViewWeakReference = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity loginActivity = mViewWeakReference.get();
            if (loginActivity != null) {
                if (loginActivity.mNum > 0) {
                    loginActivity.startCountDown();
                } else {
                    loginActivity.endCountDown();
                }
            }
        }
    }

    private ThreadPoolExecutor getThreadPoolExecutor() {
        // One core thread, one maximum thread and an unbounded queue, so submitted tasks run one
        // at a time in the order they were submitted.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5L,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // Each download makes a new pool: its thread ends 5 s after the download instead of lingering.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown ticks so none runs against a destroyed activity. Nulling mHandler
        // also makes any later startCountDown or endCountDown skip the handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        // The receiver exists only if onResume has run, so it is unregistered only in that case.
        if (mWechatLoginBroadCast != null) {
            unregisterReceiver(mWechatLoginBroadCast);
        }
    }

    /**
     * type defaults to 2 when the extra is absent, which matches neither branch. Type 0 opens
     * MainActivity and finishes this screen. Type 1 with a non-empty appToken opens
     * BindPhoneNumberActivity with the token and keeps this screen open.
     */
    class WechatLoginBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 2);
            String token = intent.getStringExtra("appToken");
            if (type == 0) {
                Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                ToastCommon.toastSuccess(LoginActivity.this, getString(R.string.login_success));
            } else if (type == 1) {
                if (!TextUtils.isEmpty(token)) {
                    Intent bindIntent = new Intent(LoginActivity.this, BindPhoneNumberActivity.class);
                    bindIntent.putExtra("appToken", token);
                    startActivity(bindIntent);
                }
            }
        }
    }

    /**
     * Treats the package as installed when the package manager from MobSDK's context can look it
     * up. Any Throwable, including the not-found exception, shows the not-installed toast and
     * returns false.
     */
    private boolean isValidClient(String packageName) {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable e) {
            ToastCommon.toast(this, R.string.wechat_uninstalled);
            return false;
        }
    }

}
