/*
 * Wires the ticket info layout to its view model. Construction maps the layout's views into slots,
 * clears their tags and calls invalidateAll, which schedules a first binding pass. That pass hands
 * the swipe layout a Function0 callback through onRefresh. A pull-to-refresh then reaches
 * _internalCallbackInvoke, which calls refresh on whichever view model is set at that moment. The
 * bit flags in mDirtyFlags, guarded by this object's lock, record which parts need rebinding.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;

import kotlin.Unit;

public class ActivityTicketInfoBindingImpl extends ActivityTicketInfoBinding implements com.cyrivik.dashboard.generated.callback.Function0.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here; as
    // the constructor's casts show, they hold the root frame and the swipe layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.root_ticket_info, 2);
    sViewsWithIds.put(R.id.toolbar_ticket_info, 3);
    sViewsWithIds.put(R.id.tabs_info, 4);
    sViewsWithIds.put(R.id.pager_info, 5);
    sViewsWithIds.put(R.id.fragment_container_info, 6);
  }

  @NonNull
  private final android.widget.FrameLayout rootFrame;

  @Nullable
  private final kotlin.jvm.functions.Function0 callback;

  private long mDirtyFlags = -1L;

  public ActivityTicketInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates 7 slots, matching the highest slot index 6 used by the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityTicketInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clears the tag the layout put on the view once mapping has used it.
    this.rootFrame.setTag(null);
    this.swipeInfo.setTag(null);
    // Stores this binding on the root so a later bind on the same view can find it.
    setRootTag(root);
    // listeners
    this.callback = new com.cyrivik.dashboard.generated.callback.Function0(this, 1);
    // The callback is created just above so the first pass never passes onRefresh a null callback.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means a full rebind and bit 0x1 means the view model changed; this call replaces
        // any earlier bits with 0x2 alone.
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
    // Only this variable id is accepted; any other leaves the binding untouched and returns false.
    if (11 == variableId) {
      setViewmodel((com.cyrivik.dashboard.ui.ticketinfo.TicketVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.cyrivik.dashboard.ui.ticketinfo.TicketVM Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    // Only bit 0x1 is set, so the pass below does not touch the swipe layout. The callback already
    // reads mViewmodel at call time, so the next pull reaches the new model anyway.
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
      // The flags are copied and cleared under the lock, so a change that arrives during the pass
      // sets fresh bits and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cyrivik.dashboard.ui.ticketinfo.TicketVM viewmodel = mViewmodel;
    // Only a full rebind (0x2) reattaches the refresh callback; view model changes alone need no
    // view update here.
    if ((dirtyFlags & 0x2L) != 0) {
      com.cyrivik.dashboard.utils.BindingAdaptersKt.onRefresh(this.swipeInfo, this.callback);
    }
  }
  // callback impls
  // com.cyrivik.dashboard.ui.ticketinfo.TicketVM.refresh
  @Override
  public final Unit _internalCallbackInvoke(int sourceId  ) {
    // viewmodel
    com.cyrivik.dashboard.ui.ticketinfo.TicketVM viewmodel = mViewmodel;
    // viewmodel != null
    boolean viewmodelJavaLangObjectNull = false;


    viewmodelJavaLangObjectNull = (viewmodel) != (null);
    // If no view model is set, a pull-to-refresh does nothing. sourceId is not consulted because
    // this binding has only one callback.
    if (viewmodelJavaLangObjectNull) {



      viewmodel.refresh();
    }
    return null;
  }
}
