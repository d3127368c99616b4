/*
 * Lets the user switch the app between Chinese and English. onCreate shows the check image for the
 * current language. A tap on a row stores its code under the "language" preference and restarts at
 * MainActivity in a fresh task, while the back icon only closes this screen.
 */
package cn.raltetor.civilfamily.module.activities.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.utils.LanguageUtil;
import cn.raltetor.civilfamily.utils.SPUtil;

public class LanguageActivity extends MVPBaseActivity<LanguageContract.View, LanguagePresenter>
        implements LanguageContract.View {

    TextView mTitleTv;
    ImageView mCnIv;
    ImageView mEnIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.inject(this);

        // A code other than zh or en matches no case, and both images then keep the visibility the
        // layout gives them.
        switch (LanguageUtil.getCurrentLanguage(this)) {
            case "zh":
                mCnIv.setVisibility(View.VISIBLE);
                mEnIv.setVisibility(View.INVISIBLE);
                break;
            case "en":
                mCnIv.setVisibility(View.INVISIBLE);
                mEnIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.cn_rl:
                // Tapping the language already in use still stores it and restarts the app.
                SPUtil.putString(this, "language", "zh");
                changeAppLanguage();
                break;
            case R.id.en_rl:
                SPUtil.putString(this, "language", "en");
                changeAppLanguage();
                break;
        }
    }

    /**
     * 重启app
     */
    public void changeAppLanguage() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, this one included, so every
        // screen is created again after the switch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
