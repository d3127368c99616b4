/*
 * Shows the device UDID stored in preferences under "udid" and copies it to the clipboard when its
 * row is tapped. SettingActivity opens this page after a run of quick taps on its version row. It
 * implements the settings view contract, which MVPBaseActivity's type parameters require, but
 * nothing here calls the presenter, so both callbacks stay empty.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

public class ColorEggActivity extends MVPBaseActivity<SettingContract.View, SettingPresenter> implements SettingContract.View {

    TextView tvTitle;
    TextView tvUdid;

    private String udid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloregg);
        // Must follow setContentView because the injector looks up tvTitle and tvUdid in the
        // inflated layout; they are null until this line runs.
        ButterKnife.inject(this);

        tvTitle.setText(getString(R.string.color_egg));

        udid = SPUtil.getString(this,"udid").toString();

        tvUdid.setText("UDID" +": "+udid);
    }


    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.ll_udid:{
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets exactly the text shown in tvUdid, for example "UDID: abc" for
                // a stored value of abc.
                ClipData clipData = ClipData.newPlainText("Label", "UDID" +": "+udid);
                cm.setPrimaryClip(clipData);
                ToastCommon.toastSuccess(getContext(),"复制文本内容到系统剪贴板");
            }
            break;
        }

    }

    @Override
    public void gLogoutSuccess(BaseBean baseBean) {

    }

    @Override
    public void onFailure(int type, String failureMsg) {

    }

}
