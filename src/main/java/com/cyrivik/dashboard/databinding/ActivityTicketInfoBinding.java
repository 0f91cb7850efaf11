/*
 * Declares the binding surface for the ticket info screen: the views of the activity_ticket_info
 * layout as final fields, plus the ticket view model they are bound to. The static inflate and
 * bind factories all funnel into ViewDataBinding.inflateInternal or bind with the same layout
 * resource, so every binding they return belongs to that layout. Subclasses pass the looked-up
 * views into the protected constructor and implement setViewmodel. Callers inflate or bind first,
 * then hand over the view model.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM;

@SuppressWarnings("unused")
public abstract class ActivityTicketInfoBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and is declared non-null. A subclass must
   * supply a view of the declared type for every one of them.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerInfo;

  @NonNull
  public final ViewPager2 pagerInfo;

  @NonNull
  public final LinearLayoutCompat rootTicketInfo;

  @NonNull
  public final SwipeRefreshLayout swipeInfo;

  @NonNull
  public final TabLayout tabsInfo;

  @NonNull
  public final Toolbar toolbarTicketInfo;

  @Bindable
  protected TicketVM mViewmodel;

  protected ActivityTicketInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainerInfo, ViewPager2 pagerInfo,
      LinearLayoutCompat rootTicketInfo, SwipeRefreshLayout swipeInfo, TabLayout tabsInfo,
      Toolbar toolbarTicketInfo) {
    // The super call must run first, and _localFieldCount sizes the base class's table of observed
    // fields (the ticket info subclass passes 0).
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerInfo = fragmentContainerInfo;
    this.pagerInfo = pagerInfo;
    this.rootTicketInfo = rootTicketInfo;
    this.swipeInfo = swipeInfo;
    this.tabsInfo = tabsInfo;
    this.toolbarTicketInfo = toolbarTicketInfo;
  }

  /**
   * Implementations store the model and schedule a rebind; passing null is allowed.
   */
  public abstract void setViewmodel(@Nullable TicketVM viewmodel);

  @Nullable
  public TicketVM getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTicketInfoBinding>inflateInternal(inflater, R.layout.activity_ticket_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTicketInfoBinding>inflateInternal(inflater, R.layout.activity_ticket_info, null, false, component);
  }

  @NonNull
  public static ActivityTicketInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTicketInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTicketInfoBinding)bind(component, view, R.layout.activity_ticket_info);
  }
}
