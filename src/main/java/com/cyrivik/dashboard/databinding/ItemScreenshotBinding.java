/*
 * Base binding for the item_screenshot layout, carrying one bindable image URL string and no
 * public view fields. The inflate overloads inflate R.layout.item_screenshot through
 * ViewDataBinding.inflateInternal, using DataBindingUtil.getDefaultComponent() when no component
 * is given, and bind wraps an existing view of that layout.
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

public abstract class ItemScreenshotBinding extends ViewDataBinding {
  /**
   * URL last given to setImageUrl, null allowed; getImageUrl returns it without causing a rebind.
   */
  @Bindable
  protected String mImageUrl;

  protected ItemScreenshotBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the string and leave the image update to the next binding pass.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  @NonNull
  public static ItemScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScreenshotBinding>inflateInternal(inflater, R.layout.item_screenshot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller adds the returned root itself.
    return ViewDataBinding.<ItemScreenshotBinding>inflateInternal(inflater, R.layout.item_screenshot, null, false, component);
  }

  public static ItemScreenshotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScreenshotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScreenshotBinding)bind(component, view, R.layout.item_screenshot);
  }
}
