/*
 * Non-cancellable download progress dialog. setMax records the total and setProgresBar updates the
 * bar, a percentage, and a formatted current/total size. Views are found in onCreate, so both
 * setters need the dialog to have been shown first. setMax must come before setProgresBar, because
 * the percentage divides by the stored maximum and a zero maximum throws ArithmeticException.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;

/**
 * Download Progress Dialog
 */
public class DownProgressDialog extends AlertDialog {


    private final Context mContext;

    private ProgressBar mProgressBar;
    private TextView mPercentTv, mSizeTv;

    /**
     * 进度条最大值，用于计算进度百分比
     */
    private int mMaxInt;
    /**
     * 进度条最大值，用于显示 当前/总共 的大小信息
     */
    private String mMaxStr;


    public DownProgressDialog(Context context) {
        super(context);
        this.mContext = context;
        //设置点击外部不可取消dialog
        setCanceledOnTouchOutside(false);
        //设置点击返回按钮不能取消dialog
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progressdialog);
        mProgressBar = findViewById(R.id.pb);
        mPercentTv = findViewById(R.id.tv1);
        mSizeTv = findViewById(R.id.tv2);
    }

    /**
     * 进度条最大值
     *
     * @param maxLenght
     */
    public void setMax(int maxLenght) {
        this.mMaxInt = maxLenght;
        mProgressBar.setMax(maxLenght);
        // The total is formatted once here, so every progress update reuses the same string.
        mMaxStr = Formatter.formatFileSize(mContext, maxLenght);
    }

    /**
     * 更新进度条
     *
     * @param progresBarLength 当前进度
     */
    public void setProgresBar(int progresBarLength) {
        mProgressBar.setProgress(progresBarLength);
        // Multiplying as a long avoids int overflow. 30,000,000 out of 60,000,000 gives
        // 3,000,000,000 / 60,000,000 = 50, whereas 30,000,000 * 100 overflows an int.
        int progres = (int) (progresBarLength * 100L / mMaxInt);
        mPercentTv.setText(progres + "%");
        mSizeTv.setText(Formatter.formatFileSize(mContext, progresBarLength) + "/" + mMaxStr);
    }
}
