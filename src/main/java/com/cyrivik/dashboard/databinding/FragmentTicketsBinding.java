/*
 * Declares the typed view holder for the fragment_tickets layout. It keeps final references to the
 * swipe-refresh container, the frame, the ticket list, the two no-tickets views and the nested
 * error-layout binding. It also holds the bindable TicketsViewModel, which a subclass turns into
 * view state. Callers get an instance either by inflating the layout through an inflate overload
 * or by wrapping an already inflated view with bind. The non-deprecated overloads delegate to the
 * deprecated ones with DataBindingUtil's default component.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel;

public abstract class FragmentTicketsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutErrorsBinding layoutErrors;

  @NonNull
  public final View noTicketsViewFiltered;

  @NonNull
  public final View noTicketsViewUnfiltered;

  @NonNull
  public final SwipeRefreshLayout refreshTickets;

  @NonNull
  public final FrameLayout ticketsRoot;

  @NonNull
  public final RecyclerView ticketsRv;

  @Bindable
  protected TicketsViewModel mViewModel;

  protected FragmentTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutErrorsBinding layoutErrors, View noTicketsViewFiltered,
      View noTicketsViewUnfiltered, SwipeRefreshLayout refreshTickets, FrameLayout ticketsRoot,
      RecyclerView ticketsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutErrors = layoutErrors;
    // Links the included error-layout binding to this one as its container, so its rebind requests
    // are handled through this binding.
    setContainedBinding(this.layoutErrors);
    this.noTicketsViewFiltered = noTicketsViewFiltered;
    this.noTicketsViewUnfiltered = noTicketsViewUnfiltered;
    this.refreshTickets = refreshTickets;
    this.ticketsRoot = ticketsRoot;
    this.ticketsRv = ticketsRv;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind. A null model is
   * accepted and drives every view to its false or null branch.
   */
  public abstract void setViewModel(@Nullable TicketsViewModel viewModel);

  @Nullable
  public TicketsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root the parent's layout params without
    // adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTicketsBinding>inflateInternal(inflater, R.layout.fragment_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the XML layout params of the root are not
    // resolved against any container. The caller must add the returned root view itself.
    return ViewDataBinding.<FragmentTicketsBinding>inflateInternal(inflater, R.layout.fragment_tickets, null, false, component);
  }

  public static FragmentTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTicketsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already attached to the view if there is one, otherwise creates one for
    // fragment_tickets.
    return (FragmentTicketsBinding)bind(component, view, R.layout.fragment_tickets);
  }
}
