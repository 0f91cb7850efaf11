/*
 * Maps the inflated activity_ticket tree into the fields of ActivityTicketBinding and passes
 * rebinds on to the included error layout. Its own layout has no expressions, so executeBindings
 * only clears mDirtyFlags and runs the child's bindings. The view-model setters store their values
 * without marking anything dirty. The one observed slot is layoutErrors, whose changes set bit 0x1
 * and trigger a rebind that reaches the child.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel;
import com.cyrivik.dashboard.ui.ticket.ChatViewModel;
import com.vanniktech.emoji.EmojiEditText;

public class ActivityTicketBindingImpl extends ActivityTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Fifteen slots in all. The layout_errors include sits inside the view at slot 1, and its
        // binding is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"layout_errors"},
            new int[] {3},
            new int[] {R.layout.layout_errors});
        // The remaining views carry no expressions and are mapped by id to slots 2 and 4 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_result, 2);
        sViewsWithIds.put(R.id.toolbar_ticket, 4);
        sViewsWithIds.put(R.id.swipe_chat, 5);
        sViewsWithIds.put(R.id.rv_chat, 6);
        sViewsWithIds.put(R.id.bottom_chat_bar, 7);
        sViewsWithIds.put(R.id.btn_attach, 8);
        sViewsWithIds.put(R.id.btn_record, 9);
        sViewsWithIds.put(R.id.btn_saved_reply, 10);
        sViewsWithIds.put(R.id.et_send_message, 11);
        sViewsWithIds.put(R.id.iv_emojis, 12);
        sViewsWithIds.put(R.id.btn_send, 13);
        sViewsWithIds.put(R.id.rv_replies, 14);
    }

    public ActivityTicketBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 15-slot array once; the private constructor then casts each slot
        // into its typed field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the layoutErrors slot watched by onFieldChange.
        super(bindingComponent, root, 1
                , (LinearLayoutCompat) bindings[7]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[10]
                , (ImageButton) bindings[13]
                , (EmojiEditText) bindings[11]
                , (ViewFlipper) bindings[1]
                , (ImageView) bindings[12]
                , (LayoutErrorsBinding) bindings[3]
                , (View) bindings[2]
                , (LinearLayout) bindings[0]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[14]
                , (SwipeRefreshLayout) bindings[5]
                , (Toolbar) bindings[4]
        );
        // Clears the layout tags mapBindings used to find the flipper and the root, once both are
        // held in fields.
        this.flipperChat.setTag(null);
        this.rootTicket.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. The included binding is invalidated too, so both refresh
            // in the same pass.
            mDirtyFlags = 0x8L;
        }
        layoutErrors.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding as well.
        if (layoutErrors.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 selects the tickets model and id 10 the chat model; any other id returns false.
        if (9 == variableId) {
            setTicketViewModel((TicketsViewModel) variable);
        }
        else if (10 == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicketViewModel(@Nullable TicketsViewModel TicketViewModel) {
        // Stored only. No dirty bit is set and no rebind is requested, so nothing in this layout
        // reacts to the new value.
        this.mTicketViewModel = TicketViewModel;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same lifecycle owner, so any LiveData it observes
        // follows this binding's owner.
        layoutErrors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included layoutErrors binding.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutErrors((LayoutErrorsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId 0 change from the child sets bit 0x1 and returns true, so a rebind is scheduled.
     * Other ids are ignored.
     */
    private boolean onChangeLayoutErrors(LayoutErrorsBinding LayoutErrors, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All pending bits are dropped without being inspected, since no view here depends on
            // them. executeBindingsOn then runs the included binding's pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutErrors);
    }
}
