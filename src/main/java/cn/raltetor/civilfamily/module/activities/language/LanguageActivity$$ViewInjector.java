/*
 * Binds LanguageActivity's title text and its two check images by id. Clicks on the back icon and
 * on the two language rows all go to the single onViewClicked handler, which tells them apart by
 * view id. reset clears only the three fields and leaves the click listeners on their views.
 */
package cn.raltetor.civilfamily.module.activities.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class LanguageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.language.LanguageActivity target, Object source) {
        View view;
        // Each required lookup fails when the id is missing from the layout, and the quoted text
        // names the member in that error.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.cn_iv, "field 'mCnIv'");
        target.mCnIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.en_iv, "field 'mEnIv'");
        target.mEnIv = (ImageView) view;
        // The local view is reused, so each listener has to be set before the next lookup replaces
        // it.
        view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cn_rl, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.en_rl, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public static void reset(cn.raltetor.civilfamily.module.activities.language.LanguageActivity target) {
        target.mTitleTv = null;
        target.mCnIv = null;
        target.mEnIv = null;
    }
}
