/*
 * Declares the typed binding for the item_message_received layout. It exposes the letter, avatar
 * frame, bubble text and round image views as public fields and holds two inputs, a Message and an
 * Integer. The static factories inflate or bind the layout through ViewDataBinding. The subclass's
 * setters store each input, mark it dirty and schedule a rebind, while the getters only read back
 * what was stored.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.item_message_received, with message and randomNumber as bindable variables.
 */
public abstract class ItemMessageReceivedBinding extends ViewDataBinding {
  /**
   * Its text colour is driven by randomNumber in the implementation.
   */
  @NonNull
  public final TextView firstLetterTv;

  @NonNull
  public final FrameLayout profileView;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final CircleImageView userIv;

  /**
   * Null until setMessage is called. A null message leaves the bubble text cleared.
   */
  @Bindable
  protected Message mMessage;

  /**
   * Nullable; a null value unboxes to 0 before the colour adapters receive it.
   */
  @Bindable
  protected Integer mRandomNumber;

  protected ItemMessageReceivedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLetterTv, FrameLayout profileView, AppCompatTextView tvMessage,
      CircleImageView userIv) {
    // The view fields are final, so the subclass passes every view in through this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLetterTv = firstLetterTv;
    this.profileView = profileView;
    this.tvMessage = tvMessage;
    this.userIv = userIv;
  }

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  public abstract void setRandomNumber(@Nullable Integer randomNumber);

  @Nullable
  public Integer getRandomNumber() {
    return mRandomNumber;
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the overload that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageReceivedBinding>inflateInternal(inflater, R.layout.item_message_received, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned detached.
    return ViewDataBinding.<ItemMessageReceivedBinding>inflateInternal(inflater, R.layout.item_message_received, null, false, component);
  }

  public static ItemMessageReceivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageReceivedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated item_message_received view.
    return (ItemMessageReceivedBinding)bind(component, view, R.layout.item_message_received);
  }
}
