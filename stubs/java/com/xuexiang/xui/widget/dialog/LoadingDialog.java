// Stand-in for XUI's LoadingDialog (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A loading box with a message. With setLoadingIcon the spinner is replaced by the icon turning
 * round: it is iconScale x 100dp wide and turns once every 8000 / loadingSpeed ms.
 */
public class LoadingDialog extends MiniLoadingDialog {
    private ImageView mIcon;
    private ObjectAnimator mSpin;
    private float mIconScale = 0.5f;
    private int mLoadingSpeed = 8;

    public LoadingDialog(Context context, String message) {
        super(context, message);
    }

    public LoadingDialog setIconScale(float iconScale) {
        mIconScale = iconScale;
        if (mIcon != null) {
            mIcon.setLayoutParams(iconParams());
        }
        return this;
    }

    public LoadingDialog setLoadingSpeed(int loadingSpeed) {
        mLoadingSpeed = Math.max(1, loadingSpeed);
        if (mSpin != null) {
            mSpin.setDuration(8000L / mLoadingSpeed);
        }
        return this;
    }

    public LoadingDialog setLoadingIcon(int iconRes) {
        if (mIcon == null) {
            mIcon = new ImageView(getContext());
            mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            View spinner = mContent.getChildAt(0);
            spinner.setVisibility(View.GONE);
            mContent.addView(mIcon, 0, iconParams());
            mSpin = ObjectAnimator.ofFloat(mIcon, View.ROTATION, 0f, 360f);
            mSpin.setDuration(8000L / mLoadingSpeed);
            mSpin.setRepeatCount(ValueAnimator.INFINITE);
            mSpin.setInterpolator(new LinearInterpolator());
        }
        mIcon.setImageResource(iconRes);
        return this;
    }

    private LinearLayout.LayoutParams iconParams() {
        int size = (int) (mIconScale * 100 * getContext().getResources().getDisplayMetrics().density);
        return new LinearLayout.LayoutParams(size, size);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSpin != null) {
            mSpin.start();
        }
    }

    @Override
    protected void onStop() {
        if (mSpin != null) {
            mSpin.cancel();
        }
        super.onStop();
    }
}
