/*
 * Base binding for the fragment_logs layout, holding the included error layout, a no-logs
 * placeholder view, the RecyclerView and a TicketVM variable. Every static inflate and bind method
 * loads or attaches R.layout.fragment_logs through ViewDataBinding. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent(), and the concrete binding supplies setViewModel.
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

public abstract class FragmentLogsBinding extends ViewDataBinding {

    @NonNull
    public final LayoutErrorsBinding layoutErrors;

    @NonNull
    public final View layoutNoLogs;

    @NonNull
    public final RecyclerView rvLogs;

    @Bindable
    protected TicketVM mViewModel;

    protected FragmentLogsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutErrorsBinding layoutErrors, View layoutNoLogs, RecyclerView rvLogs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutErrors = layoutErrors;
        // Registers the included error binding as a child, so it is treated as part of this
        // binding.
        setContainedBinding(this.layoutErrors);
        this.layoutNoLogs = layoutNoLogs;
        this.rvLogs = rvLogs;
    }

    public abstract void setViewModel(@Nullable TicketVM viewModel);

    @Nullable
    public TicketVM getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates into root; with attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentLogsBinding>inflateInternal(inflater, R.layout.fragment_logs, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach the result anywhere.
     */
    @NonNull
    public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentLogsBinding>inflateInternal(inflater, R.layout.fragment_logs, null, false, component);
    }

    /**
     * Binds a view already inflated from fragment_logs instead of inflating a new one.
     */
    @NonNull
    public static FragmentLogsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLogsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLogsBinding)bind(component, view, R.layout.fragment_logs);
    }
}
