/*
 * Binds LaunchActivity's countdown view by id and makes a tap on it call onViewClicked, so the
 * user can skip the wait. reset nulls the field but leaves the listener on the view.
 */
package cn.raltetor.civilfamily.module.activities.launch;

import android.view.View;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.CountDownProgressView;

public class LaunchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.launch.LaunchActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cdpv, "field 'mCdpv' and method 'onViewClicked'");
        target.mCdpv = (CountDownProgressView) view;
        // The listener is set on the same view that was just stored, so the field and the click
        // target are one object.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onViewClicked();
            }
        });
    }

    public static void reset(cn.raltetor.civilfamily.module.activities.launch.LaunchActivity target) {
        target.mCdpv = null;
    }
}
