/*
 * Applies the bound Message and Integer to a received-image row. The Integer picks the text colour
 * of the first-letter view and the background of the avatar, and the message body goes to the
 * row's ImageView through setScreenshotUrl. Each setter stores its value, sets one dirty bit and
 * requests a rebind. executeBindings then updates only the views whose bit, or the invalidate-all
 * bit, is set. No observable fields are watched, so later changes inside a Message reach the views
 * only when setMessage is called again.
 */
package com.cyrivik.dashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemImageReceivedBindingImpl extends ItemImageReceivedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. profile_view is found by id and placed in slot 4.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyrivik.dashboard.R.id.profile_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemImageReceivedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemImageReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.firstLetterTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.userIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. It lies in both masks, 0x5 and 0x6, so the next
                // pass rebinds both the colours and the image.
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
        boolean variableSet = true;
        // Id 5 is the random number and id 4 the message. Any other id returns false.
        if (5 == variableId) {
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

        // Example: after setMessage alone, dirty is 0x2, so the 0x5 test fails and the colours are
        // not reapplied. A null randomNumber unboxes to 0, and 0 is passed to both colour
        // adapters.
        if ((dirtyFlags & 0x5L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(randomNumber)
                randomNumberSafeUnboxRandomNumber0 = androidx.databinding.ViewDataBinding.safeUnbox(randomNumber);
        }
        // A null message yields a null body, which is still passed to the adapter, so the image
        // view is updated for that row too.
        if ((dirtyFlags & 0x6L) != 0) {



                // read message != null ? message.getBody() : null
                messageBody = ((message) != null) ? (message.getBody()) : null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.cyrivik.dashboard.utils.BindingAdaptersKt.setRandomTextColor(this.firstLetterTv, randomNumberSafeUnboxRandomNumber0);
            com.cyrivik.dashboard.utils.BindingAdaptersKt.setRandomBgColor(this.userIv, randomNumberSafeUnboxRandomNumber0);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.cyrivik.dashboard.utils.BindingAdaptersKt.setScreenshotUrl(this.mboundView3, messageBody);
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
