/*
 * Declares the binding surface for the tickets list layout: its RecyclerView and the
 * TicketsViewModel that drives it. The inflate and bind factories each resolve to the
 * activity_tickets layout, with the default component when none is given. Subclasses fill the view
 * field through the constructor and implement setViewModel. Callers create the binding, then set
 * the view model.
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
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel;

@SuppressWarnings("unused")
public abstract class ActivityTicketsBinding extends ViewDataBinding {
  /**
   * Set once from the inflated layout and never null; it is the list whose visibility the subclass
   * switches.
   */
  @NonNull
  public final RecyclerView ticketsRv;

  @Bindable
  protected TicketsViewModel mViewModel;

  protected ActivityTicketsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ticketsRv) {
    // _localFieldCount must cover every observable the subclass watches; the tickets subclass
    // passes 1 for its loading LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.ticketsRv = ticketsRv;
  }

  public abstract void setViewModel(@Nullable TicketsViewModel viewModel);

  @Nullable
  public TicketsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTicketsBinding>inflateInternal(inflater, R.layout.activity_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTicketsBinding>inflateInternal(inflater, R.layout.activity_tickets, null, false, component);
  }

  @NonNull
  public static ActivityTicketsBinding bind(@NonNull View view) {
    // The view must be the root of an activity_tickets layout, or the cast in the overload below
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTicketsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTicketsBinding)bind(component, view, R.layout.activity_tickets);
  }
}
