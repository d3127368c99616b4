/*
 * Hosts the bottom-menu screen and drives the in-app update. Each resume asks the presenter for
 * the message count, and also for the latest version when at least eight hours have passed since a
 * stored time. gCheckVersionSuccess compares version strings part by part and may show an update
 * dialog. downLoadApk checks the install and storage permissions, then a single-thread pool
 * downloads the APK while UpdateHandler carries progress, install and failure messages back to the
 * thread that created it.
 */
package cn.raltetor.civilfamily.module.activities.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.raltetor.civilfamily.Constant;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.adapter.MenuFragmentAdapter;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.dialog.CustomDialog;
import cn.raltetor.civilfamily.dialog.DownProgressDialog;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.dialog.TaskDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.listener.OnClickMenuBottomListener;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.PermissionUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.MenuBottomView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends MVPBaseActivity<MainContract.View, MainPresenter> implements MainContract.View, OnClickMenuBottomListener {
    private static final String TAG = "MainActivity";
    /**
     * 底部导航栏
     */
    @InjectView(R.id.mbv)
    MenuBottomView mMbv;
    @InjectView(R.id.framelayout)
    FrameLayout mFramelayout;

    /**
     * Message codes for UpdateHandler: download finished, bytes received so far in arg1, and
     * download failed.
     */
    private static final int IN_STALL = 0;
    private static final int IN_PROGRESS = 1;
    private static final int IN_FAIL = 2;

    private MenuFragmentAdapter mMenuFragmentAdapter;
    /**
     * Downloaded APK; set on the download thread and read by installApk after the IN_STALL
     * message.
     */
    private File file;
    private DownProgressDialog mDownProgressDialog;
    /**
     * Update dialog last shown; onResume dismisses it, and its button listener dismisses it before
     * downloading.
     */
    private CustomDialog mBuilderWithUpDialog;

    /**
     * Created during field initialization, so the handler is bound to the looper of the thread
     * that constructs the activity.
     */
    private UpdateHandler mHandler = new UpdateHandler(MainActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // On KitKat and later the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mMbv.setOnClickMenuBottomListener(this);
        // Starts on the second bottom tab; onResume may switch to the page stored in
        // MyApplication.
        mMbv.setPage(MenuBottomView.SECOND_BT);
    }

    @Override
    public void onBottomClick(int pos) {
        // The adapter is built on the first click and the same instance serves every later click.
        getMenuAdapter().showFragment(pos, this);
        Log.d("main  onBottomClick",pos+"-------");
    }

    private MenuFragmentAdapter getMenuAdapter() {
        if (mMenuFragmentAdapter == null) {
            mMenuFragmentAdapter = new MenuFragmentAdapter();
        }
        return mMenuFragmentAdapter;
    }

    @Override
    public void gCheckVersionSuccess(CheckVersionBean checkVersionBean) {
        // Any missing level of the nested response ends the check without a dialog.
        if (checkVersionBean == null || checkVersionBean.getMetaData() == null || checkVersionBean.getMetaData().getLatestAppClient() == null || checkVersionBean.getMetaData().getLatestAppClient().getAndroid() == null) {
            return;
        }
        final CheckVersionBean.MetaDataBean.LatestAppClientBean.AndroidBean androidBean = checkVersionBean.getMetaData().getLatestAppClient().getAndroid();
        String versionName = null;
        // versionName stays null if the package lookup fails, which skips the comparison below.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs only when both version strings are present and differ as text; parts are then
        // compared as integers, so 1.2.10 counts as newer than 1.2.9.
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(androidBean.getVersion()) && !versionName.equals(androidBean.getVersion())) {
            String[] locaVersion = versionName.split("\\.");
            String[] serviceVersion = androidBean.getVersion().split("\\.");
            //判断是否需要强制升级
            boolean flag = false;
            // The first part where force and local differ decides. Local 1.2.3 against force 1.3.0
            // is equal at part 0 and 3 > 2 at part 1, so flag becomes true; parts that are all
            // equal leave it false.
            if (androidBean.getForceVersion() != null) {
                // A non-numeric part, or a force string with fewer parts than the local one,
                // throws before any break, so flag stays false.
                try {
                    String[] forceVersion = androidBean.getForceVersion().split("\\.");
                    for (int i = 0; i < locaVersion.length; i++) {
                        int fversion = Integer.parseInt(forceVersion[i]);
                        int vversion = Integer.parseInt(locaVersion[i]);
                        if (fversion > vversion) {

                            flag = true;
                            //强制升级
                            break;
                        } else if (fversion < vversion) {
                            flag = false;
                            //普通升级

                            break;
                        }

                    }
                } catch (Exception e) {
                }
            }


            // Only the parts both strings have are compared, and the first difference decides.
            // Local 1.2.3 with server 1.3.0 shows the dialog, and server 1.1.9 stops without one.
            // Local 1.2 with server 1.2.1 shows nothing.
            for (int i = 0; i < locaVersion.length && i < serviceVersion.length; i++) {
                int service = Integer.valueOf(serviceVersion[i]);
                int loca = Integer.valueOf(locaVersion[i]);

                if (service > loca) {
                    //有新版本，弹出升级对话框
                    TaskDialog.Builder builderWithUp = new TaskDialog.Builder(this);
                    builderWithUp.setTitle(getString(R.string.find_news_apk));
                    builderWithUp.setTitleContent(getString(R.string.upgrade) + androidBean.getVersion() + getString(R.string.normal_use));
                    List<String> objects = new ArrayList<>();
                    // Literal backslash-n pairs in the description become real line breaks.
                    objects.add(androidBean.getDescribe().replace("\\n", "\n"));
                    builderWithUp.setContent(objects);
                    // Passes 0 when the force check set flag and 1 otherwise.
                    builderWithUp.setUpType(flag ? 0 : 1);
                    builderWithUp.setPositiveButton(getString(R.string.up_lv), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBuilderWithUpDialog.dismiss();
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The server version is appended as a query string to the
                                    // download URL.
                                    downLoadApk(androidBean.getAppUrl() + "?" + androidBean.getVersion());
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    });

                    mBuilderWithUpDialog = builderWithUp.create();
                    // Back presses and touches outside do not close the dialog.
                    mBuilderWithUpDialog.setCancelable(false);
                    mBuilderWithUpDialog.setCanceledOnTouchOutside(false);
                    mBuilderWithUpDialog.show();
                    // Stops the loop once the dialog is shown, so each check shows at most one.
                    break;
                } else if (service < loca) {
                    break;
                }
            }
        }

    }


    @Override
    public void gMessageCountSuccess(MessageCountBean messageCountBean) {

        // Only a response whose code equals STATUS_OK is forwarded.
        if (messageCountBean.getCode() == HttpResponseCode.STATUS_OK) {
            // Posted sticky so subscribers that register later still receive the latest count.
            EventBus.getDefault().postSticky(new EventBusMessage(0, messageCountBean.getData()));
        }
    }

    /**
     * Failures of both requests are ignored on this screen.
     */
    @Override
    public void onFailure(int type, String failureMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A dialog left from an earlier check is closed before a new check may show another.
        if (mBuilderWithUpDialog != null && mBuilderWithUpDialog.isShowing()) {
            mBuilderWithUpDialog.dismiss();
        }
        // A missing value defaults to 0, so the check runs. Elapsed time is cut to whole hours, so
        // 7 h 59 min gives 7 and skips the check.
        long declinedTime = SPUtil.getLong(this, "UPDATE_VERSION", 0);
        long elapsed = System.currentTimeMillis() - declinedTime;
        if ((elapsed / (1000 * 60 * 60)) >= 8) {
            String versionUrl = AppConfig.BASE_IP + AppConfig.UPDATE_IP;
            mPresenter.gCheckVersion(bindObs(getRequestService().gCheckVersion(versionUrl)));
        }

        // The message count is requested on every resume, with no time limit.
        mPresenter.gMessageCount(bindObs(getRequestService().gMessageCount()));

        // A page of -1 leaves the current tab as it is.
        int page = MyApplication.getApplication().getMainPage();
        if (page != -1 && mMbv != null) {
            mMbv.setPage(page);
        }
    }

    /**
     * 下载apk
     */
    private void downLoadApk(final String url) {

        // From Android O the app needs permission to install packages. Without it the user is
        // offered this app's details settings and no download starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            SingleDialog singleDialog = new SingleDialog(this, getString(R.string.update_app_tips), getString(R.string.permisstion_ins));
            singleDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                @Override
                public void onConfirmListener() {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                }
            });
            singleDialog.show();
            return;
        }

        // Writing the APK to external storage needs the storage permission. Without it the user is
        // again offered the details settings and the method returns.
        if (!PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE",MainActivity.this)){
            SingleDialog singleDialog = new SingleDialog(this,
                    getString(R.string.permisstion),
                    getString(R.string.permisstion_page));
            singleDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                @Override
                public void onConfirmListener() {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            packageURI);
                    startActivity(intent);
                }
            });
            singleDialog.show();
            return;
        }

        //下载对话框
        mDownProgressDialog = new DownProgressDialog(this);
        mDownProgressDialog.show();
        // The download runs on a new single-thread pool, away from the calling thread, and its
        // outcome is posted to mHandler.
        getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Assigns the field that installApk reads; the callee also sets it.
                    file = getFileFromServer(url, mDownProgressDialog);
                    mDownProgressDialog.dismiss();
                    Message mg = new Message();
                    // No file when external storage is not mounted: nothing to install.
                    mg.what = file != null ? IN_STALL : IN_FAIL;
                    mHandler.sendMessage(mg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mDownProgressDialog.dismiss();
                    mHandler.sendEmptyMessage(IN_FAIL);
                }
            }
        });
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it streams the URL into a fixed
     * file name, replacing any earlier copy, and returns that file. Network and IO errors
     * propagate to the caller.
     */
    public File getFileFromServer(String path, DownProgressDialog pd) throws Exception {
        //如果相等的话表示sdcard挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            URL url = new URL(path);
            //如果相等,URL打开连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase gets a 5000 ms limit; no read timeout is set here.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            int max = conn.getContentLength();
            pd.setMax(max);

            InputStream is = conn.getInputStream();
            file = new File(Environment.getExternalStorageDirectory() + getString(R.string.my_file), "family-latest.apk");
            // The parent directory is created first so the output stream can open the file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                int len = -1;
                byte[] buffer = new byte[1024];
                int total = 0;
                // Reads up to 1024 bytes at a time and posts the running total after each chunk.
                // With full reads, a 2548-byte file posts 1024, 2048, then 2548.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    Message mg = new Message();
                    mg.what = IN_PROGRESS;
                    mg.arg1 = total;
                    mHandler.sendMessage(mg);
                }
            } finally {
                // The finally block closes the file, both streams and the connection even when a
                // read or write fails.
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
     * 安装应用
     *
     */
    protected void installApk() {
        // From Android N a file URI can't be handed to another app, so a FileProvider content URI
        // with a temporary read grant is used. Older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "cn.raltetor.civilfamily.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }

    }


    /**
     * Turns the download thread's messages into UI work. IN_STALL starts the installer,
     * IN_PROGRESS moves the progress bar to arg1 bytes, and IN_FAIL shows a toast. The activity is
     * held through a WeakReference.
     */
    class UpdateHandler extends Handler {

        private final WeakReference<MainActivity> mMainActivityWeakReference;

        public UpdateHandler(MainActivity mainActivity) {
            mMainActivityWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity mainActivity = mMainActivityWeakReference.get();
            switch (msg.what) {
                case IN_STALL:
                    mainActivity.installApk();
                    break;
                case IN_PROGRESS:
                    mainActivity.mDownProgressDialog.setProgresBar(msg.arg1);
                    break;
                case IN_FAIL:
                    ToastCommon.toast(mainActivity, mainActivity.getString(R.string.request_exception));
                    break;
            }

        }
    }

    /**
     * One core thread, one maximum and an unbounded deque, so an extra task would queue rather
     * than be rejected.
     */
    private ThreadPoolExecutor getThreadPoolExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // Each download makes a new pool: its thread ends 5 s after the download instead of lingering.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when exitApp shows the hint; a second press within the window finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitApp()) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean exitApp() {
        // Returns true and restarts the window when more than Constant.EXIT_APP ms have passed
        // since the last hint, otherwise false. Two presses closer together than that window give
        // true, then false.
        if ((System.currentTimeMillis() - exitTime) > Constant.EXIT_APP) {
            ToastCommon.nativityToast(this, getString(R.string.click_again));
            exitTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }
}
