/*
 * Launch screen that decides where the app starts. onCreate reads six saved cookie values to set
 * type and, in the online build, the base address. After each resume and a 500 ms delay, it either
 * shows the agreement fragment or, once that was agreed, runs a one-second countdown. Agreeing,
 * the countdown reaching 0, or a tap on it all route to MainActivity when the cookies exist,
 * otherwise to the guide on first install or else to login, and this activity then finishes. Saved
 * fragment state is dropped both when saving and when creating.
 */
package cn.raltetor.civilfamily.module.activities.launch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.module.activities.guide.GuideActivity;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.fragments.MsgFragment;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.view.CountDownProgressView;

public class LaunchActivity extends MVPBaseActivity<LaunchContract.View, LaunchPresenter> implements LaunchContract.View {
    CountDownProgressView mCdpv;

    /**
     * Stays 0 unless onCreate finds all six cookie values, in which case it becomes 1, and
     * navigation then opens MainActivity instead of the guide or login.
     */
    private int type;
    private MsgFragment msgFragment;
    private MsgFragment showFg;
    //保存的fragment状态所用的key
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不恢复已保存的fragment
        if (savedInstanceState != null) {
            // The saved fragments are dropped before super.onCreate so that no old agreement
            // fragment is restored, since a restored one would be a new instance without the
            // listener set in initProtocol.
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.inject(this);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initProtocol();
        String cookies = SPUtil.getString(this, "string_cookies");
        String domain = SPUtil.getString(this, "domain_cookies");
        // -1 is the not-found marker, so a stored expiry of exactly -1 also counts as missing.
        long expiresAt = SPUtil.getLong(this, "expiresat_cookies", -1);
        String name = SPUtil.getString(this, "name_cookies");
        String path = SPUtil.getString(this, "path_cookies");
        String value = SPUtil.getString(this, "value_cookies");
        // Every one of the six values must be present, and any single one missing keeps type at 0.
        if (cookies != null && domain != null && expiresAt != -1 && name != null && path != null && value != null) {
            type = 1;
            //采用动态获取ip正式环境用
            if (AppConfig.ONLINE) {
                // When AppConfig.ONLINE is set, the base address comes from the stored choice, and
                // an empty or missing choice falls back to a fixed address and channel.
                AppConfig.BASE_IP = SPUtil.getString(this, "choose_family_ip");
                if (TextUtils.isEmpty(AppConfig.BASE_IP)) {
                    AppConfig.BASE_IP = "https://www.service-host.example/family-application";
                    AppConfig.CHANNEL = 3;
                }
            }
        }

        //添加监听事件
        mCdpv.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progress == 0) {
                    mCdpv.stop();
                    gotoNext();
                }
            }
        });
    }

    //初始化协议
    private void initProtocol() {
        msgFragment = new MsgFragment();
        // Agreeing records the flag so later launches skip the prompt, then navigates at once with
        // no countdown, while declining closes the activity and records nothing.
        msgFragment.setOnAgreementListener(new MsgFragment.OnAgreementListener() {
            @Override
            public void agree() {
                SPUtil.putBoolean(getContext(), "family_agreement", true);
                gotoNext();
            }

            @Override
            public void exit() {
                finish();
            }
        });
    }

    //显示隐私协议
    private void showProtocol() {
        // Runs 500 ms after every onResume, so the agreement is checked again each time the screen
        // returns to the foreground.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean agree = SPUtil.getBoolean(getContext(), "family_agreement", false);
                if (!agree) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    if (!msgFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("first") == null) {
                        if (showFg != null) {
                            ft.hide(showFg).show(msgFragment);
                        } else {
                            msgFragment.show(manager, "first");
                        }
                    } else {
                        if (showFg != null) {
                            ft.hide(showFg).show(msgFragment);
                        } else {
                            msgFragment.show(manager, "first");
                        }
                    }
                    showFg = msgFragment;
                    try {
                        // The commit is skipped while finishing. commitAllowingStateLoss still
                        // commits after state was saved, and any exception from it or from running
                        // the pending transactions is printed, not thrown.
                        if (!isFinishing()) {
                            ft.commitAllowingStateLoss();
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    showCountDown();
                }
            }
        }, 500);
    }

    /**
     * Does nothing once onDestroy has nulled the view, because the delayed task from showProtocol
     * can still run after that.
     */
    private void showCountDown(){
        if (mCdpv != null) {
            //设置时间
            mCdpv.setTimeMillis(1000L);
            //开始倒计时
            mCdpv.start();
        }
    }

    //跳转到下一页
    private void gotoNext() {
        // Called on every path through gotoNext and through onViewClicked.
        MyApplication.getApplication().initBaseConf();
        // For type 0 the first-install flag defaults to true when it was never written, which
        // gives GuideActivity, and otherwise LoginActivity. Type 1 opens MainActivity, and any
        // other value starts nothing, but the activity still finishes.
        switch (type) {
            case 0:
                Intent intent;
                if (SPUtil.getBoolean(this, "INSTALLATION_FIRST", true)) {
                    intent = new Intent(this, GuideActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case 1:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //不保存fragment状态
        if (outState != null) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProtocol();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCdpv = null;
    }

    /**
     * Tapping the countdown skips the wait. It routes like gotoNext.
     */
    public void onViewClicked() {
        // The countdown is stopped before navigating, because the listener set in onCreate would
        // otherwise also call gotoNext when it reaches 0.
        mCdpv.stop();
        MyApplication.getApplication().initBaseConf();
        switch (type) {
            case 0:
                Intent intent;
                if (SPUtil.getBoolean(this, "INSTALLATION_FIRST", true)) {
                    intent = new Intent(this, GuideActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case 1:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;
        }
        finish();
    }
}
