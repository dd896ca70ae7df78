/*
 * Shows one tab's list of entries that are read once from Firebase. newInstance puts the tab data
 * into the fragment arguments, and onCreate reads it back into mTabData. onCreateView inflates the
 * layout, shows the progress overlay and starts a one-time read at the tab's path under the base
 * URL. The callback turns each child into a VimMasterData, hands the list to a VimMastersAdapter
 * on the list view, and hides the overlay when the read succeeds or is cancelled.
 */
package develop.example.beta1139.vimmaster.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.adapter.VimMastersAdapter;
import develop.example.beta1139.vimmaster.model.VimMasterData;
import develop.example.beta1139.vimmaster.model.VimMastersTabData;
import develop.example.beta1139.vimmaster.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends Fragment {
    /**
     * Bundle keys for the factory arguments; onCreate reads back only the value stored under
     * ARG_TAB_DATA.
     */
    private static final String ARG_TAB_TAG = "param1";
    private static final String ARG_TAB_DATA = "param2";

    private VimMastersTabData mTabData;
    /**
     * Overlay shown while the read is pending; it is assigned in onCreateView and hidden by both
     * listener callbacks.
     */
    private FrameLayout mProgressBar;

    public PageFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are kept when Android rebuilds the fragment through the empty constructor, so the
     * tab data survives re-creation; VimMastersTabData is Serializable for putSerializable.
     */
    public static PageFragment newInstance(String tabTag, VimMastersTabData tabData) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_TAG, tabTag);
        args.putSerializable(ARG_TAB_DATA, tabData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each child of the snapshot must have "time" and "name" values, because their getValue
     * results are dereferenced without a null check.
     */
    private void setVimMastersAdapter(DataSnapshot dataSnapshot, final View view) {
        final List<VimMasterData> vimMasters = new ArrayList<>();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            VimMasterData data = new VimMasterData(
                    snapshot.child("time").getValue().toString(),
                    snapshot.child("name").getValue().toString()
            );
            // The timestamp child is optional; when it is absent, serverTime keeps whatever value
            // VimMasterData gives it.
            final Object object = snapshot.child("timestamp").getValue();
            if (object != null) {
                data.serverTime = object.toString();
            }
            vimMasters.add(data);
        }
        // The no-data placeholder is only hidden here, so it stays visible for an empty snapshot.
        if (vimMasters.size() != 0) {
            view.findViewById(R.id.no_data).setVisibility(View.GONE);
        }
        // The read completes asynchronously, so the fragment may be detached by then; with no
        // activity the list is left unpopulated.
        if (getActivity() != null) {
            final VimMastersAdapter adapter = new VimMastersAdapter(getActivity(), 0, vimMasters);
            final ListView listView = (ListView) view.findViewById(R.id.list_view);
            listView.setScrollingCacheEnabled(false);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("dbg", "onCreate");
        super.onCreate(savedInstanceState);
        // onCreateView reads mTabData without a check, so the fragment must be created through
        // newInstance.
        if (getArguments() != null) {
            mTabData = (VimMastersTabData) getArguments().getSerializable(ARG_TAB_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("dbg", "onCreateView");
        final View view = inflater.inflate(R.layout.fragment_page, container, false);
        mProgressBar = (FrameLayout) view.findViewById(R.id.progress_bar);

        // The tab's mUri is used as a child path under the shared base URL.
        Firebase myFirebaseRef = new Firebase(CommonConstants.FIREBASE_URL);
        mProgressBar.setVisibility(View.VISIBLE);
        // A single-value listener fires once and then detaches, so later server changes do not
        // refresh this list.
        myFirebaseRef.child(mTabData.getmUri()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    Log.e("dbg", PageFragment.this.mTabData.getmTitle() + " dataNum: " + dataSnapshot.getChildrenCount());
                    setVimMastersAdapter(dataSnapshot, view);
                }
                // Runs after the adapter is set, and also when the snapshot is null.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // On cancellation the list stays empty and the no-data placeholder stays visible.
                mProgressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }
}
