package develop.example.beta1139.vimmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import develop.example.beta1139.vimmaster.adapter.VimMastersTabSettingsListViewItemAdapter;

/**
 * タブ設定のリスト: a press on a row's knob starts a drag, which the list then follows until the
 * finger is lifted, moving the dragged row to the row under the finger.
 */
public class DragListView extends ListView {
    private PopupView mPopupView;
    private boolean mDragging = false;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopupView = new PopupView(context);
    }

    /**
     * Called by the knob's touch listener. Only the press matters here: the rest of the gesture
     * comes to this list through onInterceptTouchEvent and onTouchEvent.
     */
    public void onKnobTouchEvent(MotionEvent event, int position) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        mDragging = true;
        adapter().startDrag(position);
        mPopupView.startDrag((int) event.getX(), (int) event.getY(),
                getChildAt(position - getFirstVisiblePosition()), position);
        invalidateViews();
    }

    private VimMastersTabSettingsListViewItemAdapter adapter() {
        return (VimMastersTabSettingsListViewItemAdapter) getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mDragging || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION) {
                    adapter().doDrag(position);
                }
                mPopupView.doDrag((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                adapter().stopDrag();
                mPopupView.stopDrag();
                break;
        }
        invalidateViews();
        return true;
    }
}
