/*
 * Holds the screenshots layout's views (the included errors binding, the no-screenshots view and
 * the RecyclerView) as final fields, together with the TicketVM that is bound to them. The static
 * inflate and bind methods create an instance for fragment_screenshots. Subclasses supply
 * setViewModel, which is where changes get tracked.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM;

public abstract class FragmentScreenshotsBinding extends ViewDataBinding {
    @NonNull
    public final LayoutErrorsBinding layoutErrors;
    @NonNull
    public final View layoutNoScreens;
    @NonNull
    public final RecyclerView rvScreenshots;
    /**
     * Set only through a subclass's setViewModel; getViewModel returns it as it is, which is null
     * until a model has been set.
     */
    @Bindable
    protected TicketVM mViewModel;

    protected FragmentScreenshotsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutErrorsBinding layoutErrors, View layoutNoScreens, RecyclerView rvScreenshots) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutErrors = layoutErrors;
        // Registers the included errors binding as belonging to this one.
        setContainedBinding(this.layoutErrors);
        this.layoutNoScreens = layoutNoScreens;
        this.rvScreenshots = rvScreenshots;
    }

    public abstract void setViewModel(@Nullable TicketVM viewModel);

    @Nullable
    public TicketVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentScreenshotsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil, so callers without a
        // component can use this form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScreenshotsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_screenshots into the given parent, attaches it only
        // when attachToRoot is true, and returns its binding.
        return ViewDataBinding.<FragmentScreenshotsBinding>inflateInternal(inflater, R.layout.fragment_screenshots, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentScreenshotsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScreenshotsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller has to place the root view
        // itself.
        return ViewDataBinding.<FragmentScreenshotsBinding>inflateInternal(inflater, R.layout.fragment_screenshots, null, false, component);
    }

    @NonNull
    public static FragmentScreenshotsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScreenshotsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast relies on that view having come from
        // fragment_screenshots.
        return (FragmentScreenshotsBinding)bind(component, view, R.layout.fragment_screenshots);
    }
}
