package cn.raltetor.civilfamily.listener;

/**
 * Dates arrive as Strings, not Date objects, unlike the time pickers.
 */
public interface OnWeekCalendarListener {
    /**
     * 点击日期监听器
     *
     * @param clickDate 点击的日期
     */
    void onItemClickListener(String clickDate);

    /**
     * 滚动当前页面监听
     *
     * @param curPager  当前页码
     * @param firstDate 本页面第一天
     * @param lastDate  本页面最后一天
     */
    void onScrollPagerListener(int curPager, String firstDate, String lastDate);
}
