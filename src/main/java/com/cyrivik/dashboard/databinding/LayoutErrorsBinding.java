/*
 * Declares the typed binding for the layout_errors layout, which has no variables and exposes only
 * its subtitle text view as a field. The static factories inflate or bind the layout through
 * ViewDataBinding and return this type, so callers reach the subtitle through the field instead of
 * a view lookup.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;

/**
 * The error panel that the list screens include. It has no variables; the including screens show
 * or hide its root and set the subtitle text.
 */
public abstract class LayoutErrorsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvErrorsSubtitle;

  protected LayoutErrorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvErrorsSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // The final field is filled once, here, from the view the subclass found.
    this.tvErrorsSubtitle = tvErrorsSubtitle;
  }

  @NonNull
  public static LayoutErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the overload that names R.layout.layout_errors.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutErrorsBinding>inflateInternal(inflater, R.layout.layout_errors, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutErrorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutErrorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returned detached; the caller attaches the root.
    return ViewDataBinding.<LayoutErrorsBinding>inflateInternal(inflater, R.layout.layout_errors, null, false, component);
  }

  public static LayoutErrorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutErrorsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing layout_errors view; the cast assumes the view came from that layout.
    return (LayoutErrorsBinding)bind(component, view, R.layout.layout_errors);
  }
}
