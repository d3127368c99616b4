/*
 * A three-tab bottom bar. Each tab's LinearLayout container is a click target. A tap, or a call to
 * setPage, resets all three backgrounds to theme_color1, gives the chosen tab theme_color7 and
 * reports its index (0, 1 or 2) to OnClickMenuBottomListener. Both paths call the listener
 * unconditionally, so it must be set before the first tap or setPage call.
 */
package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickMenuBottomListener;

public class MenuBottomView extends RelativeLayout implements View.OnClickListener{


    private LinearLayout homeLl;
    private ImageView mHomeIv;
    private TextView mHomeTv;
    private LinearLayout homeSecondLl;
    private ImageView mHomeSecondIv;
    private TextView mHomeSecondTv;
    private LinearLayout homeThirdLl;
    private ImageView mHomeThirdIv;
    private TextView mHomeThirdTv;
    private OnClickMenuBottomListener mOnClickMenuBottomListener;
    /**
     * Tab indices passed to onBottomClick and accepted by setPage, in left-to-right order of the
     * three containers.
     */
    public static final int FIRST_BT = 0;
    public static final int SECOND_BT = 1;
    public static final int THIRD_BT = 2;

    public MenuBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root adds the layout's views as children, so every
        // findViewById below needs its id to exist in bottom_menuactivity.
        LayoutInflater.from(context).inflate(R.layout.bottom_menuactivity,this);
        homeLl = findViewById(R.id.home_ll);
        mHomeIv = findViewById(R.id.home_iv);
        mHomeTv = findViewById(R.id.home_tv);

        homeSecondLl = findViewById(R.id.home_second_ll);
        mHomeSecondIv = findViewById(R.id.home_second_iv);
        mHomeSecondTv = findViewById(R.id.home_second_tv);

        homeThirdLl = findViewById(R.id.home_third_ll);
        mHomeThirdIv = findViewById(R.id.home_third_iv);
        mHomeThirdTv = findViewById(R.id.home_third_tv);

        homeLl.setOnClickListener(this);
        homeSecondLl.setOnClickListener(this);
        homeThirdLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resetting all three first means that after a tap on a tab exactly one tab carries the
        // highlight colour, whichever was highlighted before.
        homeLl.setBackgroundColor(getResources().getColor(R.color.theme_color1));
        homeSecondLl.setBackgroundColor(getResources().getColor(R.color.theme_color1));
        homeThirdLl.setBackgroundColor(getResources().getColor(R.color.theme_color1));
        // This listener is registered on the three containers only, so a tap always matches one
        // case and always triggers a callback.
        switch (v.getId()){
            case R.id.home_ll:
                homeLl.setBackgroundColor(getResources().getColor(R.color.theme_color7));
                mOnClickMenuBottomListener.onBottomClick(FIRST_BT);
                break;
            case R.id.home_second_ll:
                homeSecondLl.setBackgroundColor(getResources().getColor(R.color.theme_color7));
                mOnClickMenuBottomListener.onBottomClick(SECOND_BT);
                break;
            case R.id.home_third_ll:
                homeThirdLl.setBackgroundColor(getResources().getColor(R.color.theme_color7));
                mOnClickMenuBottomListener.onBottomClick(THIRD_BT);
                break;
        }
    }

    /**
     * Must be called before any tap or setPage, because both call the listener without checking
     * it.
     */
    public void setOnClickMenuBottomListener(OnClickMenuBottomListener onClickMenuBottomListener) {
        mOnClickMenuBottomListener = onClickMenuBottomListener;
    }

    /**
     * Selects a tab in code with the same effect as a tap, including the listener callback. For
     * example, setPage(SECOND_BT) highlights the middle tab and calls onBottomClick(1). Any other
     * value leaves all three tabs in theme_color1 and makes no callback.
     */
    public void setPage(int type){
        homeLl.setBackgroundColor(getResources().getColor(R.color.theme_color1));
        homeSecondLl.setBackgroundColor(getResources().getColor(R.color.theme_color1));
        homeThirdLl.setBackgroundColor(getResources().getColor(R.color.theme_color1));
        switch (type){
            case FIRST_BT:
                homeLl.setBackgroundColor(getResources().getColor(R.color.theme_color7));
                mOnClickMenuBottomListener.onBottomClick(FIRST_BT);
                break;
            case SECOND_BT:
                homeSecondLl.setBackgroundColor(getResources().getColor(R.color.theme_color7));
                mOnClickMenuBottomListener.onBottomClick(SECOND_BT);
                break;
            case THIRD_BT:
                homeThirdLl.setBackgroundColor(getResources().getColor(R.color.theme_color7));
                mOnClickMenuBottomListener.onBottomClick(THIRD_BT);
                break;
        }
    }

}
