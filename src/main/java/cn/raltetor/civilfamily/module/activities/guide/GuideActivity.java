/*
 * Shows a three-page introduction in a ViewPager that leads to the login screen. onCreate clears
 * the first-install flag, inflates the three pages from layouts, and wires both the text view and
 * an image on the last page to open LoginActivity and finish, so Back does not return to the
 * guide.
 */
package cn.raltetor.civilfamily.module.activities.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MVPBaseActivity<GuideContract.View, GuidePresenter> implements GuideContract.View {

    ViewPager mVp;
    TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);

        // The flag is cleared before any page is seen, so even a guide left early is not shown
        // again: LaunchActivity's type-0 path then opens login instead.
        SPUtil.putBoolean(this, "INSTALLATION_FIRST", false);
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> viewList = new ArrayList<>();
        View view1 = inflater.inflate(R.layout.item_guide_first, null);
        View view2 = inflater.inflate(R.layout.item_guide_second, null);
        View view3 = inflater.inflate(R.layout.item_guide_third, null);

        view3.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                GuideActivity.this.startActivity(intent);
                GuideActivity.this.finish();
            }
        });

        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                GuideActivity.this.startActivity(intent);
                GuideActivity.this.finish();
            }
        });

        // The order of the adds is the page order, and view3 must stay last because it holds the
        // image that leaves the guide.
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        mVp.setAdapter(new VPAdapter(viewList));
    }
}
