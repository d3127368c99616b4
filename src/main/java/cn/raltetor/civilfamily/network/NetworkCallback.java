/*
 * Subscriber base class for requests. When it is built with an Activity that is still running, it
 * shows a progress dialog from onStart until onCompleted or onError. On failure it turns the
 * exception type into a localized string and passes that to the abstract onError(String).
 * Subclasses implement onNext and onError(String). onStart runs on the thread that calls
 * subscribe, so a dialog needs that thread to be the main thread.
 */
package cn.raltetor.civilfamily.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求回调：传入 Activity 时请求期间显示加载框；失败时把异常转成用户看得懂的文字交给 onError(String)。
 * 业务码（code）由页面自己判断。
 */
public abstract class NetworkCallback<T> extends Subscriber<T> {

    private Context mContext;
    private String mLoadingMsg;
    private ProgressDialog mDialog;

    /**
     * With no context, mContext stays null: no dialog is shown, and messages come from the
     * Application context.
     */
    public NetworkCallback() {
    }

    /**
     * The default loading text is R.string.loading, read from the given context.
     */
    public NetworkCallback(Context context) {
        this(context, context.getString(R.string.loading));
    }

    public NetworkCallback(Context context, String loadingMsg) {
        mContext = context;
        mLoadingMsg = loadingMsg;
    }

    @Override
    public void onStart() {
        // Only an Activity that is not finishing can host the dialog; a plain Context or a
        // finishing Activity gets none.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(mLoadingMsg);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        onError(message(e));
    }

    public abstract void onError(String msg);

    private void dismiss() {
        // mDialog is non-null only if onStart created it, and that needs mContext to be an
        // Activity, so the cast holds. The isDestroyed check skips dismissing on a torn-down
        // window. Clearing mDialog either way makes a second call do nothing.
        if (mDialog != null && mDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private String message(Throwable e) {
        // 页面的 Context 带着用户选的语言，没有时用 Application。
        Context context = mContext != null ? mContext : MyApplication.getApplication();
        // Order matters: SocketTimeoutException is an IOException, so it must be tested before the
        // IOException branch, or a timeout would be reported as no network. For HttpException the
        // status code, e.g. 500, fills the format string.
        if (e instanceof SocketTimeoutException) {
            return context.getString(R.string.network_timeout);
        } else if (e instanceof HttpException) {
            return context.getString(R.string.network_server_error, ((HttpException) e).code());
        } else if (e instanceof JsonParseException) {
            return context.getString(R.string.network_data_error);
        } else if (e instanceof IOException) {
            return context.getString(R.string.network_unavailable);
        }
        return context.getString(R.string.request_exception);
    }
}
