// Stand-in for XUI's TitleBar (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A 48dp bar: a back image on the left (what a tap does is set with setLeftClickListener), the
 * page title in the centre, and text actions on the right.
 */
public class TitleBar extends FrameLayout {

    /**
     * A text button on the right of the bar; a tap calls performAction.
     */
    public abstract static class TextAction {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        public abstract void performAction(View view);
    }

    private final ImageView mLeftImage;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;
    private int mActionTextColor = 0xFFFFFFFF;

    public TitleBar(Context context) {
        super(context);
        int height = dp(48);
        setMinimumHeight(height);

        mLeftImage = new ImageView(context);
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImage.setImageDrawable(new BackArrow(dp(2)));
        addView(mLeftImage, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mCenterText = new TextView(context);
        mCenterText.setTextColor(0xFFFFFFFF);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterText.setSingleLine(true);
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        centerParams.leftMargin = height;
        centerParams.rightMargin = height;
        addView(mCenterText, centerParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public TextView getCenterText() {
        return mCenterText;
    }

    public TitleBar setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
        return this;
    }

    /**
     * @param colorRes a color resource id; applies to the actions added after this call
     */
    public TitleBar setActionTextColor(int colorRes) {
        mActionTextColor = getResources().getColor(colorRes, getContext().getTheme());
        return this;
    }

    public View addAction(final TextAction action) {
        TextView view = new TextView(getContext());
        view.setText(action.mText);
        view.setTextColor(mActionTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The default back image: a white "<" drawn in code (the stand-in has no resources).
     */
    private static class BackArrow extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        BackArrow(int stroke) {
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mSize = stroke * 10;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Path path = new Path();
            path.moveTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.2f);
            path.lineTo(b.left + b.width() * 0.3f, b.centerY());
            path.lineTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.8f);
            canvas.drawPath(path, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
