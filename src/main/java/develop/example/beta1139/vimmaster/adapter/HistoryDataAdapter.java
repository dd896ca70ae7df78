/*
 * Fills history_item rows from a list of HistoryData. It reuses the recycled row when one is
 * passed in and inflates a new row otherwise.
 */
package develop.example.beta1139.vimmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.model.HistoryData;

import java.util.List;

/**
 * 履歴一覧の行: date, level, correct and incorrect counts and the medal totals. World rows all
 * carry id 0, so the id is shown on local rows only.
 */
public class HistoryDataAdapter extends ArrayAdapter<HistoryData> {
    /**
     * Indexed by the item's level, so lv must be in the range 0 to 4. For example, lv 3 shows Mix.
     */
    private static final String[] LEVEL_NAMES = {"Easy", "Normal", "Hard", "Mix", "Checked"};

    private LayoutInflater mLayoutInflater;
    /**
     * Set once in the constructor. When it is true, the ID prefix is left off the date line.
     */
    private boolean mIsWorld;

    public HistoryDataAdapter(Context context, int resource, List<HistoryData> objects, boolean isWorld) {
        super(context, resource, objects);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIsWorld = isWorld;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            // attachToRoot is false because the ListView adds the returned row itself.
            view = mLayoutInflater.inflate(R.layout.history_item, parent, false);
        }
        HistoryData item = getItem(position);

        TextView date = view.findViewById(R.id.history_date);
        // A local row with id 2 shows "ID: 2" followed by two spaces and the date string.
        date.setText(mIsWorld ? item.getDate() : "ID: " + item.getId() + "  " + item.getDate());

        TextView result = view.findViewById(R.id.history_result);
        result.setText(LEVEL_NAMES[item.getLv()] + "  Correct: " + item.getPassNum()
                + "  Incorrect: " + item.getFailNum());

        TextView medals = view.findViewById(R.id.history_medals);
        medals.setText("Gold: " + item.getGoldNum() + "  Silver: " + item.getSilverNum()
                + "  Bronze: " + item.getBronzeNum());
        return view;
    }
}
