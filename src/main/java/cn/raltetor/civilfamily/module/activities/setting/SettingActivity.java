/*
 * Shows the app version and the size of a cache directory on external storage, clears that
 * directory after confirmation, opens the language, protocol and privacy pages, and logs out.
 * setCache computes mSumSize, and the clear flow reads it to decide whether anything can be
 * cleared and what size to report. Logout goes through SettingPresenter. Both the presenter's
 * success and failure replies end in mineLogout, so local sign-out happens whatever the server
 * answers.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.CommonDialog;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.language.LanguageActivity;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.utils.DeviceUtil;
import cn.raltetor.civilfamily.utils.PermissionUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import java.io.File;

public class SettingActivity extends MVPBaseActivity<SettingContract.View, SettingPresenter> implements SettingContract.View {

    TextView mTitleTv;
    TextView mLanguageTv;
    TextView mVersionTv;
    TextView mCacheTv;

    /**
     * Total bytes of the cache directory's direct children as of the last setCache. It stays 0
     * when storage permission is missing or the directory does not exist, and the cache row treats
     * 0 as having no cache.
     */
    private long mSumSize = 0;
    /**
     * Time of the previous version-row tap, and how many taps in a row came less than 500 ms after
     * the one before.
     */
    private long preTime = 0;
    private int times = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);

        mTitleTv.setText(getString(R.string.setting));

        mVersionTv.setText("v "+DeviceUtil.getVersionStr(this));
        setCache();
    }



    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.cache_ll:
                // Without storage permission the files can't be measured or deleted, so the tap
                // only offers a shortcut to this app's system settings page.
                if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                    SingleDialog singleDialog = new SingleDialog(this,getString(R.string.permisstion),getString(R.string.permisstion_page));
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
                    if (mSumSize == 0) {
                        ToastCommon.toast(this, getString(R.string.currently_no_cache));
                    } else {
                        CommonDialog commonDialog = new CommonDialog(this, getString(R.string.prompt), getString(R.string.whether_to_clear) + Formatter.formatFileSize(this, mSumSize) + getString(R.string.setting_cache), null);
                        commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                            @Override
                            public void onConfirmListener() {
                                // Uses the same path as setCache and deletes only direct children;
                                // a subdirectory that isn't empty is not removed, so it is counted
                                // again below.
                                File file = new File(Environment.getExternalStorageDirectory() + getString(R.string.my_file));
                                if (file.exists() && file.isDirectory()) {
                                    File[] files = file.listFiles();
                                    for (int i = 0; i < files.length; i++) {
                                        files[i].delete();
                                    }
                                }
                                // The toast reads mSumSize before setCache recomputes it, so it
                                // reports the size measured before deletion rather than what
                                // remains.
                                ToastCommon.toast(SettingActivity.this, getString(R.string.clear_success) + Formatter.formatFileSize(SettingActivity.this, mSumSize) + getString(R.string.setting_cache_file));
                                setCache();
                            }
                        });
                        commonDialog.show();
                    }
                }
                break;
            case R.id.language_rl:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case R.id.protocol_ll:
                Intent intentAbout = new Intent(getContext(), ArticleDetailActivity.class);
                // The protocol and privacy rows differ only in rule_type: 1 here, 2 below.
                intentAbout.putExtra("intent_type", 3);
                intentAbout.putExtra("rule_type", 1);
                startActivity(intentAbout);
                break;
            case R.id.logout_bt:{
                CommonDialog logoutCommonDialog = new CommonDialog(this, getString(R.string.prompt), getString(R.string.logout),"");

                logoutCommonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                    @Override
                    public void onConfirmListener() {
                        // Confirming starts the server logout, and the result comes back through
                        // gLogoutSuccess or onFailure.
                        mPresenter.gLogout(bindObs(getRequestService().gLoginout()));
                    }
                });
                logoutCommonDialog.show();

            }
            break;
            case R.id.rl_version:
                // Several quick taps on the version row open the hidden UDID page
                long gap = System.currentTimeMillis()-preTime;
                preTime = System.currentTimeMillis();
                // Trace: preTime starts at 0, so the first tap gives a huge gap and times stays 0.
                // Each following tap within 500 ms adds one, so the eighth quick tap makes times 7
                // and opens the page. A slower tap resets the count, while further quick taps keep
                // times above 6 and open the page again.
                if(gap<500){
                    times++;
                }else{
                    times=0;
                }
                if(times>6){
                    Intent colorEggIntent = new Intent(this, ColorEggActivity.class);
                    startActivity(colorEggIntent);
                }
                break;
            case R.id.privacy_ll:
                Intent intentPrivacy = new Intent(getContext(), ArticleDetailActivity.class);
                intentPrivacy.putExtra("intent_type", 3);
                intentPrivacy.putExtra("rule_type", 2);
                startActivity(intentPrivacy);
                break;
        }
    }

    /**
     * Either prompts for permission or recomputes mSumSize from the length of each direct child
     * and shows it. For example, files of 1000, 2000 and 500 bytes give 3500, and a subdirectory
     * adds its own entry's length, not the files inside it.
     */
    private void setCache() {
        if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
            SingleDialog singleDialog = new SingleDialog(this,getString(R.string.permisstion),getString(R.string.permisstion_page));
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
            File file = new File(Environment.getExternalStorageDirectory() + getString(R.string.my_file));
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // Reset before summing so that a call after clearing does not add onto the old
                // total; if the directory is missing, this is skipped and the old value and text
                // remain.
                mSumSize = 0;
                for (int i = 0; i < files.length; i++) {
                    mSumSize += files[i].length();
                }
                mCacheTv.setText(Formatter.formatFileSize(this, mSumSize));
            }
        }
    }

    @Override
    public void gLogoutSuccess(BaseBean baseBean) {
        mineLogout();
    }


    @Override
    public void onFailure(int type, String failureMsg) {
        switch (type) {
            // Only logout failures arrive here, and they get the same local sign-out as a success,
            // so stored cookies are removed even without server confirmation.
            case SettingContract.FAILURE_GLOGOUT:
                mineLogout();
                break;
        }
    }

    /**
     * Removes the six preference keys holding cookie data, then starts LoginActivity with
     * CLEAR_TASK and NEW_TASK, which finishes every activity in the current task so Back cannot
     * return to signed-in screens.
     */
    private void mineLogout(){
        SPUtil.remove(MyApplication.getApplication(), "domain_cookies");
        SPUtil.remove(MyApplication.getApplication(), "expiresat_cookies");
        SPUtil.remove(MyApplication.getApplication(), "name_cookies");
        SPUtil.remove(MyApplication.getApplication(), "path_cookies");
        SPUtil.remove(MyApplication.getApplication(), "value_cookies");
        SPUtil.remove(MyApplication.getApplication(), "string_cookies");
        ToastCommon.toastSuccess(this,getString(R.string.logout_success));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
