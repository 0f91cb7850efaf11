/*
 * Connects one Message to the views of item_message_sent by recording changes in a bit mask and
 * writing to the views only when a rebind runs. setMessage sets bit 0x1 and invalidateAll sets
 * 0x2, both under the object's lock, and each then requests a rebind. executeBindings later copies
 * and clears the mask; if either bit was set, it reads state and body from the message and hands
 * them to setMessageState and TextViewBindingAdapter.setText. The constructor resolves the six
 * views, clears their tags and calls invalidateAll, so the first pass always writes the views.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;

public class ItemMessageSentBindingImpl extends ItemMessageSentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps the three icon ids to slots 3 to 5 of the bindings array, so mapBindings can find them
    // by id; views without an entry here are matched by layout tags, which the constructor clears
    // afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_sent, 3);
    sViewsWithIds.put(R.id.iv_read, 4);
    sViewsWithIds.put(R.id.iv_error, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMessageSentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the size of the bindings array: the root at 0, the flipper at 1, the text at 2 and the
    // three icons at 3 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemMessageSentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable local fields: changes inside a Message are not watched, and only a new
    // setMessage call causes a rebind.
    super(bindingComponent, root, 0
        , (android.widget.ViewFlipper) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.flipperMsgState.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing drops bit 0x1, but 0x2 on its own still passes the 0x3 test
        // in executeBindings, so both views are rewritten.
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
      variableSet = false;
    }
    return variableSet;
  }

  public void setMessage(@Nullable com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message Message) {
    this.mMessage = Message;
    synchronized(this) {
      // OR keeps a pending 0x2 refresh bit set alongside the message bit.
      mDirtyFlags |= 0x1L;
    }
    // Listeners for property id 4 are told before the rebind is scheduled.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setMessage arriving during this pass sets a
      // fresh bit and gets its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String messageBody = null;
    // Read once into a local so both getters below use the same message even if setMessage runs
    // meanwhile.
    com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message message = mMessage;
    com.cyrivik.dashboard.data.repository.ticket.model.ticket.MessageState messageState = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null message, state and body stay null and are still passed to both adapters.
        if (message != null) {
          // read message.state
          messageState = message.getState();
          // read message.body
          messageBody = message.getBody();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      com.cyrivik.dashboard.utils.BindingAdaptersKt.setMessageState(this.flipperMsgState, messageState);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, messageBody);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): message
      flag 1 (0x2L): null
    flag mapping end*/
}
