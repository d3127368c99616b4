/*
 * Binds the child info screen's views and clicks onto a ChildInfoActivity. inject looks up four
 * required views in source through the finder, casts them into the target's fields, and then
 * attaches a listener to four more ids that forwards each click to target.onViewClicked. reset
 * nulls only the four view fields. inject needs the layout already inflated, which is why the
 * activity calls it after setContentView.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

public class ChildInfoActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ChildInfoActivity target, Object source)
    {
        View view = null;
        // The quoted text names the member being bound, so the finder can report which binding
        // failed if the id is absent. The cast assumes the layout declares that view type.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.crv, "field 'mCrv'");
        target.mCrv = (CateringRecycleView) view;
        view = finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
        target.mEmptyLl = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
        target.mSrl = (TFSmartRefreshLayout) view;
        // The single view local is reused. Each listener is attached before the variable is
        // reassigned, so all four ids share one handler that switches on the clicked view's id.
        view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.try_bt, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.add_bt, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Click listeners are not removed here, so they still reference the target after reset.
     */
    public static void reset(ChildInfoActivity target)
    {
        target.mTitleTv = null;
        target.mCrv = null;
        target.mEmptyLl = null;
        target.mSrl = null;
    }
}
