/*
 * Supplies the pages of a pager in which each page is one Week, shown as seven day columns from
 * Monday to Sunday. Each column has a date label, a weekday label, a dot image and two background
 * layouts. Each time a page is built, three kinds of field state are applied to it: dot flags per
 * page from setPointList, the selected page and column from taps or getCurrentDatePage, and
 * today's page and column from getCurrentDatePage. A tap reports that column's date string to the
 * OnWeekCalendarListener, clears the highlight on the container's first three child pages,
 * highlights the tapped column and records it so rebuilt pages keep it. Because getItemPosition
 * returns POSITION_NONE, the notifyDataSetChanged call in setPointList makes the pager rebuild
 * every page from these fields.
 */
package cn.raltetor.civilfamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnWeekCalendarListener;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.Week;
import cn.raltetor.civilfamily.utils.TimeUtil;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Two column numberings are used side by side. mWeek and mTodayWeek count from Monday, so 0 is
 * Monday and 6 is Sunday. The three dot lists count from Sunday, so index 0 is Sunday and index 1
 * is Monday. Anything that writes either kind of index has to keep to its own order.
 */
public class WeekCalendarVPAdapter extends PagerAdapter {
    /**
     * Holds one entry per page; page n shows mWeekList.get(n). The list is kept by reference, so
     * getCount and instantiateItem always read its current contents.
     */
    private List<Week> mWeekList;
    /**
     * Page index of the selected column, or -1 when nothing is selected. It is written by the
     * click listeners and by getCurrentDatePage, and read in instantiateItem so a rebuilt page can
     * restore its highlight.
     */
    private int mPage = -1;
    /**
     * Selected column, counted from Monday. The starting value of -1 matches no case of the
     * selection switch in instantiateItem, so no column is highlighted.
     */
    private int mWeek = -1;
    /**
     * mTodayPage and mTodayWeek start at -1, like the selection. Until getCurrentDatePage finds
     * today, no column gets the today background.
     */
    private int mTodayPage = -1;
    /**
     * Uses the same Monday-first numbering as mWeek. It drives only the "on" layouts, which
     * setDefaulBg never touches, so the today marker stays in place when the user taps another
     * day.
     */
    private int mTodayWeek = -1;
    /**
     * Called first in every column's click handler, before any visual change. It must be set with
     * setOnWeekCalendarListener before the user can tap, or the tap throws a NullPointerException.
     */
    private OnWeekCalendarListener mOnWeekCalendarListener;
    /**
     * Dot flags for page 0, one per column, in Sunday-first order. They are filled only by
     * setPointList.
     */
    public List<Boolean> mPointList = new ArrayList<>();
    /**
     * Dot flags for page 1, filled from entries 7 to 13 of the list passed to setPointList.
     */
    public List<Boolean> mPointList2 = new ArrayList<>();
    /**
     * Dot flags shared by every page at position 2 or higher, filled from entries 14 to 20 of the
     * list passed to setPointList.
     */
    public List<Boolean> mPointList3 = new ArrayList<>();
    /**
     * Used only to resolve colour resources when text colours are set.
     */
    private final Context mContext;


    /**
     * Does no layout work. The dot lists start empty, so until setPointList runs, every dot keeps
     * the visibility its layout defines.
     */
    public WeekCalendarVPAdapter(Context context, List<Week> weekList) {
        mWeekList = weekList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // One page per Week. An empty list gives a pager with no pages, and instantiateItem is
        // then never called.
        return mWeekList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough here, because instantiateItem returns the inflated page view
        // itself as the page's key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position,
                            Object object) {
        // The object passed in is the view that instantiateItem returned, so the cast holds and
        // removing it detaches exactly that page.
        container.removeView((View) object);
    }

