// Stand-in for XUI's MiniLoadingDialog (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.progress.loading.MiniLoadingView;

/**
 * A small dark box with a spinner and a message; setTitle changes the message.
 */
public class MiniLoadingDialog extends Dialog {
    protected final LinearLayout mContent;
    private final MiniLoadingView mLoadingView;
    private final TextView mMessage;

    public MiniLoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(padding, padding, padding, padding);
        mContent.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        mContent.setBackground(background);

        mLoadingView = new MiniLoadingView(context);
        mContent.addView(mLoadingView);

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setPadding(0, padding / 2, 0, 0);
        mContent.addView(mMessage);
        setTitle(message);

        setContentView(mContent);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the text as the dialog's message.
     */
    @Override
    public void setTitle(CharSequence title) {
        mMessage.setText(title);
        mMessage.setVisibility(TextUtils.isEmpty(title) ? TextView.GONE : TextView.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLoadingView.start();
    }

    @Override
    protected void onStop() {
        mLoadingView.stop();
        super.onStop();
    }
}
