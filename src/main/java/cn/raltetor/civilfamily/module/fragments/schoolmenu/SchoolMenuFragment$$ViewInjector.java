/*
 * Binds each view of the school menu fragment's inflated layout to a field on that fragment,
 * casting it to the field's widget type, and wires three of those views to the fragment's shared
 * click handler. inject must run after the layout has been inflated and before any of these fields
 * is used. reset clears the same fields to null so the fragment stops holding views that belong to
 * a destroyed layout. The fragment calls both through ButterKnife: inject from onCreateView and
 * reset from onDestroyView.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.WeekCalendar;

public class SchoolMenuFragment$$ViewInjector {
    /**
     * Looks up every id in source and assigns it, in a fixed order. Each lookup is required, so a
     * layout that lacks any of these ids fails here, and the quoted text names the field and
     * method in the error.
     */
    public static void inject(ButterKnife.Finder finder, final SchoolMenuFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
        target.mStatusView = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar)view;
        // mWc is cast to the project's WeekCalendar; the fragment registers itself as its listener
        // right after injection.
        view = finder.findRequiredView(source, R.id.wc, "field 'mWc'");
        target.mWc = (WeekCalendar)view;
        view = finder.findRequiredView(source, R.id.menu_ll, "field 'mMenuLl'");
        target.mMenuLl = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.nodata_ll, "field 'mNodataLl'");
        target.mNodataLl = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.empty_iv, "field 'mEmptyIv'");
        target.mEmptyIv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.nodata_tv, "field 'mNodataTv'");
        target.mNodataTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.add_bt, "field 'mAddBt' and method 'onViewClicked'");
        target.mAddBt = (Button)view;
        // All three listeners forward the clicked view to the same onViewClicked, which tells them
        // apart by view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
        target.mLl = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.name_iv, "field 'mNameIv'");
        target.mNameIv = (ImageView)view;
        view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
        target.mNameTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = (TextView)view;
        // The view with id share_iv is stored in mExpandIv; onViewClicked matches it by
        // R.id.share_iv to open the popup menu.
        view = finder.findRequiredView(source, R.id.share_iv, "field 'mExpandIv' and method 'onViewClicked'");
        target.mExpandIv = (ImageView)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.prompt_ll, "field 'mPromptLl'");
        target.mPromptLl = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.prompt_tv, "field 'mPromptTv'");
        target.mPromptTv = (TextView)view;
        view = finder.findRequiredView(source, R.id.name_ll, "field 'mNameLl' and method 'onViewClicked'");
        target.mNameLl = (LinearLayout)view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_no_menu, "field 'll_no_menu'");
        target.ll_no_menu = (LinearLayout)view;
        // No listener is set on btn_check here; gMenuListSuccess attaches one when the shown
        // child's cancellation flag is set.
        view = finder.findRequiredView(source, R.id.btn_check, "field 'btn_check'");
        target.btn_check = (Button)view;
    }

    /**
     * Nulls exactly the fields that inject assigned; the click listeners set on the views are left
     * in place.
     */
    public static void reset(SchoolMenuFragment target) {
        target.mStatusView = null;
        target.mToolbar = null;
        target.mWc = null;
        target.mMenuLl = null;
        target.mNodataLl = null;
        target.mEmptyIv = null;
        target.mNodataTv = null;
        target.mAddBt = null;
        target.mLl = null;
        target.mNameIv = null;
        target.mNameTv = null;
        target.mTitleTv = null;
        target.mExpandIv = null;
        target.mPromptLl = null;
        target.mPromptTv = null;
        target.mNameLl = null;
        target.ll_no_menu = null;
        target.btn_check = null;
    }
}
