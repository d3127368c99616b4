package cn.raltetor.civilfamily.module.activities.editchild;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;
import cn.raltetor.civilfamily.module.activities.addchild.ClassBean;
import cn.raltetor.civilfamily.module.activities.addchild.NurseBean;
import cn.raltetor.civilfamily.module.activities.addchild.PensionMenuBean;

import rx.Observable;

/**
 * Description: EditChildContract
 */

public class EditChildContract {
    /** 获取相关班级错误 **/
    public final static  int FAILURE_GCLASS = 0;
    /** 编辑儿女信息错误 **/
    public final static  int FAILURE_PEDITCHILD = 1;
    /** 获取护理错误 **/
    public final static  int FAILURE_NURSE = 2;
    /** 获取关联菜单 **/
    public final static  int FAILURE_MENU = 3;

    /**
     * Callbacks receive the parsed response whatever its code, so checking the code is left to the
     * implementation. onFailure receives one of the FAILURE_ constants above as its type.
     */
    interface View extends BaseView {
        /**
         * 获取相关班级
         *
         * @param classBean ClassBean
         */
        void gClassSuccess(ClassBean classBean);

        /**
         * 修改老人
         *
         * @param editChildBean EditChildBean
         */
        void pEditChildSuccess(EditChildBean editChildBean);

        /**
         * 获取护理
         *
         * @param nurseBean NurseBean
         */
        void pNurseSuccess(NurseBean nurseBean);

        /**
         * 获取关联菜单
         *
         * @param pensionMenuBean PensionMenuBean
         */
        void gMunuSuccess(PensionMenuBean pensionMenuBean);



        /**
         * 请求异常
         *
         * @param type int
         * @param msg String
         */
        void onFailure(int type,String msg);

    }

    /**
     * Each method takes an Observable already built by the caller and only subscribes to it. No
     * request is created here.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取相关班级
         *
         * @param obs Observable<ClassBean>
         */
        void gClass(Observable<ClassBean> obs);

        /**
         * 修改老人
         *
         * @param obs Observable<EditChildBean>
         */
        void pEditChild(Observable<EditChildBean> obs);

        /**
         * 获取护理
         *
         * @param obs Observable<NurseBean>
         */
        void pNurse(Observable<NurseBean> obs);

        /**
         * 获取关联菜单
         *
         * @param obs Observable<PensionMenuBean>
         */
        void gMunu(Observable<PensionMenuBean> obs);

    }
}
