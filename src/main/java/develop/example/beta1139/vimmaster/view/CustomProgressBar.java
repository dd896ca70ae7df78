/*
 * Horizontal progress bar that fills a gray background with the accent color in proportion to mNow
 * out of mMax. Callers set or increment the counts and then call redraw to repaint.
 */
package develop.example.beta1139.vimmaster.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.util.Util;

/**
 * プログレスバー
 */
public class CustomProgressBar extends View{

    private Paint mPaint;   // プログレスバーの色を設定
    private int mNow;   // 現在の進捗をセットする
    private int mMax;   // 最大値をセットする
    private Point mDisplaySize; // 実ディスプレイサイズを取得

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        // The cast requires the view to be inflated with an Activity context; the display width
        // stored here scales the fill.
        mDisplaySize = Util.getRealSize((Activity) context);
    }

    public int getNow(){
        return mNow;
    }
    public void incNow(){
        if( mNow < mMax ){
            ++mNow;
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        int fillCount = 0;  // 進行度を表すために用いるカウンタ
        if( mMax != 0 ){
            // The fill width uses the physical display width, not the view's width: 1080 px wide,
            // now 3 and max 10 give 324. A zero max leaves the bar empty.
            fillCount = mDisplaySize.x * mNow / mMax;
        }
        canvas.drawColor(Color.argb(255, 187, 187, 187));
        canvas.drawRect(0, 0, fillCount, this.getHeight(), mPaint);
    }

    public void redraw(){
        invalidate();
    }

    public void setMax(int max){
        mMax = max;
    }
    public void setNow(int now){
        mNow = now;
    }

}
