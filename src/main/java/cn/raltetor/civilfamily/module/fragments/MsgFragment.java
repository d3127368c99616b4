/*
 * Shows a full-screen, transparent, untitled dialog asking the user to accept a service agreement
 * and a privacy policy, and reports the choice to an OnAgreementListener supplied by the host.
 * onCreateView builds the message with two tappable titles that open ArticleDetailActivity and
 * wires the accept and decline buttons. onActivityCreated then styles the window and consumes the
 * back key so that key cannot close the dialog. A second path exposes JavascriptInterface methods
 * for an HTML page in a WebView; these can accept, exit, open a document, or switch between two
 * bundled asset pages.
 */
package cn.raltetor.civilfamily.module.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.utils.SPUtil;

/**
 * 使用Dialogfragment弹出协议dialog
 */
public class MsgFragment extends DialogFragment {


    private TextView tv_msg;
    private Button bt_ok;
    private Button bt_no_ok;
    /**
     * Set by the host through setOnAgreementListener and may be null, so every call site checks it
     * before calling.
     */
    private OnAgreementListener onAgreementListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied; the dialog size comes from the window settings in onActivityCreated instead.
        View root = inflater.inflate(R.layout.fragment_first,null);
        tv_msg = root.findViewById(R.id.tv_msg);
        bt_ok = root.findViewById(R.id.bt_ok);
        bt_no_ok = root.findViewById(R.id.bt_no_ok);
        // The span offsets below are hard-coded character indices into this text. 7 to 20 covers
        // the first bracketed title, and 32 to 39 covers a space plus the second bracketed title,
        // so any change to the wording must update all four ranges.
        SpannableString spannableString = new SpannableString("请认真阅读本 《阳光午餐APP服务协议》（以下简称“协议”） 与 《隐私政策》，确保您充分理解协议与隐私政策中各条款。");
        // Tapping the first title opens ArticleDetailActivity with intent_type 3 and rule_type 1;
        // the second title uses the same intent_type with rule_type 2.
        spannableString.setSpan(new ClickableSpan() {
            /**
             * 字体可点击，跳转（要复写updateDrawState方法，不做不会给字体加下滑线，和变色）
             * @param widget
             */
            @Override
            public void onClick(View widget) {
                System.out.println("spannableString.....");
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("intent_type", 3);
                intent.putExtra("rule_type", 1);
                startActivity(intent);
            }
        }, 7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span over the same range only changes the paint: it sets the text color to
        // #E03B34 and turns underlining off.
        spannableString.setSpan(new UnderlineSpan() {
            /**
             * 字体颜色
             * @param ds
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#E03B34"));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        }, 7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            /**
             * 字体可点击，跳转（要复写updateDrawState方法，不做不会给字体加下滑线，和变色）
             * @param widget
             */
            @Override
            public void onClick(View widget) {
                System.out.println("spannableString.....");
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("intent_type", 3);
                intent.putExtra("rule_type", 2);
                startActivity(intent);
            }
        }, 32, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            /**
             * 字体颜色
             * @param ds
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#E03B34"));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        }, 32, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // titles would be drawn styled but would not respond to taps.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        // Accepting stores parent_agreement as true before the listener is checked, so the flag is
        // saved even when no listener is set; declining stores nothing and only calls exit.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击同意
                SPUtil.putBoolean(getActivity(),"parent_agreement",true);
                if (null!=onAgreementListener){
                    onAgreementListener.agree();
                }
            }
        });
        bt_no_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=onAgreementListener){
                    onAgreementListener.exit();
                }
            }
        });


        return  root;
    }

    /**
     * The no-title feature is requested before super.onActivityCreated because requestFeature must
     * run before the dialog's content view is set, otherwise the window throws.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // DialogFragment sets the dialog's content view here, so the background and layout changes
        // below apply to a window that already has its content.
        super.onActivityCreated(savedInstanceState);
        //去掉dialog的背景色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //设置dialog的显示大小
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Returning true for KEYCODE_BACK consumes the key so the back button cannot dismiss the
        // dialog; every other key returns false and keeps its default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }

            }
        });
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from super.show, such as the one raised after the fragment
        // manager has saved its state, is caught and dropped, so the call returns without showing
        // the dialog.
        try {
            super.show(manager, tag);
        }catch(IllegalStateException e){

        }

    }

    /**
     * Called from page script in the WebView. Unlike the bt_ok button, it stores family_agreement
     * rather than parent_agreement before notifying the listener.
     */
    @JavascriptInterface
    public void agree(){
        SPUtil.putBoolean(getActivity(),"family_agreement",true);
        if (null!=onAgreementListener){
            onAgreementListener.agree();
        }
    }

   WebView webview;
    /**
     * Opens ArticleDetailActivity with intent_type 3 and the page's value as rule_type, then
     * reloads protocol_msg.html. JavascriptInterface methods are not invoked on the UI thread, so
     * the WebView call is posted to the view's own thread.
     */
    @JavascriptInterface
    public void agreement(int value){
        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
        intent.putExtra("intent_type", 3);
        intent.putExtra("rule_type",value);
        startActivity(intent);
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:////android_asset/protocol_msg.html");
            }
        });
    }

    /**
     * Decline from the page script; it forwards to the listener's exit just as bt_no_ok does.
     */
    @JavascriptInterface
    public void exit(){
        if (null!=onAgreementListener){
            onAgreementListener.exit();
        }
    }

    /**
     * Replaces the page with protocol_next.html, again through post because this runs off the UI
     * thread; it does not notify the listener.
     */
    @JavascriptInterface
    public void noAgree(){
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("file:////android_asset/protocol_next.html");
            }
        });
    }

    public void setOnAgreementListener(OnAgreementListener onAgreementListener){
        this.onAgreementListener=onAgreementListener;
    }



    /**
     * Host callbacks: agree runs after acceptance has been recorded in preferences, and exit runs
     * when the user declines.
     */
    public interface OnAgreementListener{
        void agree();

        void exit();
    }
}
