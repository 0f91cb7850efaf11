/*
 * Binds the tickets list layout to TicketsViewModel. It watches the model's initialLoading
 * LiveData: a true value shows the progress bar and hides the list, and false or null does the
 * reverse. The swipe layout at the root gets a refresh callback that calls refresh on the current
 * model. Three dirty bits, guarded by this object's lock, drive each pass: 0x1 for a LiveData
 * change, 0x2 for a new model and 0x4 for a full rebind.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;

public class ActivityTicketsBindingImpl extends ActivityTicketsBinding implements com.cyrivik.dashboard.generated.callback.Function0.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, all three slots are found through the layout's binding tags.
    sViewsWithIds = null;
  }

  @Nullable
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView0;

  @NonNull
  private final ProgressBar progressBar;

  @Nullable
  private final kotlin.jvm.functions.Function0 callback;

  private long mDirtyFlags = -1L;

  public ActivityTicketsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root swipe layout, slot 1 the progress bar and slot 2 the RecyclerView, as the
    // casts below show.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityTicketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 1 reserves the single observed-field slot that initialLoading is registered in.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.mboundView0 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    this.ticketsRv.setTag(null);
    // Stores this binding on the root so a later bind on the same view returns it.
    setRootTag(root);
    // listeners
    this.callback = new com.cyrivik.dashboard.generated.callback.Function0(this, 1);
    // The callback is assigned just above so the first pass hands onRefresh a non-null callback.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full rebind sets only bit 0x4, which also passes the 0x7 mask below, so the visibility
        // is recomputed too.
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
    // Only this variable id is accepted; any other returns false and changes nothing.
    if (10 == variableId) {
      setViewModel((com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 reruns the visibility logic and reregisters the new model's LiveData, but does not
      // reattach the refresh callback.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, registered in executeBindings; any other slot reports
        // no change.
        return onChangeViewModelInitialLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelInitialLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInitialLoading, int fieldId) {
    // Only fieldId 0 counts as a change here, marking bit 0x1 so the next pass rereads the value.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving mid-pass sets new bits and
      // schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel viewModel = mViewModel;
    int ticketsRvViewModelInitialLoadingViewINVISIBLEViewVISIBLE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInitialLoading = null;
    int progressBarViewModelInitialLoadingViewVISIBLEViewINVISIBLE = 0;
    boolean viewModelInitialLoadingBoolean = false;
    java.lang.Boolean viewModelInitialLoadingGetValue = null;

    // Any of the three bits sends the pass through here; with a null model, initialLoading stays
    // null.
    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.initialLoading
          viewModelInitialLoading = viewModel.getInitialLoading();
        }
        // Registering on each pass moves the observation to the current model's LiveData, or drops
        // it when that is null.
        updateLiveDataRegistration(0, viewModelInitialLoading);


        if (viewModelInitialLoading != null) {
          // read viewModel.initialLoading.getValue()
          viewModelInitialLoadingGetValue = viewModelInitialLoading.getValue();
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.initialLoading.getValue())
        viewModelInitialLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoadingGetValue);
      // Bits 0x8 to 0x40 record which side of the condition was taken for this pass.
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelInitialLoadingBoolean) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x20L;
        }
      }
        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.initialLoading.getValue())) ? (View.VISIBLE) : (View.INVISIBLE)
        progressBarViewModelInitialLoadingViewVISIBLEViewINVISIBLE = ((viewModelInitialLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.initialLoading.getValue())) ? (View.INVISIBLE) : (View.VISIBLE)
        ticketsRvViewModelInitialLoadingViewINVISIBLEViewVISIBLE = ((viewModelInitialLoadingBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
    }
    // Only a full rebind attaches the callback, which reads mViewModel on each call, so it needs
    // no update when the model is replaced.
    if ((dirtyFlags & 0x4L) != 0) {
      com.cyrivik.dashboard.utils.BindingAdaptersKt.onRefresh(this.mboundView0, this.callback);
    }
    // Uses the same mask as the computation above, so the two visibilities are always applied
    // together.
    if ((dirtyFlags & 0x7L) != 0) {
      this.progressBar.setVisibility(progressBarViewModelInitialLoadingViewVISIBLEViewINVISIBLE);
      this.ticketsRv.setVisibility(ticketsRvViewModelInitialLoadingViewINVISIBLEViewVISIBLE);
    }
  }
  // callback impls
  // com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel.refresh
  @Override
  public final Unit _internalCallbackInvoke(int sourceId  ) {
    // viewModel
    com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;


    viewModelJavaLangObjectNull = (viewModel) != (null);
    // Without a model, a pull-to-refresh does nothing. sourceId is ignored because this binding
    // has only one callback.
    if (viewModelJavaLangObjectNull) {



      viewModel.refresh();
    }
    return null;
  }
}
