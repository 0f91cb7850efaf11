/*
 * Exposes the eleven views of activity_login as fields, together with the LoginViewModel variable
 * the layout binds to. A subclass fills the fields through the protected constructor and
 * implements setViewModel, while getViewModel returns whatever sits in mViewModel. Component-less
 * overloads forward DataBindingUtil's default component. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.activity_login. bind casts what the mapper builds
 * for that layout, after its tag check.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.login.LoginViewModel;

/**
 * Typed view handles for the activity_login layout and its LoginViewModel variable. The concrete
 * subclass implements setViewModel and the bindings.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final ImageView ivCircles;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView ivLogoText;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final TextView tvDontHaveAccount;

  @NonNull
  public final TextView tvErrors;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Null until a subclass stores a model; it is protected so the subclass can both set it and read
   * it in its bindings.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The subclass passes the views by position, so this parameter order must match its super call.
   * The fields are final, so each view stays fixed for the binding's life.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailEt, TextInputLayout inputLayoutEmail,
      TextInputLayout inputLayoutPassword, ImageView ivCircles, ImageView ivLogo,
      TextView ivLogoText, MaterialButton loginBtn, TextInputEditText passwordEt,
      TextView tvDontHaveAccount, TextView tvErrors, TextView tvForgotPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEt = emailEt;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutPassword = inputLayoutPassword;
    this.ivCircles = ivCircles;
    this.ivLogo = ivLogo;
    this.ivLogoText = ivLogoText;
    this.loginBtn = loginBtn;
    this.passwordEt = passwordEt;
    this.tvDontHaveAccount = tvDontHaveAccount;
    this.tvErrors = tvErrors;
    this.tvForgotPassword = tvForgotPassword;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Returns the stored field directly, so it gives null before any model has been stored.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed on unchanged; the overloads without one supply DataBindingUtil's
    // default component here.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the root detached; the caller decides where it goes.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning ActivityLoginBindingImpl for activity_login; a root
    // with a wrong tag throws before any cast.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
