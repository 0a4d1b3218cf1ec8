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
    private ObjectAnimator mSpin;
    private float mIconScale = 0.5f;
    private int mLoadingSpeed = 8;

    public LoadingDialog(Context context, String message) {
        super(context, message);
    }

    /**
     * Used by setLoadingIcon, which the app calls after this and setLoadingSpeed.
     */
    public LoadingDialog setIconScale(float iconScale) {
        mIconScale = iconScale;
        return this;
    }

    public LoadingDialog setLoadingSpeed(int loadingSpeed) {
        mLoadingSpeed = loadingSpeed;
        return this;
    }

    public LoadingDialog setLoadingIcon(int iconRes) {
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(iconRes);
        mContent.getChildAt(0).setVisibility(View.GONE);
        int size = (int) (mIconScale * 100 * getContext().getResources().getDisplayMetrics().density);
        mContent.addView(icon, 0, new LinearLayout.LayoutParams(size, size));
        mSpin = ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, 360f);
        mSpin.setDuration(8000L / mLoadingSpeed);
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setInterpolator(new LinearInterpolator());
        return this;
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