    /**
     * Builds one page: it fills the seven date labels, applies dot visibility from the list for
     * this position, applies the stored selection and today marker, and attaches a click listener
     * to each column. The order matters. Dots are applied before the selection, so the selection
     * changes only the dot's image while the dot flags keep control of whether it shows.
     */
    @Override
    public Object instantiateItem(final ViewGroup container,
                                  final int position) {
        // position is captured by every click listener below, so each tap later records the page
        // on which it was built.
        final Week week = mWeekList.get(position);
        // Each call inflates a fresh page that has no parent. It is attached only at the end
        // through addView, after every label, dot and listener has been set up.
        View vpItem = View.inflate(container.getContext(), R.layout.calendar_item_weekmenuactivity, null);
        //week 1
        final LinearLayout ll01 = (LinearLayout) vpItem.findViewById(R.id.mondaydate_ll);
        // Each column has two layouts. The plain one receives the selection background and the
        // click listener; the "on" one receives only the today background. The two never overwrite
        // each other.
        final LinearLayout llon01 = (LinearLayout) vpItem.findViewById(R.id.mondaydateon_ll);
        final TextView view_week01 = (TextView) vpItem.findViewById(R.id.mondayweek_tv);
        final TextView tv_01 = (TextView) vpItem.findViewById(R.id.mondaydate_tv);
        final ImageView view01 = (ImageView) vpItem.findViewById(R.id.mondaydate_iv);
        // The month and day values are joined as they are given, so a month of 3 and a day of 7
        // produce the label 3/7.
        tv_01.setText(week.getMondayMonth() + "/" + week.getMondayDay());
        //week 2
        final LinearLayout ll02 = (LinearLayout) vpItem.findViewById(R.id.tuesdaydate_ll);
        final LinearLayout llon02 = (LinearLayout) vpItem.findViewById(R.id.tuesdaydateon_ll);
        final TextView view_week02 = (TextView) vpItem.findViewById(R.id.tuesdayweek_tv);
        final TextView tv_02 = (TextView) vpItem.findViewById(R.id.tuesdaydate_tv);
        final ImageView view02 = (ImageView) vpItem.findViewById(R.id.tuesdaydate_iv);
        tv_02.setText(week.getTuesdayMonth() + "/" + week.getTuesdayDay());
        //week 3
        final LinearLayout ll03 = (LinearLayout) vpItem.findViewById(R.id.wednesdaydate_ll);
        final LinearLayout llon03 = (LinearLayout) vpItem.findViewById(R.id.wednesdaydateon_ll);
        final TextView view_week03 = (TextView) vpItem.findViewById(R.id.wednesdayweek_tv);
        final TextView tv_03 = (TextView) vpItem.findViewById(R.id.wednesdaydate_tv);
        final ImageView view03 = (ImageView) vpItem.findViewById(R.id.wednesdaydate_iv);
        tv_03.setText(week.getWednesdayMonth() + "/" + week.getWednesdayDay());
        //week 4
        final LinearLayout ll04 = (LinearLayout) vpItem.findViewById(R.id.thursdaydate_ll);
        final LinearLayout llon04 = (LinearLayout) vpItem.findViewById(R.id.thursdaydateon_ll);
        final TextView view_week04 = (TextView) vpItem.findViewById(R.id.thursdayweek_tv);
        final TextView tv_04 = (TextView) vpItem.findViewById(R.id.thursdaydate_tv);
        final ImageView view04 = (ImageView) vpItem.findViewById(R.id.thursdaydate_iv);
        tv_04.setText(week.getThursdayMonth() + "/" + week.getThursdayDay());
        //week 5
        final LinearLayout ll05 = (LinearLayout) vpItem.findViewById(R.id.fridaydate_ll);
        final LinearLayout llon05 = (LinearLayout) vpItem.findViewById(R.id.fridaydateon_ll);
        final TextView view_week05 = (TextView) vpItem.findViewById(R.id.fridayweek_tv);
        final TextView tv_05 = (TextView) vpItem.findViewById(R.id.fridaydate_tv);
        final ImageView view05 = (ImageView) vpItem.findViewById(R.id.fridaydate_iv);
        tv_05.setText(week.getFridayMonth() + "/" + week.getFridayDay());
        //week 6
        final LinearLayout ll06 = (LinearLayout) vpItem.findViewById(R.id.saturdaydate_ll);
        final LinearLayout llon06 = (LinearLayout) vpItem.findViewById(R.id.saturdaydateon_ll);
        final TextView view_week06 = (TextView) vpItem.findViewById(R.id.saturdayweek_tv);
        final TextView tv_06 = (TextView) vpItem.findViewById(R.id.saturdaydate_tv);
        final ImageView view06 = (ImageView) vpItem.findViewById(R.id.saturdaydate_iv);
        tv_06.setText(week.getSaturdayMonth() + "/" + week.getSaturdayDay());
        //week 7
        final LinearLayout ll07 = (LinearLayout) vpItem.findViewById(R.id.sundaydate_ll);
        final LinearLayout llon07 = (LinearLayout) vpItem.findViewById(R.id.sundaydateon_ll);
        final TextView view_week07 = (TextView) vpItem.findViewById(R.id.sundayweek_tv);
        final TextView tv_07 = (TextView) vpItem.findViewById(R.id.sundaydate_tv);
        final ImageView view07 = (ImageView) vpItem.findViewById(R.id.sundaydate_iv);
        tv_07.setText(week.getSundayMonth() + "/" + week.getSundayDay());

        //加载红点
        if (position == 0) {
            // Only indices that exist in the list are applied. If the list is shorter than 7, or
            // empty because setPointList has not run, the dots without an index keep their layout
            // visibility. INVISIBLE hides a dot but keeps its space, so the columns stay aligned.
            for (int i = 0; i < mPointList.size(); i++) {

                Boolean column = mPointList.get(i);
                // Indices 1 to 6 map to Monday through Saturday. For example, true at index 3
                // makes Wednesday's dot visible.
                if (i == 1) {
                    view01.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 2) {
                    view02.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 3) {
                    view03.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 4) {
                    view04.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 5) {
                    view05.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 6) {
                    view06.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                // Index 0 belongs to Sunday, the last column, because the dot lists count from
                // Sunday.
                if (i == 0) {
                    view07.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } else if (position == 1) {
            // Same mapping as page 0, but it reads the flags taken from entries 7 to 13 of the
            // setPointList input.
            for (int i = 0; i < mPointList2.size(); i++) {
                Boolean column = mPointList2.get(i);
                if (i == 1) {
                    view01.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 2) {
                    view02.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 3) {
                    view03.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 4) {
                    view04.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 5) {
                    view05.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 6) {
                    view06.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 0) {
                    view07.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
            }
        } else {
            // This branch covers every position other than 0 and 1. A pager with five weeks would
            // show mPointList3's dots on pages 2, 3 and 4 alike.
            for (int i = 0; i < mPointList3.size(); i++) {
                Boolean column = mPointList3.get(i);
                if (i == 1) {
                    view01.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 2) {
                    view02.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 3) {
                    view03.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 4) {
                    view04.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 5) {
                    view05.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 6) {
                    view06.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
                if (i == 0) {
                    view07.setVisibility(column ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }


        // Restores a selection made before this page was rebuilt, for example after
        // notifyDataSetChanged or after the page was destroyed off screen. With mPage 1 and mWeek
        // 4, only Friday on page 1 is highlighted.
        if (position == mPage) {
            switch (mWeek) {
                case 0:
                    ll01.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_01.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view01.setImageResource(R.mipmap.ic_bowl_red);
                    view_week01.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
                case 1:
                    ll02.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_02.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view02.setImageResource(R.mipmap.ic_bowl_red);
                    view_week02.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
                case 2:
                    ll03.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_03.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view03.setImageResource(R.mipmap.ic_bowl_red);
                    view_week03.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
                case 3:
                    ll04.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_04.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view04.setImageResource(R.mipmap.ic_bowl_red);
                    view_week04.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
                case 4:
                    ll05.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_05.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view05.setImageResource(R.mipmap.ic_bowl_red);
                    view_week05.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
                case 5:
                    ll06.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_06.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view06.setImageResource(R.mipmap.ic_bowl_red);
                    view_week06.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
                case 6:
                    ll07.setBackgroundResource(R.drawable.bt_white_n_bg);
                    tv_07.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    view07.setImageResource(R.mipmap.ic_bowl_red);
                    view_week07.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                    break;
            }
        }
        // Applied separately from the selection, so the same column can carry both the selection
        // background and the today background at once.
        if (position == mTodayPage) {
            switch (mTodayWeek) {
                case 0:
                    llon01.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
                case 1:
                    llon02.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
                case 2:
                    llon03.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
                case 3:
                    llon04.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
                case 4:
                    llon05.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
                case 5:
                    llon06.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
                case 6:
                    llon07.setBackgroundResource(R.drawable.draw_calendar_current);
                    break;
            }
        }

        // Each handler follows the same steps: report the column's date, reset every highlight on
        // the attached pages, highlight this column, then record the page and column. The state
        // has to be recorded so that a page rebuilt later can repeat the highlight through the
        // selection switch.
        ll01.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Passes the Week's date string for this column. getCurrentDatePage compares these
                // same strings against today's date.
                mOnWeekCalendarListener.onItemClickListener(week.getMondayDate());
                // The reset reaches the container's first three children, so a highlight left on a
                // neighbouring page is cleared as well as one on this page.
                setDefaulBg(container);
                view01.setImageResource(R.mipmap.ic_bowl_red);
                ll01.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_01.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week01.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                // Setting mPage and mWeek here does not redraw anything. It only lets
                // instantiateItem restore the highlight on a later rebuild.
                mPage = position;
                mWeek = 0;
            }
        });
        ll02.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mOnWeekCalendarListener.onItemClickListener(week.getTuesdayDate());
                setDefaulBg(container);
                view02.setImageResource(R.mipmap.ic_bowl_red);
                ll02.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_02.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week02.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                mPage = position;
                mWeek = 1;
            }
        });
        ll03.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mOnWeekCalendarListener.onItemClickListener(week.getWednesdayDate());
                setDefaulBg(container);
                view03.setImageResource(R.mipmap.ic_bowl_red);
                ll03.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_03.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week03.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                mPage = position;
                mWeek = 2;
            }
        });
        ll04.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mOnWeekCalendarListener.onItemClickListener(week.getThursdayDate());
                setDefaulBg(container);
                view04.setImageResource(R.mipmap.ic_bowl_red);
                ll04.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_04.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week04.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                mPage = position;
                mWeek = 3;
            }
        });
        ll05.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mOnWeekCalendarListener.onItemClickListener(week.getFridayDate());
                setDefaulBg(container);
                view05.setImageResource(R.mipmap.ic_bowl_red);
                ll05.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_05.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week05.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                mPage = position;
                mWeek = 4;
            }
        });
        ll06.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mOnWeekCalendarListener.onItemClickListener(week.getSaturdayDate());
                setDefaulBg(container);
                view06.setImageResource(R.mipmap.ic_bowl_red);
                ll06.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_06.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week06.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                mPage = position;
                mWeek = 5;
            }
        });
        // Sunday is column 6 in the Monday-first numbering that mWeek uses, even though its dot
        // sits at index 0 of the dot lists.
        ll07.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mOnWeekCalendarListener.onItemClickListener(week.getSundayDate());
                setDefaulBg(container);
                view07.setImageResource(R.mipmap.ic_bowl_red);
                ll07.setBackgroundResource(R.drawable.bt_white_n_bg);
                tv_07.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                view_week07.setTextColor(mContext.getResources().getColor(R.color.theme_color1));
                mPage = position;
                mWeek = 6;
            }
        });

        // The view that is added is the same object returned as the page key, which
        // isViewFromObject and destroyItem rely on.
        container.addView(vpItem);
        return vpItem;
    }

    //根据当前系统时间设置mPage
    public int getCurrentDatePage() {
        // java.sql.Date.toString renders the date as yyyy-mm-dd in the default time zone. A Week
        // matches only if one of its date strings has exactly that form.
        Date currentDate = new Date(System.currentTimeMillis());
        String currentDateString = currentDate.toString();
        // Scans the weeks in order and stops at the first one that contains today's date.
        for (int i = 0; i < mWeekList.size(); i++) {
            Week week = mWeekList.get(i);
            if (week.getMondayDate().equals(currentDateString)
                    || week.getTuesdayDate().equals(currentDateString)
                    || week.getWednesdayDate().equals(currentDateString)
                    || week.getThursdayDate().equals(currentDateString)
                    || week.getFridayDate().equals(currentDateString)
                    || week.getSaturdayDate().equals(currentDateString)
                    || week.getSundayDate().equals(currentDateString)) {
                // Today becomes both the selection and the today marker. Nothing here redraws
                // pages that are already built; they change only when they are rebuilt.
                mPage = i;
                mTodayPage = i;
                //防止周天出现-1的BUG
                int dateWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
                mWeek = dateWeek < 0 ? 6 : dateWeek;
                mTodayWeek = mWeek;
                return i;
            }
        }
        // No week contains today: all four fields keep their previous values.
        return -1;
    }

    private void initPoints(List<Long> weekMenuDateBeanTimes,String dates) {
        for (int j = 0; j < weekMenuDateBeanTimes.size(); j++) {
            String time = TimeUtil.convertTime(weekMenuDateBeanTimes.get(j));
            if (dates.equals(time)) {
                mPointList.add(true);
                return;
            }
        }
        mPointList.add(false);
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, every existing page is treated as stale on notifyDataSetChanged, so
        // the pager destroys and re-instantiates each one. That is how new dot flags and stored
        // selection reach the screen.
        return POSITION_NONE;
    }

    public int getPage() {
        // Returns -1 until a tap or a successful getCurrentDatePage sets it.
        return mPage;
    }
    public int getWeek() {
        // Returns the column counted from Monday (0 to 6), or -1 if nothing is selected.
        return mWeek;
    }

    /**
     * Returns the container's first three child pages to the unselected look: plain bowl images,
     * no selection background and white labels. The today layouts are not touched, and neither is
     * dot visibility. Children are taken by their order in the container, not by page position.
     */
    private void setDefaulBg(ViewGroup container){
        // Only indices 0 to 2 are read. A missing child comes back null and is skipped by the
        // checks below, and any child past the third keeps its highlight.
        View firstView = container.getChildAt(0);
        View secondView = container.getChildAt(1);
        View thirdView = container.getChildAt(2);
        if (firstView != null) {
            ImageView view_01 = (ImageView) firstView.findViewById(R.id.mondaydate_iv);
            ImageView view_02 = (ImageView) firstView.findViewById(R.id.tuesdaydate_iv);
            ImageView view_03 = (ImageView) firstView.findViewById(R.id.wednesdaydate_iv);
            ImageView view_04 = (ImageView) firstView.findViewById(R.id.thursdaydate_iv);
            ImageView view_05 = (ImageView) firstView.findViewById(R.id.fridaydate_iv);
            ImageView view_06 = (ImageView) firstView.findViewById(R.id.saturdaydate_iv);
            ImageView view_07 = (ImageView) firstView.findViewById(R.id.sundaydate_iv);
            // Only the image changes. A dot hidden by its flag stays hidden, and a visible one
            // shows the plain bowl again.
            view_01.setImageResource(R.mipmap.ic_bowl_high);
            view_02.setImageResource(R.mipmap.ic_bowl_high);
            view_03.setImageResource(R.mipmap.ic_bowl_high);
            view_04.setImageResource(R.mipmap.ic_bowl_high);
            view_05.setImageResource(R.mipmap.ic_bowl_high);
            view_06.setImageResource(R.mipmap.ic_bowl_high);
            view_07.setImageResource(R.mipmap.ic_bowl_high);

            LinearLayout ll01 = (LinearLayout) firstView.findViewById(R.id.mondaydate_ll);
            LinearLayout ll02 = (LinearLayout) firstView.findViewById(R.id.tuesdaydate_ll);
            LinearLayout ll03 = (LinearLayout) firstView.findViewById(R.id.wednesdaydate_ll);
            LinearLayout ll04 = (LinearLayout) firstView.findViewById(R.id.thursdaydate_ll);
            LinearLayout ll05 = (LinearLayout) firstView.findViewById(R.id.fridaydate_ll);
            LinearLayout ll06 = (LinearLayout) firstView.findViewById(R.id.saturdaydate_ll);
            LinearLayout ll07 = (LinearLayout) firstView.findViewById(R.id.sundaydate_ll);
            // A null background removes the selection drawable. The today background sits on the
            // separate "on" layout, so it is unaffected.
            ll01.setBackground(null);
            ll02.setBackground(null);
            ll03.setBackground(null);
            ll04.setBackground(null);
            ll05.setBackground(null);
            ll06.setBackground(null);
            ll07.setBackground(null);

            TextView view_week01 = (TextView) firstView.findViewById(R.id.mondayweek_tv);
            TextView view_week02 = (TextView) firstView.findViewById(R.id.tuesdayweek_tv);
            TextView view_week03 = (TextView) firstView.findViewById(R.id.wednesdayweek_tv);
            TextView view_week04 = (TextView) firstView.findViewById(R.id.thursdayweek_tv);
            TextView view_week05 = (TextView) firstView.findViewById(R.id.fridayweek_tv);
            TextView view_week06 = (TextView) firstView.findViewById(R.id.saturdayweek_tv);
            TextView view_week07 = (TextView) firstView.findViewById(R.id.sundayweek_tv);
            // White is the unselected colour for both the weekday and the date labels, undoing the
            // theme colour a selection applies.
            view_week01.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week02.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week03.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week04.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week05.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week06.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week07.setTextColor(mContext.getResources().getColor(R.color.white));
            TextView tv01 = (TextView) firstView.findViewById(R.id.mondaydate_tv);
            TextView tv02 = (TextView) firstView.findViewById(R.id.tuesdaydate_tv);
            TextView tv03 = (TextView) firstView.findViewById(R.id.wednesdaydate_tv);
            TextView tv04 = (TextView) firstView.findViewById(R.id.thursdaydate_tv);
            TextView tv05 = (TextView) firstView.findViewById(R.id.fridaydate_tv);
            TextView tv06 = (TextView) firstView.findViewById(R.id.saturdaydate_tv);
            TextView tv07 = (TextView) firstView.findViewById(R.id.sundaydate_tv);
            tv01.setTextColor(mContext.getResources().getColor(R.color.white));
            tv02.setTextColor(mContext.getResources().getColor(R.color.white));
            tv03.setTextColor(mContext.getResources().getColor(R.color.white));
            tv04.setTextColor(mContext.getResources().getColor(R.color.white));
            tv05.setTextColor(mContext.getResources().getColor(R.color.white));
            tv06.setTextColor(mContext.getResources().getColor(R.color.white));
            tv07.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Same reset as for the first child, applied to the second child of the container.
        if (secondView != null) {
            ImageView view_01 = (ImageView) secondView.findViewById(R.id.mondaydate_iv);
            ImageView view_02 = (ImageView) secondView.findViewById(R.id.tuesdaydate_iv);
            ImageView view_03 = (ImageView) secondView.findViewById(R.id.wednesdaydate_iv);
            ImageView view_04 = (ImageView) secondView.findViewById(R.id.thursdaydate_iv);
            ImageView view_05 = (ImageView) secondView.findViewById(R.id.fridaydate_iv);
            ImageView view_06 = (ImageView) secondView.findViewById(R.id.saturdaydate_iv);
            ImageView view_07 = (ImageView) secondView.findViewById(R.id.sundaydate_iv);
            view_01.setImageResource(R.mipmap.ic_bowl_high);
            view_02.setImageResource(R.mipmap.ic_bowl_high);
            view_03.setImageResource(R.mipmap.ic_bowl_high);
            view_04.setImageResource(R.mipmap.ic_bowl_high);
            view_05.setImageResource(R.mipmap.ic_bowl_high);
            view_06.setImageResource(R.mipmap.ic_bowl_high);
            view_07.setImageResource(R.mipmap.ic_bowl_high);

            LinearLayout ll01 = (LinearLayout) secondView.findViewById(R.id.mondaydate_ll);
            LinearLayout ll02 = (LinearLayout) secondView.findViewById(R.id.tuesdaydate_ll);
            LinearLayout ll03 = (LinearLayout) secondView.findViewById(R.id.wednesdaydate_ll);
            LinearLayout ll04 = (LinearLayout) secondView.findViewById(R.id.thursdaydate_ll);
            LinearLayout ll05 = (LinearLayout) secondView.findViewById(R.id.fridaydate_ll);
            LinearLayout ll06 = (LinearLayout) secondView.findViewById(R.id.saturdaydate_ll);
            LinearLayout ll07 = (LinearLayout) secondView.findViewById(R.id.sundaydate_ll);
            ll01.setBackground(null);
            ll02.setBackground(null);
            ll03.setBackground(null);
            ll04.setBackground(null);
            ll05.setBackground(null);
            ll06.setBackground(null);
            ll07.setBackground(null);

            TextView view_week01 = (TextView) secondView.findViewById(R.id.mondayweek_tv);
            TextView view_week02 = (TextView) secondView.findViewById(R.id.tuesdayweek_tv);
            TextView view_week03 = (TextView) secondView.findViewById(R.id.wednesdayweek_tv);
            TextView view_week04 = (TextView) secondView.findViewById(R.id.thursdayweek_tv);
            TextView view_week05 = (TextView) secondView.findViewById(R.id.fridayweek_tv);
            TextView view_week06 = (TextView) secondView.findViewById(R.id.saturdayweek_tv);
            TextView view_week07 = (TextView) secondView.findViewById(R.id.sundayweek_tv);
            view_week01.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week02.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week03.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week04.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week05.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week06.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week07.setTextColor(mContext.getResources().getColor(R.color.white));
            TextView tv01 = (TextView) secondView.findViewById(R.id.mondaydate_tv);
            TextView tv02 = (TextView) secondView.findViewById(R.id.tuesdaydate_tv);
            TextView tv03 = (TextView) secondView.findViewById(R.id.wednesdaydate_tv);
            TextView tv04 = (TextView) secondView.findViewById(R.id.thursdaydate_tv);
            TextView tv05 = (TextView) secondView.findViewById(R.id.fridaydate_tv);
            TextView tv06 = (TextView) secondView.findViewById(R.id.saturdaydate_tv);
            TextView tv07 = (TextView) secondView.findViewById(R.id.sundaydate_tv);
            tv01.setTextColor(mContext.getResources().getColor(R.color.white));
            tv02.setTextColor(mContext.getResources().getColor(R.color.white));
            tv03.setTextColor(mContext.getResources().getColor(R.color.white));
            tv04.setTextColor(mContext.getResources().getColor(R.color.white));
            tv05.setTextColor(mContext.getResources().getColor(R.color.white));
            tv06.setTextColor(mContext.getResources().getColor(R.color.white));
            tv07.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Same reset again for the third child. Nothing past this child is reset.
        if (thirdView != null) {
            ImageView view_01 = (ImageView) thirdView.findViewById(R.id.mondaydate_iv);
            ImageView view_02 = (ImageView) thirdView.findViewById(R.id.tuesdaydate_iv);
            ImageView view_03 = (ImageView) thirdView.findViewById(R.id.wednesdaydate_iv);
            ImageView view_04 = (ImageView) thirdView.findViewById(R.id.thursdaydate_iv);
            ImageView view_05 = (ImageView) thirdView.findViewById(R.id.fridaydate_iv);
            ImageView view_06 = (ImageView) thirdView.findViewById(R.id.saturdaydate_iv);
            ImageView view_07 = (ImageView) thirdView.findViewById(R.id.sundaydate_iv);
            view_01.setImageResource(R.mipmap.ic_bowl_high);
            view_02.setImageResource(R.mipmap.ic_bowl_high);
            view_03.setImageResource(R.mipmap.ic_bowl_high);
            view_04.setImageResource(R.mipmap.ic_bowl_high);
            view_05.setImageResource(R.mipmap.ic_bowl_high);
            view_06.setImageResource(R.mipmap.ic_bowl_high);
            view_07.setImageResource(R.mipmap.ic_bowl_high);

            LinearLayout ll01 = (LinearLayout) thirdView.findViewById(R.id.mondaydate_ll);
            LinearLayout ll02 = (LinearLayout) thirdView.findViewById(R.id.tuesdaydate_ll);
            LinearLayout ll03 = (LinearLayout) thirdView.findViewById(R.id.wednesdaydate_ll);
            LinearLayout ll04 = (LinearLayout) thirdView.findViewById(R.id.thursdaydate_ll);
            LinearLayout ll05 = (LinearLayout) thirdView.findViewById(R.id.fridaydate_ll);
            LinearLayout ll06 = (LinearLayout) thirdView.findViewById(R.id.saturdaydate_ll);
            LinearLayout ll07 = (LinearLayout) thirdView.findViewById(R.id.sundaydate_ll);
            ll01.setBackground(null);
            ll02.setBackground(null);
            ll03.setBackground(null);
            ll04.setBackground(null);
            ll05.setBackground(null);
            ll06.setBackground(null);
            ll07.setBackground(null);

            TextView view_week01 = (TextView) thirdView.findViewById(R.id.mondayweek_tv);
            TextView view_week02 = (TextView) thirdView.findViewById(R.id.tuesdayweek_tv);
            TextView view_week03 = (TextView) thirdView.findViewById(R.id.wednesdayweek_tv);
            TextView view_week04 = (TextView) thirdView.findViewById(R.id.thursdayweek_tv);
            TextView view_week05 = (TextView) thirdView.findViewById(R.id.fridayweek_tv);
            TextView view_week06 = (TextView) thirdView.findViewById(R.id.saturdayweek_tv);
            TextView view_week07 = (TextView) thirdView.findViewById(R.id.sundayweek_tv);
            view_week01.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week02.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week03.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week04.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week05.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week06.setTextColor(mContext.getResources().getColor(R.color.white));
            view_week07.setTextColor(mContext.getResources().getColor(R.color.white));
            TextView tv01 = (TextView) thirdView.findViewById(R.id.mondaydate_tv);
            TextView tv02 = (TextView) thirdView.findViewById(R.id.tuesdaydate_tv);
            TextView tv03 = (TextView) thirdView.findViewById(R.id.wednesdaydate_tv);
            TextView tv04 = (TextView) thirdView.findViewById(R.id.thursdaydate_tv);
            TextView tv05 = (TextView) thirdView.findViewById(R.id.fridaydate_tv);
            TextView tv06 = (TextView) thirdView.findViewById(R.id.saturdaydate_tv);
            TextView tv07 = (TextView) thirdView.findViewById(R.id.sundaydate_tv);
            tv01.setTextColor(mContext.getResources().getColor(R.color.white));
            tv02.setTextColor(mContext.getResources().getColor(R.color.white));
            tv03.setTextColor(mContext.getResources().getColor(R.color.white));
            tv04.setTextColor(mContext.getResources().getColor(R.color.white));
            tv05.setTextColor(mContext.getResources().getColor(R.color.white));
            tv06.setTextColor(mContext.getResources().getColor(R.color.white));
            tv07.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * 日历下面红点的初始化
     *
     * @param pointList 传入的是从 0-20 ，从有点到无点的缩影
     */
    public void setPointList(List<Integer> pointList) {
        // All three lists are cleared first, so each call replaces the earlier flags and never
        // appends to them.
        mPointList.clear();
        mPointList2.clear();
        mPointList3.clear();
        // Entries 0–6 go to page 0, entries 7–13 to page 1 and entries 14–20 to page 2 and beyond,
        // each read Sunday-first. For example, a non-zero value at index 8 shows Monday's dot on
        // page 1. Entries from index 21 on are dropped, and a shorter list leaves the later lists
        // short or empty.
        for (int i = 0; i < pointList.size(); i++) {
            Integer point = pointList.get(i);
            if (i < 7) {
                // Any non-zero value, including a negative one, shows a dot. The comparison
                // unboxes the Integer, so a null entry throws a NullPointerException.
                mPointList.add(point != 0);
            } else if (i >= 7 && i < 14) {
                mPointList2.add(point != 0);
            } else if (i >= 14 && i < 21) {
                mPointList3.add(point != 0);
            }
        }
        // Combined with POSITION_NONE, this rebuilds every page, which applies the new dots and
        // also restores the stored selection and today marker.
        notifyDataSetChanged();
    }

    public void setOnWeekCalendarListener(OnWeekCalendarListener onWeekCalendarListener) {
        // Must be set before the first tap, because each click handler calls this listener without
        // a null check.
        mOnWeekCalendarListener = onWeekCalendarListener;
    }
}
