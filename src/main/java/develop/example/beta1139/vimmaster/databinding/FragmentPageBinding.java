/*
 * Gives typed access to the fragment_page layout: a title bar, a list, a no-data label and a
 * progress overlay. The static bind and inflate methods build an instance either from an existing
 * view or by inflating the layout. The variants without a component pass DataBindingUtil's default
 * component, and the rest of the work goes through ViewDataBinding.
 */
package develop.example.beta1139.vimmaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import develop.example.beta1139.vimmaster.R;

public abstract class FragmentPageBinding extends ViewDataBinding {
    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView noData;
    @NonNull
    public final FrameLayout progressBar;
    @NonNull
    public final LinearLayout title;

    /**
     * The four views are handed in already looked up, so the public final fields are set once and
     * never change.
     */
    protected FragmentPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ListView listView, TextView noData, FrameLayout progressBar, LinearLayout title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.noData = noData;
        this.progressBar = progressBar;
        this.title = title;
    }

    public static FragmentPageBinding bind(@NonNull View view) {
        // Binds an existing view using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPageBinding bind(@NonNull View view, Object component) {
        // Binds an existing view that was inflated from fragment_page, using the given component,
        // and casts the result to this type.
        return (FragmentPageBinding) bind(component, view, R.layout.fragment_page);
    }

    @NonNull
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and follows the same root and attachToRoot rules as
        // LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_page, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a parent.
        return (FragmentPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_page, null, false, component);
    }
}
