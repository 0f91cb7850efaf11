/*
 * Binds two inputs to the received-message row. randomNumber sets the letter's text colour and the
 * round image's background colour, and the message's body fills the bubble. Each setter records
 * its own dirty bit, 0x1 for randomNumber and 0x2 for message, alongside 0x4 for a full rebind,
 * and requests a rebind. executeBindings takes and clears the bits under the object's lock and
 * runs only the adapters whose mask matches, so changing one input leaves the other's views alone.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;

/**
 * Colours the avatar from randomNumber and shows message.getBody() in the bubble.
 */
public class ItemMessageReceivedBindingImpl extends ItemMessageReceivedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // profile_view has no expression and is found by id into slot 4; slots 0 to 3 are tagged.
    sViewsWithIds = new SparseIntArray();
    // Views that have an id but no expression go in this table; mapBindings places each one at the
    // slot given here.
    sViewsWithIds.put(R.id.profile_view, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMessageReceivedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: 0 the root, 1 userIv, 2 firstLetterTv, 3 tvMessage, 4 profileView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemMessageReceivedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The view order here must match the base constructor's parameters, not the slot order: slots
    // 2, 4, 3, 1.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        );
    // profileView keeps its tag because it was found by id, not by a layout tag.
    this.firstLetterTv.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMessage.setTag(null);
    this.userIv.setTag(null);
    setRootTag(root);
    // Schedules the first pass with the full-rebind bit, so every view is set before any variable
    // arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Reports true only for the two ids this layout declares, so a caller can tell when a variable
    // does not belong here.
    boolean variableSet = true;
    // 5: randomNumber, 4: message
    if (5 == variableId) {
      // A null Integer is accepted here and becomes 0 at bind time.
      setRandomNumber((java.lang.Integer) variable);
    }
    else if (4 == variableId) {
      setMessage((com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRandomNumber(@Nullable java.lang.Integer RandomNumber) {
    this.mRandomNumber = RandomNumber;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  public void setMessage(@Nullable com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer randomNumber = mRandomNumber;
    com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message message = mMessage;
    java.lang.String messageBody = null;
    int randomNumberSafeUnboxRandomNumber0 = 0;

    // The mask 0x5 means randomNumber or a full rebind. For example, setMessage alone leaves 0x2;
    // 0x2 & 0x5 = 0, so the colours are not recomputed.
    if ((dirtyFlags & 0x5L) != 0) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(randomNumber)
        randomNumberSafeUnboxRandomNumber0 = androidx.databinding.ViewDataBinding.safeUnbox(randomNumber);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null message, messageBody stays null and setText clears the bubble.
        if (message != null) {
          // read message.body
          messageBody = message.getBody();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // Both views receive the same number, so the letter colour and the avatar background stay
      // paired for one value.
      com.cyrivik.dashboard.utils.BindingAdaptersKt.setRandomTextColor(this.firstLetterTv, randomNumberSafeUnboxRandomNumber0);
      com.cyrivik.dashboard.utils.BindingAdaptersKt.setRandomBgColor(this.userIv, randomNumberSafeUnboxRandomNumber0);
    }
    // The mask 0x6 means message or a full rebind. setRandomNumber alone leaves 0x1; 0x1 & 0x6 =
    // 0, so the text is not rewritten.
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, messageBody);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): randomNumber
      flag 1 (0x2L): message
      flag 2 (0x4L): null
    flag mapping end*/
}
