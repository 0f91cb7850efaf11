/*
 * Turns activity_forget_password's root view into a binding whose dirty-flag cycle binds nothing.
 * invalidateAll sets flag 0x1 and schedules a rebind, and hasPendingBindings reports true until
 * executeBindings clears the flag.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.cyrivik.dashboard.R;

/**
 * No expressions: only finds the root (slot 0) and the two buttons by id (slots 1 and 2).
 */
public class ActivityForgetPasswordBindingImpl extends ActivityForgetPasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_login, 1);
    sViewsWithIds.put(R.id.btn_reset_password, 2);
  }
  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public ActivityForgetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the slot count: the root plus the two buttons mapped by id. sIncludes is null because
    // no included layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityForgetPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (MaterialButton) bindings[2]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The root's layout tag has served its check and is cleared. setRootTag then stores this
    // binding on the root, so the binding can be found from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first frame runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call declared 0 local fields, so no observable is registered that could report
    // here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole bind, and it makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
    // nothing to bind
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
