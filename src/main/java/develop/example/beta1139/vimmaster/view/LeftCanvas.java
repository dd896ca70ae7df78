/*
 * Draws the problem's text before editing as white monospaced characters on black, and marks the
 * caret with a green block or a thin green bar. onMeasure sets the height from the text's line
 * count. On each pass, onDraw recomputes the font metrics and the cell size, then hands the
 * current problem's before text and caret to drawText. Both return early while
 * ProblemData.mProblemOrderList is empty, which leaves nothing drawn and keeps the default
 * measured size.
 */
package develop.example.beta1139.vimmaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import develop.example.beta1139.vimmaster.model.ProblemData;
import develop.example.beta1139.vimmaster.util.Util;

public class LeftCanvas extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);    // アンチエイリアス効かせる
    private Paint.FontMetrics mFontMetrics;   // フォントの状態を確認するためのクラス
    // 以下計算用の値
    private int mCharaWidth;
    private int mCharaHeight;
    /**
     * Left margin in pixels, applied to every character and to the caret.
     */
    private int paddingX = 10;

    public LeftCanvas(Context context) {
        super(context);
    }

    public LeftCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks the text one character at a time, tracking a column and a row; each newline advances
     * the row and resets the column. The caret is drawn only when a printed character sits at
     * (caretX, caretY), so a caret on a newline or past the end gets no mark. Relies on
     * mFontMetrics, mCharaWidth and mCharaHeight set by onDraw, so it must run after them.
     */
    public void drawText(Canvas canvas, int caretX, int caretY, String text, ProblemData.CARET_SIZE caretSize){
        // テキストの座標計算用の値
        int drawPosX = 0;
        int drawPosY = 0;
        // 現在のキャレットの位置計算用の値
        int currentX = 0;
        int currentY = 0;
        // 改行判断用
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                drawPosY += mCharaHeight;
                currentY++;
                currentX = 0;
                drawPosX = 0;
                continue;
            }
            // キャレット判断
            if( currentX == caretX && currentY == caretY ){
                // キャレットの大きさ判断
                if( caretSize == ProblemData.CARET_SIZE.FULL ){
                    mPaint.setColor(Color.argb(255, 0, 255, 83));
                    // The caret fills the whole cell: with width 20, height 40 and caret (2, 1) it
                    // spans x 50 to 70 and y 40 to 80. The character is then drawn black so it
                    // stays readable on green.
                    canvas.drawRect(new Rect(/* x1 */paddingX + mCharaWidth*currentX, /* y1 */mCharaHeight*currentY,
                            /* x2 */paddingX + mCharaWidth*(currentX+1), /* y2 */mCharaHeight*(currentY+1)), mPaint);
                    mPaint.setColor(Color.argb(255, 0, 0, 0));
                    // Subtracting the negative top moves the baseline down, so the glyph's top
                    // meets the row's top.
                    canvas.drawText(String.valueOf(text.charAt(i)), 0 + paddingX + drawPosX, -mFontMetrics.top + drawPosY, mPaint);
                } else {
                    // 2dpをスケーリング密度でpxに換算し、四捨五入して整数にする
                    final int pixel = (int) (2 * getResources().getDisplayMetrics().scaledDensity + 0.5f);
                    mPaint.setColor(Color.argb( 255, 0, 255, 83));
                    // The bar covers only a pixel-wide strip at the cell's left edge, so the
                    // character stays white over black.
                    canvas.drawRect(new Rect(/* x1 */ paddingX + mCharaWidth*currentX, /* y1 */ mCharaHeight*currentY,
                            /* x2 */ paddingX + mCharaWidth*currentX + pixel, /* y2 */ mCharaHeight*(currentY+1)), mPaint);
                    mPaint.setColor(Color.argb(255, 255, 255, 255));
                    canvas.drawText(String.valueOf(text.charAt(i)), 0 + paddingX + drawPosX, -mFontMetrics.top + drawPosY, mPaint);
                }
            } else {
                // キャレットの無い場合の表示
                mPaint.setColor(Color.argb(255, 255, 255, 255));
                canvas.drawText(String.valueOf(text.charAt(i)), 0 + paddingX + drawPosX, -mFontMetrics.top + drawPosY, mPaint);
            }
            drawPosX += mCharaWidth;
            ++currentX;
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if( ProblemData.mProblemOrderList.size() == 0 ){
            // まだ問題順リストをロードしてない時、表示しない
            return;
        }
        canvas.drawColor(Color.argb(255, 0, 0, 0));
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // 14 sp scaled by the user's font scale; onMeasure uses the same size, so the row heights
        // agree.
        mPaint.setTextSize(14 * metrics.scaledDensity);
        mPaint.setTypeface(Typeface.MONOSPACE);
        mFontMetrics = mPaint.getFontMetrics();

        // 半角スペースを取得して1文字の幅を取得
        mCharaWidth = (int)mPaint.measureText(" ");
        // 1文字の高さを取得
        mCharaHeight = (int)(mFontMetrics.bottom - mFontMetrics.top);

        drawText(canvas, ProblemData.getProblem(ProblemData.getLevel()).getmBeforeCaretPosX(),
                ProblemData.getProblem(ProblemData.getLevel()).getmBeforeCaretPosY(),
                ProblemData.getProblem(ProblemData.getLevel()).getmBeforeText(),
                ProblemData.getProblem(ProblemData.getLevel()).getmBeforeCaretSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if( ProblemData.mProblemOrderList.size() == 0 ){
            // まだ問題順リストをロードしてない時、表示しない。
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mPaint.setTextSize(14 * metrics.scaledDensity);
        mPaint.setTypeface(Typeface.MONOSPACE);
        mFontMetrics = mPaint.getFontMetrics();

        // 親Viewの横幅はそのままに、縦幅のみ動的に指定
        int textHeight = (int)(mFontMetrics.bottom - mFontMetrics.top);
        // One extra row beyond the line count: three lines with 40 px rows give a height of 160.
        float setVal = textHeight * ( Util.getLineNum(ProblemData.getProblem(ProblemData.getLevel()).getmBeforeText()) + 1 );
        setMeasuredDimension(getMeasuredWidth(), (int) setVal );
    }

}
