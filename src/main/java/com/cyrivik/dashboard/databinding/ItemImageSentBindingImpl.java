/*
 * Shows a message's image in the item_image_sent row. setVariable routes variable id 4 to
 * setMessage. setMessage stores the message, sets dirty flag 0x1, notifies observers and schedules
 * a rebind. executeBindings then reads the body and passes it with the image view to
 * setScreenshotUrl.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Loads message.getBody(), the image address, into the sent image view.
 */
public class ItemImageSentBindingImpl extends ItemImageSentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Both views are found by tag: 0 the root, 1 iv_sent.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemImageSentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemImageSentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    // The view's layout tag is cleared once it has been placed in its slot.
    this.ivSent.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for all of the binding. executeBindings tests the mask 0x3, so either
        // this bit or the message bit 0x1 makes it reload the image.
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
    // 4: id of the "message" variable
    if (4 == variableId) {
      setMessage((com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message) variable);
    }
    else {
      // Any other id, such as 9 (ticketViewModel in BR), is refused, and the caller gets false.
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(@Nullable com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of property 4 hear of the change first; super.requestRebind then schedules the
    // pending bind.
    notifyPropertyChanged(4);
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
      // The flags are copied and cleared under the lock. A setMessage arriving during the bind
      // then sets a fresh flag and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String messageBody = null;
    com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message message = mMessage;

    if ((dirtyFlags & 0x3L) != 0) {
        // read message != null ? message.getBody() : null
        messageBody = ((message) != null) ? (message.getBody()) : null;
    }
    // A null message gives a null body, which setScreenshotUrl receives unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      com.cyrivik.dashboard.utils.BindingAdaptersKt.setScreenshotUrl(this.ivSent, messageBody);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): message
      flag 1 (0x2L): null
    flag mapping end*/
}
