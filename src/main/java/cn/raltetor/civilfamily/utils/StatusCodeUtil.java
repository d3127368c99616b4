/*
 * Turns a failed API response into a message for the user, chosen by the API name and the numeric
 * status code. alertStatusCode first tells an MVPBaseActivity that its refresh or load-more
 * failed. It then sends the token status code to logout, which clears the stored cookie entries
 * and shows a dialog that leads to LoginActivity. Other codes go through a switch on the API name:
 * each known pair shows a toast or a SingleDialog and returns, and any other pair breaks out and
 * ends in the generic request_exception toast. The same number can mean different things for
 * different APIs, so each code is read only within its API case.
 */
package cn.raltetor.civilfamily.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class StatusCodeUtil {
    public static void alertStatusCodeAlert(RefreshLayout refreshLayout, Activity activity, String api, int code) {
    }

    /**
     * The refreshLayout is only passed on to the activity. api must not be null, since a switch on
     * a null String throws NullPointerException. Example: api "pAddChild" with code 200002 shows
     * can_only_add_two and returns. With code 200004 there is no case, so it hits the break and
     * ends in request_exception.
     */
    public static void alertStatusCode(RefreshLayout refreshLayout, Activity activity, String api, int code) {
        // Runs before any code check, so the refresh or load-more state is ended even when the
        // token has expired or no message matches. Activities that are not MVPBaseActivity skip
        // this step.
        if (activity instanceof MVPBaseActivity) {
            MVPBaseActivity mvpBaseActivity = (MVPBaseActivity) activity;
            mvpBaseActivity.onRefreshAndLoadMoreFailure(refreshLayout);
        }
        // The token status is checked ahead of the API switch and returns at once, so an expired
        // login never also shows the generic toast, whichever API failed.
        if (code == HttpResponseCode.STATUS_TOKEN) {
            logout(activity);
            return;
        }
        // Each case returns once it has shown a message. A break means the code is not known for
        // that API, and control drops to the generic toast below.
        switch (api) {
            /*gRemoveChild*/
            case "gRemoveChild":
                // Code 200005 here shows a dialog with a got_it button rather than a toast. Any
                // other code falls back to request_exception.
                if (code == 200005) {
                    SingleDialog singleDialog = new SingleDialog(activity, "", activity.getString(R.string.info_deleted));
                    singleDialog.show();
                    singleDialog.setConfirmText(activity.getString(R.string.got_it));
                    return;
                }
                break;

            /*pModifyChild*/
            case "pModifyChild":
                // Uses the same messages as pAddChild for 200000, 200001 and 200003. Code 200005
                // is a toast here, while gRemoveChild shows it as a dialog.
                switch (code) {
                    case 200000:
                        ToastCommon.toast(activity, R.string.name_cannot_exceed20);
                        return;
                    case 200001:
                        ToastCommon.toast(activity, R.string.add_information_repeat);
                        return;
                    case 200003:
                        ToastCommon.toast(activity, R.string.idcard_already_exists);
                        return;
                    case 200005:
                        ToastCommon.toast(activity, R.string.info_deleted);
                        return;
                }
                break;

            /*pAddChild*/
            case "pAddChild":
                // Here 200101 means studentname_empty, while the same number under gMyChildrens,
                // gGetVerification or gListDate gives a different message.
                switch (code) {
                    case 200003:
                        ToastCommon.toast(activity, R.string.idcard_already_exists);
                        return;
                    case 200001:
                        ToastCommon.toast(activity, R.string.add_information_repeat);
                        return;
                    case 200002:
                        ToastCommon.toast(activity, R.string.can_only_add_two);
                        return;
                    case 200000:
                        ToastCommon.toast(activity, R.string.name_cannot_exceed20);
                        return;
                    case 200101:
                        ToastCommon.toast(activity, R.string.studentname_empty);
                        return;
                    case 200102:
                        ToastCommon.toast(activity, R.string.studentsex_empty);
                        return;
                    case 200106:
                        ToastCommon.toast(activity, R.string.id_number_digits);
                        return;
                    case 200008:
                        ToastCommon.toast(activity, R.string.add_child_msg8);
                        return;
                }
                break;

            /*gLogin*/
            case "gLogin":
                // Only 200103 to 200105 are known for login. Any other code shows
                // request_exception.
                switch (code) {
                    case 200103:
                        ToastCommon.toast(activity, R.string.missing_number);
                        return;
                    case 200104:
                        ToastCommon.toast(activity, R.string.missing_verification);
                        return;
                    case 200105:
                        ToastCommon.toast(activity, R.string.login_information_error);
                        return;
                }
                break;

            /*gMyChildrens*/
            case "gMyChildrens":
                // Only one code is known here, so an if takes the place of a nested switch.
                if (code == 200101) {
                    ToastCommon.toast(activity, R.string.mobile_not_exist);
                    return;
                }
                break;

            /*gGetVerification*/
            case "gGetVerification":
                switch (code) {
                    case 200101:
                        ToastCommon.toast(activity, R.string.can_not_blank);
                        return;
                    case 200102:
                        ToastCommon.toast(activity, R.string.incorrect_format);
                        return;
                    case 200103:
                        ToastCommon.toast(activity, R.string.send_too_frequently);
                        return;
                }
                break;

            /*gListDate*/
            case "gListDate":
                // gListDate and gMenuDate both turn 200101 into no_connection, and both send every
                // other code to the generic toast.
                switch (code) {
                    case 200101:
                        ToastCommon.toast(activity, R.string.no_connection);
                        return;
                }
                break;

            /*gMenuDate*/
            case "gMenuDate":
                switch (code) {
                    case 200101:
                        ToastCommon.toast(activity, R.string.no_connection);
                        return;
                }
                break;


            /*gDeleteCollect*/
            case "gDeleteCollect":
                // gDeleteCollect covers 200102 to 200104. Code 200101 has no case here and ends in
                // request_exception.
                switch (code) {
                    case 200102:
                        ToastCommon.toast(activity, R.string.has_saved);
                        return;
                    case 200103:
                        ToastCommon.toast(activity, R.string.no_collection);
                        return;
                    case 200104:
                        ToastCommon.toast(activity, R.string.cancel_collection);
                        return;
                }
                break;


            /*pQuestionSubmit*/
            case "pQuestionSubmit":
                switch (code) {
                    case 200101:
                        ToastCommon.toast(activity, R.string.content_empty);
                        return;
                    case 200102:
                        ToastCommon.toast(activity, R.string.opinion_content_cannot200);
                        return;
                }
                break;

            /*gWechatPay, pPay*/
            case "gWechatPay":
            // gWechatPay and pPay share this block through the empty case label above. Each known
            // code opens a SingleDialog titled pay_failure instead of a toast.
            case "pPay":
                switch (code) {
                    case 200101:
                        // These dialogs are shown straight away and no reference is kept, so
                        // setConfirmText is never called on them, unlike the child and invitation
                        // dialogs.
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.no_payment_orderid)).show();
                        return;
                    case 200102:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.payment_them_empty)).show();
                        return;
                    case 200103:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.payment_orderid_empty)).show();
                        return;
                    case 200104:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.payment_amount_empty)).show();
                        return;
                    case 200105:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.payment_has_submitted)).show();
                        return;
                    case 200106:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.bill_payment_locked)).show();
                        return;
                    case 200107:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.not_in_payment_period)).show();
                        return;
                    case 200108:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.order_amount_zero)).show();
                        return;
                    case 200205:
                        new SingleDialog(activity, activity.getString(R.string.pay_failure), activity.getString(R.string.meal_not_exist)).show();
                        return;
                }
                break;

            case "pCheckPayStatus":
                if (code == 200101) {
                    ToastCommon.toast(activity, R.string.order_info_empty);
                    return;
                }
                break;

            case "gCloudTN":
                // gCloudTN shows the same payment messages for 200101 to 200108 as toasts and adds
                // 200208 for repeat_transaction. Code 200205, handled in the pay block, is not
                // handled here.
                switch (code) {
                    case 200101:
                        ToastCommon.toast(activity, R.string.no_payment_orderid);
                        return;
                    case 200102:
                        ToastCommon.toast(activity, R.string.payment_them_empty);
                        return;
                    case 200103:
                        ToastCommon.toast(activity, R.string.payment_orderid_empty);
                        return;
                    case 200104:
                        ToastCommon.toast(activity, R.string.payment_amount_empty);
                        return;
                    case 200105:
                        ToastCommon.toast(activity, R.string.payment_has_submitted);
                        return;
                    case 200106:
                        ToastCommon.toast(activity, R.string.bill_payment_locked);
                        return;
                    case 200107:
                        ToastCommon.toast(activity, R.string.not_in_payment_period);
                        return;
                    case 200108:
                        ToastCommon.toast(activity, R.string.order_amount_zero);
                        return;
                    case 200208:
                        ToastCommon.toast(activity, R.string.repeat_transaction);
                        return;
                }
                break;
            case "pModifyParent":
                switch (code) {
                    case 200101:
                        ToastCommon.toast(activity, R.string.username_empty);
                        return;
                    case 200102:
                        ToastCommon.toast(activity, R.string.username_incorrect_format);
                        return;
                }
                break;
            case "pComment":
                // Only 200002, 200004, 200006 and 200007 are known. Codes such as 200003 or 200005
                // fall through to the generic toast.
                switch (code) {
                    case 200002:
                        ToastCommon.toast(activity, R.string.school_empty);
                        return;
                    case 200004:
                        ToastCommon.toast(activity, R.string.class_empty);
                        return;
                    case 200006:
                        ToastCommon.toast(activity, R.string.recipe_review_cannot200);
                        return;
                    case 200007:
                        ToastCommon.toast(activity, R.string.parents_have_commented);
                        return;
                }
                break;
            case "gInvitationReply":
                // Under gInvitationReply, 200103 is a dialog. Under gLogin the same code is a
                // missing_number toast, and under gRelieveRelation a current_user_error toast.
                if (code == 200103) {
                    SingleDialog singleDialog = new SingleDialog(activity, "", activity.getString(R.string.current_user_existed));
                    singleDialog.show();
                    singleDialog.setConfirmText(activity.getString(R.string.got_it));
                    return;
                }
                break;
            case "gInvitation":
                // Both known gInvitation codes use the same dialog pattern, and only the message
                // string changes.
                if (code == 200104) {
                    SingleDialog singleDialog = new SingleDialog(activity, "", activity.getString(R.string.mobile_not_registered));
                    singleDialog.show();
                    singleDialog.setConfirmText(activity.getString(R.string.got_it));
                    return;
                } else if (code == 200105) {
                    SingleDialog singleDialog = new SingleDialog(activity, "", activity.getString(R.string.existing_relationship));
                    singleDialog.show();
                    singleDialog.setConfirmText(activity.getString(R.string.got_it));
                    return;
                }
                break;
            case "gRelieveRelation":
                if (code == 200103) {
                    ToastCommon.toast(activity, R.string.current_user_error);
                    return;
                }
                break;
            case "pCheckBox":
                // pCheckBox reuses the gRemoveChild dialog for 200005.
                if (code == 200005) {
                    SingleDialog singleDialog = new SingleDialog(activity, "", activity.getString(R.string.info_deleted));
                    singleDialog.show();
                    singleDialog.setConfirmText(activity.getString(R.string.got_it));
                    return;
                }
                break;
        }
        // Reached only after a break, when the api and code pair matched no case. This includes
        // APIs that have no case at all.
        ToastCommon.toast(activity, R.string.request_exception);
    }

    /**
     * The saved cookie entries are removed before the dialog appears, so the session data is gone
     * whether or not the user confirms.
     */
    private static void logout(Activity activity) {
        SPUtil.remove(MyApplication.getApplication(), "domain_cookies");
        SPUtil.remove(MyApplication.getApplication(), "expiresat_cookies");
        SPUtil.remove(MyApplication.getApplication(), "name_cookies");
        SPUtil.remove(MyApplication.getApplication(), "path_cookies");
        SPUtil.remove(MyApplication.getApplication(), "value_cookies");
        SPUtil.remove(MyApplication.getApplication(), "string_cookies");
        // Only the confirm callback is overridden, so LoginActivity opens only when the user
        // confirms.
        SingleDialog singleDialog = new SingleDialog(activity, activity.getString(R.string.login_invalid), activity.getString(R.string.please_login_again));
        singleDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
            @Override
            public void onConfirmListener() {
                Intent intent = new Intent(activity, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // going back from LoginActivity cannot return to a screen from the expired
                // session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
        singleDialog.show();
        // Logs the activity and the current time in milliseconds under the logout tag.
        Log.d("logout", activity + "---" + System.currentTimeMillis());
    }
}
