/*
 * Feedback input dialog. The user types up to 199 characters, and the confirm button hands the
 * trimmed text to the listener. Views and handlers are wired in onCreate. Showing the dialog
 * toggles the soft keyboard, and tapping the background layout hides it. The Activity passed in is
 * kept to reach the input method service and to show toasts.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickInputTextDialogListener;
import cn.raltetor.civilfamily.utils.ToastCommon;

/**
 * 输入意见弹窗
 */
public class InputTextDialog extends Dialog {

    private static final String TAG = "ProtectDetDialog";

    private final Activity mActivity;
    private OnClickInputTextDialogListener mOnClickInputTextDialogListener;

    private Window window = null;

    public InputTextDialog(Activity activity) {
        super(activity, R.style.AlertDialogStyle);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input);
        EditText editText = findViewById(R.id.et);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, confirm does nothing, not even dismiss. With a listener, the
                // dialog closes first and then the trimmed text, which may be empty, is delivered.
                if (mOnClickInputTextDialogListener != null) {
                    dismiss();
                    mOnClickInputTextDialogListener.onConfirmListener(editText.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout baseLl = findViewById(R.id.base_ll);
        baseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard using the EditText's window token; flag 0 puts no condition
                // on the hide.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so the keyboard opens when the
                // dialog appears while it is closed.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //自动弹出键盘
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is checked on trimmed text. Pasting 205 non-blank characters replaces
                // the content with the first 199 and shows a toast. setText fires this callback
                // again, but the new length is 199, so the nested call changes nothing. Text below
                // the limit keeps its surrounding spaces.
                if (!TextUtils.isEmpty(s.toString().trim()))
                    if (s.toString().trim().length() > 199) {
                        editText.setText(s.toString().trim().substring(0, 199));
                        editText.setSelection(editText.getText().toString().trim().length()); // 将光标移动到末尾
                        ToastCommon.nativityToast(mActivity, R.string.dialog_words_too_long);
                    }
            }
        });
    }

    /**
     * Set on click item listener
     *
     * @param onClickInputTextDialogListener Call back listener
     */
    public void setOnClickListenerWithCancelAndConfirm(OnClickInputTextDialogListener onClickInputTextDialogListener) {
        // The listener is read when confirm is clicked, so it may be set after show(), but it must
        // be set for confirm to work.
        this.mOnClickInputTextDialogListener = onClickInputTextDialogListener;
    }

    interface IKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean visible, int keyBoardHeight);
    }

}
