// Stand-in for XUI's MaterialDialog (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * An alert dialog built by {@link Builder}: icon, title, content or a custom layout, and
 * positive/negative buttons. A button tap closes the dialog; the positive one first calls its
 * callback (if any).
 */
public class MaterialDialog extends AlertDialog {

    /**
     * Called when a button is tapped.
     */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    private View mCustomView;

    private MaterialDialog(Context context) {
        super(context);
    }

    public View getCustomView() {
        return mCustomView;
    }

    public static class Builder {
        private final Context mContext;
        private int mIconRes;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private SingleButtonCallback mOnPositive;
        private boolean mCancelable = true;
        private int mCustomLayout;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder iconRes(int iconRes) {
            mIconRes = iconRes;
            return this;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(mContext.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * @param wrapInScrollView the app always passes false, so the layout is never wrapped
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // wrapInScrollView is ignored in this stub; in XUI, true puts the layout inside a
            // ScrollView.
            mCustomLayout = layoutRes;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(mContext);
            if (mIconRes != 0) {
                dialog.setIcon(mIconRes);
            }
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mContent != null) {
                dialog.setMessage(mContent);
            }
            if (mCustomLayout != 0) {
                dialog.mCustomView = LayoutInflater.from(mContext).inflate(mCustomLayout, null);
                dialog.setView(dialog.mCustomView);
            }
            if (mPositiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, (d, which) -> {
                    if (mOnPositive != null) {
                        mOnPositive.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            if (mNegativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, (DialogInterface.OnClickListener) null);
            }
            dialog.setCancelable(mCancelable);
            dialog.show();
            return dialog;
        }
    }
}
