/*
 * Shows a tinted snapshot of a view in a separate overlay window that follows a vertical drag.
 * startDrag captures the view into a bitmap, places the window over the view and adds it to the
 * WindowManager. doDrag moves the window by how far y has shifted since the first move. stopDrag
 * removes the window and re-arms the first-move rebasing. The window is neither focusable nor
 * touchable, so touch events keep reaching the views beneath it.
 */
package develop.example.beta1139.vimmaster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class PopupView extends ImageView {

    private WindowManager windowManager;

    // 背景のbitmap用設定
    private static final Bitmap.Config DRAG_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int BACKGROUND_COLOR = Color.argb(128, 255, 255, 255);

    private WindowManager.LayoutParams layoutParams;
    /**
     * True between addView and removeView; it keeps doDrag and stopDrag from acting on a window
     * that isn't attached.
     */
    private boolean dragging = false;
    private int[] itemLocation = new int[2];
    private int baseY;
    /**
     * Makes the first doDrag after startDrag take its y as the new reference.
     */
    private boolean mIsFirstDragging = true;

    public PopupView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
    }

    /**
     * ドラッグ表示用のbitmapをセットするメソッド
     * @param view bitmapの元になるview
     */
    private void setBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), DRAG_BITMAP_CONFIG);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);

        // 背景色をつける
        LightingColorFilter cFilter = new LightingColorFilter( 0XBBBBBBBB, 0XFF0000FF );
        view.draw(canvas);
        setImageBitmap(bitmap);  // imageViewにbitmapをセット
        setBackgroundColor(BACKGROUND_COLOR);
        setColorFilter(cFilter);
    }

    /**
     * 表示位置を決定
     */
    private void updateLayoutParams(int x, int y) {
        Log.e("dbg", "location[1]: " + itemLocation[1] + ", baseY: " + baseY + ", y: " + y);
        layoutParams.x = 0;
        // The window's top is the view's window top plus the drag offset y - baseY. x is ignored,
        // so the window stays at the left edge. For example, view top 300, baseY 500 and y 540
        // place it at 340.
        layoutParams.y = itemLocation[1] - baseY + y;
    }

    public void doDrag(int x, int y) {
        if (!dragging) {
            return;
        }
        if( mIsFirstDragging ){
            // ドラッグの最初だけはy座標を初期化。
            mIsFirstDragging = false;
            baseY = y;
        }
        updateLayoutParams(x, y);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * ドラッグを開始するメソッド
     * @param view ドラッグするtextView
     * @param position view毎にlocationが異なるのでそのまま
     */
    public void startDrag(int x, int y, View view, int position) {
        if (dragging) {  // もし既にdragging中ならばdragを停止
            // Removing the window first keeps it from being added to the WindowManager twice.
            stopDrag();
        }

        // 絶対座標Yの計算
        baseY = y + view.getHeight() * position;
        view.getLocationInWindow(itemLocation);

        setBitmap(view);
        // Here y equals baseY, so the two cancel out and the window opens exactly at the view's
        // top; the baseY computed above lasts only until the first doDrag replaces it.
        updateLayoutParams(0, baseY);

        windowManager.addView(this, layoutParams);
        dragging = true;
    }

    public void stopDrag() {
        if (!dragging) {
            return;
        }
        windowManager.removeView(this);
        dragging = false;
        // Lets the next drag rebase on its own first move.
        mIsFirstDragging = true;
    }
}
