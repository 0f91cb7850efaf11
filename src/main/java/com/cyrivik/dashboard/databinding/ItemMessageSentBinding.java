/*
 * Holds typed references to the views of the item_message_sent layout, plus a bindable Message
 * that a subclass renders into them. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_message_sent, and bind wraps a view already
 * inflated from that layout. The forms without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that take one. The
 * view fields are fixed once in the constructor, while mMessage changes only through the abstract
 * setMessage, so getMessage returns whatever a subclass last stored.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message;

public abstract class ItemMessageSentBinding extends ViewDataBinding {
  @NonNull
  public final ViewFlipper flipperMsgState;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivRead;

  @NonNull
  public final AppCompatImageView ivSent;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Last Message given to setMessage, null until one is set; getMessage reads it without
   * triggering a rebind.
   */
  @Bindable
  protected Message mMessage;

  /**
   * Receives views already resolved from the inflated layout, and passes _localFieldCount on to
   * ViewDataBinding unchanged.
   */
  protected ItemMessageSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewFlipper flipperMsgState, AppCompatImageView ivError, AppCompatImageView ivRead,
      AppCompatImageView ivSent, AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flipperMsgState = flipperMsgState;
    this.ivError = ivError;
    this.ivRead = ivRead;
    this.ivSent = ivSent;
    this.tvMessage = tvMessage;
  }

  /**
   * Implementations store the message and schedule a rebind rather than touching the views at
   * once; null is accepted and reaches the views as null values.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * Delegates to the four-argument form with the default component; root and attachToRoot reach
   * inflateInternal unchanged.
   */
  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageSentBinding>inflateInternal(inflater, R.layout.item_message_sent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached
    // anywhere and the caller must add it.
    return ViewDataBinding.<ItemMessageSentBinding>inflateInternal(inflater, R.layout.item_message_sent, null, false, component);
  }

  public static ItemMessageSentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageSentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build, so view is expected to come from
    // item_message_sent.
    return (ItemMessageSentBinding)bind(component, view, R.layout.item_message_sent);
  }
}
