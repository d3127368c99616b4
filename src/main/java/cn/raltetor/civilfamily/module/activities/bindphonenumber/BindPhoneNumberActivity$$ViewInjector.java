/*
 * Binds BindPhoneNumberActivity's layout views to its fields and to its click handler. inject
 * looks up each view by id in source, stores five of them in the activity's fields, and gives
 * seven views a click listener that forwards the clicked view to target.onViewClicked, which then
 * dispatches on the view id. reset undoes only the field assignments. inject must run after the
 * activity's layout is set, because every lookup is a required one.
 */
package cn.raltetor.civilfamily.module.activities.bindphonenumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

import com.google.android.material.textfield.TextInputEditText;

public class BindPhoneNumberActivity$$ViewInjector {
    /**
     * Each findRequiredView call takes a description string naming the field or method being
     * bound, which ButterKnife uses in the error it raises when that id is absent. The single
     * local view variable is reused for every lookup.
     */
    public static void inject(final ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.bindphonenumber.BindPhoneNumberActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account_et, "field 'mAccountEt'");
        target.mAccountEt = (TextInputEditText) view;
        view = finder.findRequiredView(source, R.id.account_del_iv, "field 'mAccountDelIv' and method 'onViewClicked'");
        target.mAccountDelIv = (ImageView) view;
        // Every listener passes the clicked view through unchanged, so onViewClicked must tell the
        // seven views apart by getId().
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.verification_et, "field 'mVerificationEt'");
        target.mVerificationEt = (TextInputEditText) view;
        view = finder.findRequiredView(source, R.id.get_verification_tv, "field 'mGetVerificationTv' and method 'onViewClicked'");
        target.mGetVerificationTv = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        // tv_check is both kept as mCheck, whose left drawable the activity swaps to show the
        // agreement state, and wired for clicks.
        view = finder.findRequiredView(source, R.id.tv_check, "field 'mCheck' and method 'onViewClicked'");
        target.mCheck = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        // protocol_tv, login_bt, ll and privacy_tv are bound for clicks only, so the activity
        // holds no field for them.
        view = finder.findRequiredView(source, R.id.protocol_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.login_bt, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                }
        );
    }

    /**
     * Clears the five view fields so the activity no longer references those views. The click
     * listeners set in inject stay on the views and still point at target.
     */
    public static void reset(cn.raltetor.civilfamily.module.activities.bindphonenumber.BindPhoneNumberActivity target) {
        target.mAccountEt = null;
        target.mAccountDelIv = null;
        target.mVerificationEt = null;
        target.mGetVerificationTv = null;
        target.mCheck = null;
    }
}
