/*
 * Shows a saved reply's title in the single text view of item_saved_reply. setSavedReply stores
 * the model, sets dirty bit 0x1 under the lock and requests a rebind, while invalidateAll sets
 * 0x2. executeBindings takes and clears the mask and, when either bit is set, copies getTitle()
 * into the text view through TextViewBindingAdapter.setText. The constructor locates both views
 * through mapBindings and ends with invalidateAll, so the first pass always writes the title.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSavedReplyBindingImpl extends ItemSavedReplyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null because no view here is looked up by id; both views come from layout tags, which the
    // constructor clears after mapping.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  public ItemSavedReplyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the FrameLayout root at 0 and the title text view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemSavedReplyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask with 0x2, which still passes the 0x3 test, so the title is rewritten
        // from whatever model is current.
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
    // 6: id of the "savedReply" variable
    if (6 == variableId) {
      setSavedReply((com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSavedReply(@Nullable com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel SavedReply) {
    this.mSavedReply = SavedReply;
    synchronized(this) {
      // OR keeps any pending 0x2 refresh bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing together under the lock keeps the bit of a concurrent setSavedReply
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String savedReplyTitle = null;
    com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel savedReply = mSavedReply;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves the title null, and that null is still passed to setText below.
        if (savedReply != null) {
          // read savedReply.title
          savedReplyTitle = savedReply.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, savedReplyTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): savedReply
      flag 1 (0x2L): null
    flag mapping end*/
}
