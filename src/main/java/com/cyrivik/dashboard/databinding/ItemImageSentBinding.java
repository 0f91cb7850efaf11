/*
 * Declares the typed view holder for the item_image_sent layout: a single ImageView and a bindable
 * Message for a subclass to apply. Instances come from inflate, which inflates the layout, or from
 * bind, which wraps a view already inflated from it. The non-deprecated overloads pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message;

public abstract class ItemImageSentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSent;

  @Bindable
  protected Message mMessage;

  protected ItemImageSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSent = ivSent;
  }

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemImageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row root the parent's layout params
    // without adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageSentBinding>inflateInternal(inflater, R.layout.item_image_sent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the XML layout params of the root are not applied,
    // and the caller attaches the returned root.
    return ViewDataBinding.<ItemImageSentBinding>inflateInternal(inflater, R.layout.item_image_sent, null, false, component);
  }

  public static ItemImageSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageSentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already attached to the view if there is one, otherwise creates one for
    // item_image_sent.
    return (ItemImageSentBinding)bind(component, view, R.layout.item_image_sent);
  }
}
