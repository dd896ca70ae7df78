/*
 * Binds each VimMasterData to a vim_masters_item row and reuses recycled rows. The rank comes from
 * the row's position in the list.
 */
package develop.example.beta1139.vimmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.model.VimMasterData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * VIM MASTERSの行: rank, name and the date registered (the server's time when the entry has one).
 */
public class VimMastersAdapter extends ArrayAdapter<VimMasterData> {
    private LayoutInflater mLayoutInflater;

    public VimMastersAdapter(Context context, int resource, List<VimMasterData> objects) {
        super(context, resource, objects);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            view = mLayoutInflater.inflate(R.layout.vim_masters_item, parent, false);
        }
        VimMasterData item = getItem(position);

        ((TextView) view.findViewById(R.id.vim_masters_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.vim_masters_name)).setText(item.name);

        // Both fields hold epoch milliseconds as strings. Long.parseLong throws if the chosen
        // string is not a whole number.
        String millis = item.serverTime != null ? item.serverTime : item.time;
        // A new formatter is made for every row, and it uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        ((TextView) view.findViewById(R.id.vim_masters_date)).setText(sdf.format(new Date(Long.parseLong(millis))));
        return view;
    }
}
