/*
 * Shows a static help page that sends no request. onCreate sets the layout, titles it, and makes
 * the toolbar's left icon close the screen.
 */
package cn.raltetor.civilfamily.module.activities.helpcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;

/**
 * 帮助中心：静态的常见问题页面，不发请求。内容写在 activity_helpcenter 里。
 */
public class HelpCenterActivity extends MVPBaseActivity<HelpCenterContract.View, HelpCenterPresenter> implements HelpCenterContract.View {

    TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        // The lookups below work only after setContentView, and only if the layout has these ids;
        // otherwise they return null and the calls on them throw.
        mTitleTv = findViewById(R.id.title_tv);
        mTitleTv.setText(getString(R.string.helpcenter_title));
        findViewById(R.id.toolbar_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
