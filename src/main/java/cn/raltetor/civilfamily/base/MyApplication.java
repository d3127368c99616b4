/*
 * Process-wide Application object that keeps a static handle to itself, holds a few mutable fields
 * that screens share, and at startup builds a device identity string that it saves to shared
 * preferences through SPUtil. onCreate stores the instance before calling initSSICAgent, which
 * reads it back through getApplication(), so that order must be kept.
 */
package cn.raltetor.civilfamily.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.raltetor.civilfamily.utils.DeviceUtil;
import cn.raltetor.civilfamily.utils.FileUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.UuidUtils;

import com.mob.MobSDK;

import java.util.UUID;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getApplication() returns null before that point.
     */
    private static MyApplication sBaseApplication;

    public String mStudentId;

    public String playerName;
    public int playerSex = -1;
    /**
     * Holds -1 when no page is pending; getMainPage consumes the value.
     */
    private int mMainPage = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        sBaseApplication = this;
        initSSICAgent();
    }

    public void initBaseConf() {
        //初始化MobSDK
        MobSDK.init(this);
        MultiDex.install(this);
    }

    public static MyApplication getApplication() {
        return sBaseApplication;
    }

    public void setMainPage(int index) {
        mMainPage = index;
    }

    /**
     * Read-once: returns the stored index and resets it to -1, so setMainPage(2) followed by two
     * calls yields 2 and then -1.
     */
    public int getMainPage() {
        int page = mMainPage;
        mMainPage = -1;
        return page;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes secondary dex
        // classes available before any startup code touches them.
        MultiDex.install(this);
    }


    private void initSSICAgent() {
        String ver = DeviceUtil.getVersionStr(getApplication()); // 应用版本号
        String channel = DeviceUtil.getChannelName(getApplication()); // 渠道名
        String androidId = DeviceUtil.getAndroidId(getApplication());  // androidId

        // Lookup order is preferences, then FileUtil.readSDcard, then a fresh random UUID that is
        // also written out with writeSDcard; null and empty count as missing at each step.
        String uuid = SPUtil.getString(getApplication(), "UUID"); // 先从Sp获取uuid
        if (uuid == null || uuid.equals("")) {
            uuid = FileUtil.readSDcard(); // 从硬盘获取
            if (uuid == null || uuid.equals("")) {
                uuid = UUID.randomUUID().toString(); // 已上都获取不到，则随机获取一个
                //写入硬盘
                FileUtil.writeSDcard(uuid);
            }
        }
        String shortUuid = UuidUtils.shorter(uuid); // UUID minimize
        // When androidId is null the whole androidid segment is left out of the agent string
        // instead of printing "null".
        String androidIdStr = ", androidid=" + androidId;
        if (androidId == null)
            androidIdStr = "";
        String sysVer = DeviceUtil.getSystemVersion();  // Android版本号
        String model = DeviceUtil.getSystemModel();  // android手机型号
        String network = DeviceUtil.getAPNType(getApplication()); // 当前网络

        // #SSIC-Agent
        String ssicAgent = "civilfamily/android " + ver +
                ": c=" + channel +
                ", udid=" + shortUuid +
                ", sv=" + sysVer +
                ", cb=" + model +
                androidIdStr +
                ", network=" + network;

        // The full id is saved under "UUID", the key checked above, so later starts stop at the
        // first lookup step.
        SPUtil.putString(getApplication(), "udid", shortUuid);
        SPUtil.putString(getApplication(), "UUID", uuid);
        SPUtil.putString(getApplication(), "SSIC-Agent", ssicAgent);
    }
}
