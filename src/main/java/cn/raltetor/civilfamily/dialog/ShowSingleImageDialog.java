/*
 * Dialog that uses Glide to load one image from the given URI string into its image view. It shows
 * a fallback image if the load fails and closes from the close icon.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.raltetor.civilfamily.R;

import com.bumptech.glide.Glide;

/**
 * class :显示单张的图片对话框 
 */
public class ShowSingleImageDialog extends Dialog {
    private final String mUri;
    private final Context mContext;

    public ShowSingleImageDialog(Context context, String uri) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;

        mUri = uri;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showsingleimage);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request is tied to mContext and runs each time onCreate builds the view. If the load
        // fails, ic_nolicense is shown.
        Glide.with(mContext).load(mUri).error(R.mipmap.ic_nolicense).into(iv);
    }
}
