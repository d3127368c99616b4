/*
 * Connects LoginActivity to its layout: inject looks up each view by id inside source, stores six
 * of them in the activity's fields and gives nine views a click listener. Every listener passes
 * the clicked view to target.onViewClicked, where a switch on the view id picks the action. reset
 * clears only the six stored fields and leaves the listeners on their views. inject has to run
 * after the layout is set, because every lookup is required.
 */
package cn.raltetor.civilfamily.module.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

/**
 * Holds only static methods and no state, so one class serves every LoginActivity instance.
 */
public class LoginActivity$$ViewInjector {
    /**
     * finder decides where views are searched, with source as the root. target is final so the
     * anonymous listeners can reach it. The local view is reused, so each cast applies to the view
     * found just before it.
     */
    public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.login.LoginActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout missing any of these ids stops inject at that lookup.
        view = finder.findRequiredView(source, R.id.account_et, "field 'mAccountEt'");
        target.mAccountEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.account_del_iv, "field 'mAccountDelIv' and method 'onViewClicked'");
        target.mAccountDelIv = (ImageView) view;
        // Each view gets its own listener instance, but all of them behave the same: they pass the
        // clicked view, and the id switch in onViewClicked tells them apart.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.verification_et, "field 'mVerificationEt'");
        target.mVerificationEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_verification_tv, "field 'mGetVerificationTv' and method 'onViewClicked'");
        target.mGetVerificationTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.login_bt, "field 'mLoginBtn' and method 'onViewClicked'");
        target.mLoginBtn = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_check, "field 'mCheck' and method 'onViewClicked'");
        target.mCheck = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // From here on the views only get a listener and are not kept in a field, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.wechat_iv, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.get_imgcode_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.protocol_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls the six stored references so the activity no longer holds those views. After this, any
     * code that reads these fields must expect null.
     */
    public static void reset(cn.raltetor.civilfamily.module.activities.login.LoginActivity target) {
        target.mAccountEt = null;
        target.mAccountDelIv = null;
        target.mVerificationEt = null;
        target.mGetVerificationTv = null;
        target.mLoginBtn = null;
        target.mCheck = null;
    }
}
