/*
 * Declares the typed binding for the item_log layout, whose only input is a LogUiModel. The static
 * factories inflate or bind the layout through ViewDataBinding and return this type. The
 * subclass's setLog stores the model and schedules the text update, while getLog only reads the
 * stored reference.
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
import com.cyrivik.dashboard.data.usecase.tickets.LogUiModel;

/**
 * Binding for item_log. No view is exposed as a field; the rows change only through the log
 * variable.
 */
public abstract class ItemLogBinding extends ViewDataBinding {
  @Bindable
  protected LogUiModel mLog;

  protected ItemLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLog(@Nullable LogUiModel log);

  @Nullable
  public LogUiModel getLog() {
    return mLog;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the overload that names R.layout.item_log.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLogBinding>inflateInternal(inflater, R.layout.item_log, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller adds the root view where it is
    // needed.
    return ViewDataBinding.<ItemLogBinding>inflateInternal(inflater, R.layout.item_log, null, false, component);
  }

  public static ItemLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Ties an already inflated item_log view to its binding.
    return (ItemLogBinding)bind(component, view, R.layout.item_log);
  }
}
