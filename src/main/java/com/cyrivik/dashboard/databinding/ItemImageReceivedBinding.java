/*
 * Declares the typed view holder for the item_image_received layout: the first-letter TextView,
 * the profile FrameLayout and the circular avatar image. It also declares two bindable inputs, a
 * Message and an Integer, which a subclass applies to the views. Instances come from the inflate
 * overloads, which inflate the layout, or from bind, which wraps a view already inflated from it.
 * The non-deprecated overloads pass DataBindingUtil's default component.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemImageReceivedBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstLetterTv;

  @NonNull
  public final FrameLayout profileView;

  @NonNull
  public final CircleImageView userIv;

  @Bindable
  protected Message mMessage;

  /**
   * Boxed, so null can be stored. The implementation unboxes null to 0 when it binds.
   */
  @Bindable
  protected Integer mRandomNumber;

  protected ItemImageReceivedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLetterTv, FrameLayout profileView, CircleImageView userIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLetterTv = firstLetterTv;
    this.profileView = profileView;
    this.userIv = userIv;
  }

  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  /**
   * Setting this refreshes only the colour bindings. The message is bound through its own dirty
   * bit.
   */
  public abstract void setRandomNumber(@Nullable Integer randomNumber);

  @Nullable
  public Integer getRandomNumber() {
    return mRandomNumber;
  }

  @NonNull
  public static ItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the row root the parent's layout params
    // without adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageReceivedBinding>inflateInternal(inflater, R.layout.item_image_received, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the XML layout params of the root are not resolved, and the caller must
    // attach the returned view.
    return ViewDataBinding.<ItemImageReceivedBinding>inflateInternal(inflater, R.layout.item_image_received, null, false, component);
  }

  public static ItemImageReceivedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageReceivedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already attached to the view if there is one, otherwise creates one for
    // item_image_received.
    return (ItemImageReceivedBinding)bind(component, view, R.layout.item_image_received);
  }
}
