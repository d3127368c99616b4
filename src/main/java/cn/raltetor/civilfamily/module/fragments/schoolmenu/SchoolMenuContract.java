/*
 * Declares the view callbacks and presenter requests for the school menu screen, plus the failure
 * codes passed to onFailure. A caller builds each request as an Observable and hands it to a
 * Presenter method. The presenter reports each result to the matching View success method, and
 * errors from four of the five requests to onFailure with one of these codes.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

/**
 * mvp中声明view，和presenter接口
 */
public class SchoolMenuContract {
    /**
     * The codes chain by adding one, giving 0, 1, 2 and 3 in declaration order, so inserting a
     * code in the middle shifts every later value. The student id request has no code, because the
     * presenter never passes its errors on.
     */
    public static final int FAILURE_GHEADLISTDEFAULT = 0;
    public static final int FAILURE_GDATELIST     = FAILURE_GHEADLISTDEFAULT + 1;
    public static final int FAILURE_GMENULIST = FAILURE_GDATELIST + 1;
    public static final int FAILURE_PCOMMENT = FAILURE_GMENULIST + 1;

    // 属于view的功能
    interface View extends BaseView {
        /**
         * 获取学生Id 成功
         */
        void getSchoolSuccess(SchoolBeen bean);

        /**
         * 获取菜日历  成功
         */
        void gHeadListDefaultSuccess(HeadBean bean);

        /**
         * 获取时间  成功
         */
        void gDateListSuccess(DateBean bean);

        /**
         * 查询菜单  成功
         */
        void gMenuListSuccess(MenuBean bean);

        /**
         * 评论  成功
         */
        void pCommentSuccess(CommentBean bean);

        /**
         * 失败,根据错误码进行不同的处理
         */
        void onFailure(int why, String error);
    }

    // 属于presenter的功能
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取学生ID
         */
        void getStudentId(Observable<SchoolBeen> observable);

        /**
         * 获取日期
         * @param observable gHeadListDefault
         */
        void gHeadListDefault(Observable<HeadBean> observable);

        /**
         * 获取时间
         * @param observable gDateList
         */
        void gDateList(Observable<DateBean> observable);

        /**
         * 获取菜单
         * @param observable gMenuList
         */
        void gMenuList(Observable<MenuBean> observable);

        /**
         * 评论和修改评论
         * @param observable pComment
         */
        void pComment(Observable<CommentBean> observable);
    }
}
