/*
 * A three-page week picker. It builds Sunday-to-Saturday weeks for last week, this week and next
 * week, hands them to WeekCalendarVPAdapter and opens the ViewPager on the middle page. Three text
 * tabs jump straight to pages 0, 1 and 2. On each page selection the matching tab's text is
 * enlarged, and the listener receives the position with that week's Monday and Sunday dates, using
 * the position as an index into mWeekList. Setting the listener also sends one callback at once
 * for the adapter's current-date page.
 */
package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.adapter.WeekCalendarVPAdapter;
import cn.raltetor.civilfamily.listener.OnWeekCalendarListener;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.Week;
import cn.raltetor.civilfamily.utils.DateUtil;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WeekCalendar extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final  String TAG = "WeekCalendar";

    private ViewPager mViewPager;
    private WeekCalendarVPAdapter mWeekCalendarVPAdapter;
    private TextView mUpTv;
    private TextView mMidTv;
    private TextView mNextTv;
    private OnWeekCalendarListener mOnWeekCalendarListener;
    /**
     * Weeks in date order, each filled Sunday through Saturday; built before the adapter is
     * created, since the adapter is constructed with it.
     */
    private List<Week> mWeekList;
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.calendar_weekmenuactivity,this);
        mViewPager = findViewById(R.id.vp);
        mUpTv = findViewById(R.id.up_tv);
        mMidTv = findViewById(R.id.mid_tv);
        mNextTv = findViewById(R.id.next_tv);
        initWeekList();
        mWeekCalendarVPAdapter = new WeekCalendarVPAdapter(context,mWeekList);
        mViewPager.setAdapter(mWeekCalendarVPAdapter);
        // Opens on this week without animation. The page listener is attached only afterwards, so
        // this jump does not trigger onPageSelected and the tab text sizes stay as in the layout.
        mViewPager.setCurrentItem(1,false);
        mViewPager.setOnPageChangeListener(this);

        // Each tab maps to a fixed page index and scrolls there with animation; the resulting
        // selection goes through onPageSelected.
        mUpTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        mMidTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        mNextTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
            }
        });

    }

    /**
     * Walks one day at a time from the Sunday of last week up to, but not including, the end date
     * computed below. It starts a Week on each Sunday and adds it to the list on Saturday.
     */
    private void initWeekList(){
        mWeekList = new ArrayList<>();

        Calendar currentCale = new GregorianCalendar();
        currentCale.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK is 1 (Sunday) to 7 (Saturday), so daysSinceSunday is 0 for Sunday up to 6 for
        // Saturday.
        int daysSinceSunday = currentCale.get(Calendar.DAY_OF_WEEK) - 1;// 得到日期是在星期几
        //上周周日
        Calendar upCale = new GregorianCalendar();
        // A day of month below 1 is normalised into the previous month by the lenient calendar.
        // Example: Wednesday the 15th gives daysSinceSunday 3 and 15 - 7 - 3 = 5, the Sunday of last week.
        upCale.set(currentCale.get(Calendar.YEAR),currentCale.get(Calendar.MONTH),(currentCale.get(Calendar.DATE) - 7 - daysSinceSunday));
        //下下周周一（不含）
        Calendar lastCale = new GregorianCalendar();
        // Adding 8 + (7 - daysSinceSunday) lands on the Monday after next Sunday. For Wednesday
        // the 15th this is 15 + 8 + 4 = 27. The loop then covers the 5th through the 26th: full
        // weeks 5–11, 12–18 and 19–25, plus a Sunday on the 26th. The same count holds for any
        // weekday, so the list always holds three weeks.
        lastCale.set(currentCale.get(Calendar.YEAR),currentCale.get(Calendar.MONTH),(currentCale.get(Calendar.DATE) + 8 + (7 - daysSinceSunday)));

        Week week = null;
        while(upCale.before(lastCale)){
            // Converting to java.sql.Date makes toString() give the yyyy-mm-dd form stored in the
            // Week fields.
            Date date = new Date(upCale.getTime().getTime());

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            switch (upCale.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    // The walk always starts on a Sunday, so a Week already exists by the first
                    // Monday and these null checks never skip a day.
                    if (week != null){
                        week.setMondayDate(date.toString());
                        week.setMondayDay(dayOfMonth);
                        week.setMondayWeek(getContext().getString(R.string.monday));
                        // The week's month label comes from its Monday, so a week spanning two
                        // months is labelled by the month of its Monday.
                        week.setMonthStr(DateUtil.dateToStr("yyyy-MM",date));
                        week.setMondayMonth(DateUtil.dateToStr("MM",date));
                    }
                    break;
                case Calendar.TUESDAY:
                    if (week != null){
                        week.setTuesdayDate(date.toString());
                        week.setTuesdayDay(dayOfMonth);
                        week.setTuesdayWeek(getContext().getString(R.string.tuesday));
                        week.setTuesdayMonth(DateUtil.dateToStr("MM",date));
                    }
                    break;
                case Calendar.WEDNESDAY:
                    if (week != null){
                        week.setWednesdayDate(date.toString());
                        week.setWednesdayDay(dayOfMonth);
                        week.setWednesdayWeek(getContext().getString(R.string.wednesday));
                        week.setWednesdayMonth(DateUtil.dateToStr("MM",date));
                    }
                    break;

                case Calendar.THURSDAY:
                    if (week != null){
                        week.setThursdayDate(date.toString());
                        week.setThursdayDay(dayOfMonth);
                        week.setThursdayWeek(getContext().getString(R.string.thursday));
                        week.setThursdayMonth(DateUtil.dateToStr("MM",date));
                    }
                    break;
                case Calendar.FRIDAY:
                    if (week != null){
                        week.setFridayDate(date.toString());
                        week.setFridayDay(dayOfMonth);
                        week.setFridayWeek(getContext().getString(R.string.friday));
                        week.setFridayMonth(DateUtil.dateToStr("MM",date));
                    }
                    break;

                case Calendar.SATURDAY:
                    if (week != null){
                        week.setSaturdayDate(date.toString());
                        week.setSaturdayDay(dayOfMonth);
                        week.setSaturdayWeek(getContext().getString(R.string.saturday));
                        week.setSaturdayMonth(DateUtil.dateToStr("MM",date));
                        // A Week joins the list only here, after all seven days are filled. The
                        // Sunday that starts the walk's last day creates a Week that is never
                        // added.
                        mWeekList.add(week);
                    }
                    break;

                case Calendar.SUNDAY:
                    // A new Week is started for each Sunday, replacing the reference to the one
                    // already added on the previous Saturday.
                    week = new Week();
                    week.setSundayDate(date.toString());
                    week.setSundayDay(dayOfMonth);
                    week.setSundayWeek(getContext().getString(R.string.sunday));
                    week.setSundayMonth(DateUtil.dateToStr("MM",date));
                    break;
                default:
                    break;
            }
            // DAY_OF_YEAR addition carries across month and year ends, so the walk works for weeks
            // that cross them.
            upCale.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Resets all three tabs to the smaller size before enlarging the selected one, so exactly
        // one tab is large after any selection 0–2.
        mUpTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.theme_textsize13));
        mMidTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.theme_textsize13));
        mNextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.theme_textsize13));
        switch (position){
            case 0:
                mUpTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.theme_textsize15));
                break;
            case 1:
                mMidTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.theme_textsize15));
                break;
            case 2:
                mNextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.theme_textsize15));
                break;
        }

        if (null != mOnWeekCalendarListener){
            // The page position is used directly as an index into mWeekList, which holds three
            // weeks matching the three tabs.
            mOnWeekCalendarListener.onScrollPagerListener(position,mWeekList.get(position).getMondayDate(),mWeekList.get(position).getSundayDate());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The listener is called straight away, so it must be non-null. The adapter's current-date
     * page must be a valid index into the three-week list.
     */
    public void setOnWeekCalendarListener(OnWeekCalendarListener onWeekCalendarListener) {
        mOnWeekCalendarListener = onWeekCalendarListener;
        mWeekCalendarVPAdapter.setOnWeekCalendarListener(onWeekCalendarListener);
        int page = mWeekCalendarVPAdapter.getCurrentDatePage();
        mOnWeekCalendarListener.onScrollPagerListener(page,mWeekList.get(page).getMondayDate(),mWeekList.get(page).getSundayDate());
    }

    public void setPointList(List<Integer> list){
        mWeekCalendarVPAdapter.setPointList(list);
    }
}
