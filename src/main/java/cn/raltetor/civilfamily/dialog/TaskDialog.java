/*
 * TaskDialog only forwards its constructors. Its nested Builder collects a title, text lines,
 * button text and one listener, then create() inflates dialog_start_task into a CustomDialog.
 * setUpType value 0 shows a single positive button; any other value shows an up/cancel pair
 * instead. The pair's cancel button records the current time under "UPDATE_VERSION", closes the
 * dialog and reports BUTTON_NEGATIVE. All setters must run before create(), which reads them once.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskDialog extends Dialog {

    public TaskDialog(Context context) {
        super(context);
    }

    public TaskDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Used for resource text, the layout inflater and each text row in create().
         */
        private Context context;
        /**
         * The layout inflated by this Builder's create(); kept by the Builder only, so a finished
         * activity's views are not held after it.
         */
        private View mLayout;
        private String title;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private String positiveButtonText;
        /**
         * Defaults to 0, which means single-button mode unless setUpType changes it.
         */
        private int mType;
        /**
         * Lines shown one per row; replaced wholesale by setContent.
         */
        private List<String> mList = new ArrayList<String>();
        private String mTitleContent;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 信息内容不会被使用
         */
        public Builder setMessage(String message) {
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUpType(int type) {
            this.mType = type;
            return this;
        }

        /**
         * 设置自定义view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置正确按键的对话框
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置正确按键的对话框
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 初始化dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            mLayout = inflater.inflate(R.layout.dialog_start_task, null);
            dialog.addContentView(mLayout,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            ((TextView) mLayout.findViewById(R.id.title)).setText(title);
            ((TextView) mLayout.findViewById(R.id.title_content))
                    .setText(mTitleContent);
            LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.content);
            Button firstBt = (Button) mLayout.findViewById(R.id.positiveButton);
            LinearLayout secondLl = (LinearLayout) mLayout.findViewById(R.id.second_ll);
            Button secondUpBt = (Button) mLayout.findViewById(R.id.second_up_bt);
            Button secondCancelBt = (Button) mLayout.findViewById(R.id.second_cancel_bt);
            // Only the value 0 picks the single positive button; any other value, including
            // negatives, shows the up/cancel pair.
            if (mType == 0) {
                firstBt.setVisibility(View.VISIBLE);
                secondLl.setVisibility(View.GONE);
            } else {
                firstBt.setVisibility(View.GONE);
                secondLl.setVisibility(View.VISIBLE);
            }
            // Does not close the dialog; the listener receives BUTTON_POSITIVE and decides whether
            // to close it.
            secondUpBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveButtonClickListener.onClick(
                            dialog,
                            DialogInterface.BUTTON_POSITIVE);
                }
            });
            secondCancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the current time in milliseconds before closing, then reports
                    // BUTTON_NEGATIVE to the same listener used for positive. That one listener
                    // must therefore tell the two codes apart.
                    SPUtil.putLong(view.getContext(), "UPDATE_VERSION", System.currentTimeMillis());
                    dialog.dismiss();
                    positiveButtonClickListener.onClick(
                            dialog,
                            DialogInterface.BUTTON_NEGATIVE);
                }
            });
            // Each string becomes one dialog_tv row inside the content container, in list order.
            for (int i = 0; i < mList.size(); i++) {
                View inflate = View.inflate(context, R.layout.dialog_tv, null);
                // A 20 px top margin is applied only when the inflated row carries margin layout
                // params.
                if (inflate.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) inflate.getLayoutParams()).setMargins(0, 20, 0, 0);
                    inflate.requestLayout();
                }
                TextView textView = (TextView) inflate.findViewById(R.id.tv);
                textView.setText(mList.get(i));
                linearLayout.addView(inflate);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) mLayout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // The click handler is attached only when both text and listener are set; text
                // without a listener shows a button that does nothing.
                if (positiveButtonClickListener != null) {
                    ((Button) mLayout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                mLayout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            dialog.setContentView(mLayout);
            // Touches outside the dialog do not close it, so the user must use the buttons or
            // back.
            dialog.setCanceledOnTouchOutside(false);
            // Returned unshown; the caller must call show().
            return dialog;
        }

        /**
         * clear() empties the list held before, which after an earlier setContent is the caller's
         * own list. The field then refers to the new list directly, so changes made to it before
         * create() appear in the rows.
         */
        public void setContent(List<String> content) {
            mList.clear();
            mList = content;
        }

        /**
         * Shown in the title_content view under the title when create() runs.
         */
        public void setTitleContent(String msg) {
            this.mTitleContent = msg;
        }


    }

}
