/*
 * Copies four strings from a LogUiModel into the row's text views. The constructor captures the
 * root and four text views from the inflated tree and schedules a full bind. setLog stores the
 * model, sets its dirty bit and asks for a rebind. executeBindings then takes and clears the dirty
 * bits under the object's lock. If the log or a full rebind is pending, it reads the type, tag,
 * creation time and message and sets them on slots 1 to 4 in that order.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the log's type, tag, time and message in the text views of slots 1 to 4.
 */
public class ItemLogBindingImpl extends ItemLogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Every bound view carries an expression, so no id table is needed.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;

  public ItemLogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root layout and the four text views, all found by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemLogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    // Each view's layout tag is cleared once the view is held in a field.
    this.mboundView4.setTag(null);
    // Records this binding on the root view, so a later lookup of that root returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full rebind, which the 0x3 mask in executeBindings always honours.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 2: id of the "log" variable
    if (2 == variableId) {
      // The cast throws ClassCastException if the object is not a LogUiModel. Null passes through
      // and clears the texts.
      setLog((com.cyrivik.dashboard.data.usecase.tickets.LogUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setLog(@Nullable com.cyrivik.dashboard.data.usecase.tickets.LogUiModel Log) {
    this.mLog = Log;
    synchronized(this) {
      // OR keeps a pending full-rebind bit instead of replacing it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen together under the lock, so a setLog racing with this pass sets
      // a new bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String logType = null;
    java.lang.String logTag = null;
    java.lang.String logCreatedAt = null;
    java.lang.String logMessage = null;
    com.cyrivik.dashboard.data.usecase.tickets.LogUiModel log = mLog;

    if ((dirtyFlags & 0x3L) != 0) {
        // With no log every text stays null, so the views are cleared rather than left stale.
        if (log != null) {
          logType = log.getType();
          logTag = log.getTag();
          logCreatedAt = log.getCreatedAt();
          logMessage = log.getMessage();
        }
    }
    // Same 0x3 mask as the read above. For setLog alone, dirtyFlags is 0x1 and 0x1 & 0x3 = 0x1, so
    // all four views are rewritten together.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, logType);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, logTag);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, logCreatedAt);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, logMessage);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): log
      flag 1 (0x2L): null
    flag mapping end*/
}
