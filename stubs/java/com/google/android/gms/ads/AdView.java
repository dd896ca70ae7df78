package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad banner view (an ad service, not rebuilt here): a grey placeholder marked
 * "Ad" where the banner would show. There is no ad network, so loadAd loads nothing.
 */
public class AdView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(224, 224, 224));
        mPaint.setColor(Color.rgb(66, 66, 66));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() + mPaint.getTextSize()) / 2f, mPaint);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
