/*
 * Concrete binding for fragment_page, which declares no variables or expressions. The constructor
 * maps the root and four id'd views into slots and passes them to the base class. The dirty flag
 * is set and cleared under a lock on this object, so hasPendingBindings reports true until
 * executeBindings runs once.
 */
package develop.example.beta1139.vimmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import develop.example.beta1139.vimmaster.R;

public class FragmentPageBindingImpl extends FragmentPageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    static {
        // Maps each view id to a slot in the array built by mapBindings. Slot 0 is the root, so
        // five slots are needed in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.no_data, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    public FragmentPageBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentPageBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] map) {
        super(dataBindingComponent, root, 0, (ListView) map[3], (TextView) map[2], (FrameLayout) map[4], (LinearLayout) map[1]);
        // Marks the binding dirty, then invalidateAll sets the flag to 1 and asks for a rebind.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) map[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial value, counts as a pending bind.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no layout variables there is nothing to store, and the method reports true for any
        // id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Clears the dirty flag only, because there are no expressions to evaluate.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
