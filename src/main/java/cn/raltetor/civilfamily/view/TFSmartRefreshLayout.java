package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's refresh layout, used in layouts as cn.raltetor.civilfamily.view.TFSmartRefreshLayout.
 * Refresh, load-more and their finish calls all come from SmartRefreshLayout.
 */
public class TFSmartRefreshLayout extends SmartRefreshLayout {

    public TFSmartRefreshLayout(Context context) {
        super(context);
    }

    public TFSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TFSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
