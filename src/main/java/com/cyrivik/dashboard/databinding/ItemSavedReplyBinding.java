/*
 * Base binding for the item_saved_reply layout, with no public view fields and one bindable
 * SavedReplyUiModel for a subclass to display. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.item_saved_reply, and bind wraps a view already
 * inflated from that layout. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
import com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel;

public abstract class ItemSavedReplyBinding extends ViewDataBinding {
  /**
   * Last model given to setSavedReply, null until set, and returned as is by getSavedReply.
   */
  @Bindable
  protected SavedReplyUiModel mSavedReply;

  protected ItemSavedReplyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model and request a rebind, so the title changes on the next binding
   * pass rather than immediately.
   */
  public abstract void setSavedReply(@Nullable SavedReplyUiModel savedReply);

  @Nullable
  public SavedReplyUiModel getSavedReply() {
    return mSavedReply;
  }

  @NonNull
  public static ItemSavedReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; root and attachToRoot are handed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSavedReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSavedReplyBinding>inflateInternal(inflater, R.layout.item_saved_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSavedReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSavedReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false leave the returned root detached for the caller to add.
    return ViewDataBinding.<ItemSavedReplyBinding>inflateInternal(inflater, R.layout.item_saved_reply, null, false, component);
  }

  public static ItemSavedReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSavedReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base class builds, so view must come from
    // item_saved_reply.
    return (ItemSavedReplyBinding)bind(component, view, R.layout.item_saved_reply);
  }
}
