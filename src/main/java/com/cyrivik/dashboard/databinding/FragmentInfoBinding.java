/*
 * Declares the binding surface for the fragment_info layout, which includes an error layout with
 * its own binding and is driven by TicketVM. The constructor receives the included binding and
 * registers this binding as its container. The inflate and bind factories all resolve to
 * fragment_info, with the default component when none is given. Subclasses implement setViewModel
 * to store the model and rebind.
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

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM;

@SuppressWarnings("unused")
public abstract class FragmentInfoBinding extends ViewDataBinding {
  /**
   * This is the included layout's own binding object, not a plain view; it is assigned once and
   * never null.
   */
  @NonNull
  public final LayoutErrorsBinding layoutErrors;

  @Bindable
  protected TicketVM mViewModel;

  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutErrorsBinding layoutErrors) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutErrors = layoutErrors;
    // Makes this binding the container of the included one, so a rebind the included binding
    // requests is routed through this binding.
    setContainedBinding(this.layoutErrors);
  }

  public abstract void setViewModel(@Nullable TicketVM viewModel);

  @Nullable
  public TicketVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBinding>inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_info layout, or the cast in the overload below
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
