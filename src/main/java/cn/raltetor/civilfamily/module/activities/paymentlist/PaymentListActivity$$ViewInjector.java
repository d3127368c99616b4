/*
 * Binds PaymentListActivity's views. inject looks up each required view by id in source through
 * the Finder, casts it into the matching activity field, and wires the back icon's click to
 * onViewClicked; reset sets those fields back to null. The activity calls inject through
 * ButterKnife.inject in onCreate, before any field is read.
 */
package cn.raltetor.civilfamily.module.activities.paymentlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

// Generated code from Butter Knife. Do not modify!
public class PaymentListActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final PaymentListActivity target, Object source) {
        View view;
        // Each lookup passes a description of its field so that a missing id can be reported by
        // name. The finder returns a plain View, so each result is cast to the field's type.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.payment_ll, "field 'mPaymentLl'");
        target.mPaymentLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl'");
        target.mHistoryLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.first_ll, "field 'mFirstLl'");
        target.mFirstLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.second_ll, "field 'mSecondLl'");
        target.mSecondLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.nodata_ll, "field 'mNodataLl'");
        target.mNodataLl = (LinearLayout) view;
        // The back icon gets a listener but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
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

    public static void reset(PaymentListActivity target) {
        target.mTitleTv = null;
        target.mPaymentLl = null;
        target.mHistoryLl = null;
        target.mFirstLl = null;
        target.mSecondLl = null;
        target.mNodataLl = null;
    }
}
