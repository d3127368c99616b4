/*
 * Binds ArticleListFragment's three view fields from its layout and routes try_bt clicks to
 * onViewClicked; reset nulls the fields again when the view is torn down. Each lookup uses
 * findRequiredView, so a missing id makes injection fail instead of leaving a null field.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

public class ArticleListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ArticleListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.crv, "field 'mCrv'");
        target.mCrv = (CateringRecycleView) view;
        view = finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
        target.mEmptyLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
        target.mSrl = (TFSmartRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.try_bt, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listener stays on the try_bt view itself.
     */
    public static void reset(ArticleListFragment target) {
        target.mCrv = null;
        target.mEmptyLl = null;
        target.mSrl = null;
    }
}
