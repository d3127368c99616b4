/*
 * Binds GuideActivity's pager and text fields from the views in source found by id. reset nulls
 * both, so the activity keeps no view references after unbinding.
 */
package cn.raltetor.civilfamily.module.activities.guide;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class GuideActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
        target.mVp = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
        target.mTv = (TextView) view;
    }

    public static void reset(GuideActivity target) {
        target.mVp = null;
        target.mTv = null;
    }
}
