/*
 * Shows the editable tab list on the tab settings screen, where each row has a checkbox, a drag
 * knob, a crown image and a title. Tapping a row toggles that tab's enabled flag. Touching the
 * knob passes the event to the activity's DragListView, which is expected to call startDrag, then
 * doDrag as the finger moves, then stopDrag. While a drag is active, the row at mCurrentPosition
 * is drawn blank. Every toggle and every drag step rewrites the whole list to a private file
 * through saveTabData.
 */
package develop.example.beta1139.vimmaster.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.activity.VimMastersTabSettingActivity;
import develop.example.beta1139.vimmaster.model.VimMastersTabData;
import develop.example.beta1139.vimmaster.view.DragListView;

import java.io.FileOutputStream;
import java.util.List;

public class VimMastersTabSettingsListViewItemAdapter extends ArrayAdapter<VimMastersTabData> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Index of the row being dragged, or -1 when no drag is active. getView hides the row at this
     * index, and doDrag reads it as the drag source.
     */
    private int mCurrentPosition = -1;

    public VimMastersTabSettingsListViewItemAdapter(Context context, int resource, List<VimMastersTabData> objects) {
        super(context, resource, objects);

        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * タブ設定の保存
     */
    private void saveTabData() {
        Log.e("dbg", "saveTabData()");

        // Writes one line per tab in list order, as "title,uri,true" or "title,uri,false".
        // MODE_PRIVATE replaces the earlier contents rather than appending.
        try (FileOutputStream outputStream =
                    mContext.openFileOutput("vimmasterstabdata", Context.MODE_PRIVATE)) {

            StringBuilder text = new StringBuilder();
            for (int i = 0; i < getCount(); i++) {
                String isEnable;
                if (getItem(i).ismEnable())
                    isEnable = "true";
                else
                    isEnable = "false";

                text.append(
                        getItem(i).getmTitle() + ","
                                +
                                getItem(i).getmUri() + ","
                                +
                                isEnable + "\n");

                Log.e("dbg", "idx: " + i + ", title: " + getItem(i).getmTitle() + ", enable: " + isEnable);
            }
            outputStream.write(text.toString().getBytes());

            outputStream.close();
        } catch (Exception e) {
            // Any write failure is only logged, so the in-memory order and flags can differ from
            // the saved file.
            Log.e("dbg", "failed");
        }
    }

    /**
     * ドラッグ処理
     *
     * @param newPosition newPosition
     */
    public void doDrag(int newPosition) {
        // Needs startDrag to have set a valid index first, because getItem(mCurrentPosition) is
        // read straight away.
        if (mCurrentPosition == newPosition)
            return;

        Log.e("dbg", "mCurrentPosition: " + mCurrentPosition + ", newPosition: " + newPosition);

        // mCurrentPosition を退避
        VimMastersTabData currentPositionItem = getItem(mCurrentPosition);
        // The fields are copied here because the loops below overwrite the source slot before it
        // is written to its new place.
        VimMastersTabData currentPositionItemCopy = new VimMastersTabData(
                currentPositionItem.getmTitle(),
                currentPositionItem.getmUri(),
                currentPositionItem.ismEnable());

        int i;

        // The items stay in their slots and only their fields move. Moving index 1 to 3 in
        // [A,B,C,D] shifts C and D up one slot, then B lands at 3, giving [A,C,D,B].
        if (mCurrentPosition < newPosition) {
            for (i = mCurrentPosition; i < newPosition; i++) {
                getItem(i).setmTitle(getItem(i + 1).getmTitle());
                getItem(i).setmUri(getItem(i + 1).getmUri());
                getItem(i).setmEnable(getItem(i + 1).ismEnable());
            }
        } else if (mCurrentPosition > newPosition) {
            for (i = mCurrentPosition; i > newPosition; i--) {
                getItem(i).setmTitle(getItem(i - 1).getmTitle());
                getItem(i).setmUri(getItem(i - 1).getmUri());
                getItem(i).setmEnable(getItem(i - 1).ismEnable());
            }
        }

        // Puts the saved source values into the target slot, for both directions of the move.
        getItem(newPosition).setmTitle(currentPositionItemCopy.getmTitle());
        getItem(newPosition).setmUri(currentPositionItemCopy.getmUri());
        getItem(newPosition).setmEnable(currentPositionItemCopy.ismEnable());

        saveTabData();

        // The moved item is now at newPosition, so the next doDrag call shifts from there.
        mCurrentPosition = newPosition;
    }

    /**
     * TabSetting画面のリストビューの要素のView
     *
     * @param positionFinal positionFinal
     * @param view          view
     * @param parent        親
     * @return View
     */
    @Override
    public View getView(final int positionFinal, View view, ViewGroup parent) {
        // The item is final so the listeners below toggle this row's data even when the view is
        // recycled.
        final VimMastersTabData item = getItem(positionFinal);

        // A recycled row keeps its old listeners and visibility, so both are set again below on
        // every call.
        if (null == view) {
            view = mLayoutInflater.inflate(R.layout.tab_settings_listview_item, null);
        }

        final ImageView imageView = view.findViewById(R.id.checkbox);

        final ImageView knobImageView = view.findViewById(R.id.knob);

        // Flips the flag, swaps the checkbox icon to match, and saves straight away.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.ismEnable()) {
                    item.setmEnable(false);
                    imageView.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.ic_check_box_outline_blank_black_24dp));
                    saveTabData();
                } else {
                    item.setmEnable(true);
                    imageView.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.ic_check_box_black_24dp));
                    saveTabData();
                }
            }
        });

        knobImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.e("dbg", "knob touched");

                // Assumes the adapter's context is the tab settings activity; any other context
                // makes this cast throw.
                VimMastersTabSettingActivity activity =
                        (VimMastersTabSettingActivity) mContext;
                DragListView dragListView = activity.findViewById(R.id.drag_list_view);

                dragListView.onKnobTouchEvent(motionEvent, positionFinal);

                // Returns false so the touch is not consumed and the event can still reach other
                // handlers.
                return false;
            }
        });

        if (item.ismEnable()) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_black_24dp));
        } else {
            imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ic_check_box_outline_blank_black_24dp));
        }

        TextView title = view.findViewById(R.id.text_view);
        title.setText(item.getmTitle());

        ImageView crownImageView = view.findViewById(R.id.gold_crown);

        // Blanks the dragged row's four views while leaving the row itself in place, so it shows
        // as an empty gap at the drop position.
        if (positionFinal == mCurrentPosition) {
            imageView.setVisibility(View.INVISIBLE);

            knobImageView.setVisibility(View.INVISIBLE);

            crownImageView.setVisibility(View.INVISIBLE);

            title.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            knobImageView.setVisibility(View.VISIBLE);

            crownImageView.setVisibility(View.VISIBLE);

            title.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void startDrag(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * Resetting to -1 ends the drag, so no row index matches and every row is drawn visible again.
     */
    public void stopDrag() {
        mCurrentPosition = -1;
    }
}
