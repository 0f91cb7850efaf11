/*
 * Turns TicketsViewModel state into view visibility for the tickets screen. The progress bar and
 * list swap on initial loading, the two no-tickets views follow the empty-data pair, and the
 * included error layout shows only when errors exist and loading is over. Setting the model, or
 * any change in an observed LiveData, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits, re-reads only the affected LiveData, moves
 * its observers and applies the results. Pulling to refresh calls refresh on whatever model is
 * current at that moment.
 */
package com.cyrivik.dashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTicketsBindingImpl extends FragmentTicketsBinding implements com.cyrivik.dashboard.generated.callback.Function0.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven view slots in all. The error layout is included inside slot 1, the FrameLayout,
        // and its binding lands in slot 6 of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_errors"},
            new int[] {6},
            new int[] {com.cyrivik.dashboard.R.layout.layout_errors});
        // These two views are found by id and placed in slots 4 and 5, which hold the no-tickets
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyrivik.dashboard.R.id.no_tickets_view_filtered, 4);
        sViewsWithIds.put(com.cyrivik.dashboard.R.id.no_tickets_view_unfiltered, 5);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // listeners
    private final kotlin.jvm.functions.Function0 mCallback1;

    public FragmentTicketsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a seven-element array indexed by the
        // slot numbers above. The private constructor then casts each slot to its concrete view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTicketsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields: 0 emptyData, 1 the error layout, 2
        // ticketsErrors and 3 initialLoading. These match the onFieldChange cases.
        super(bindingComponent, root, 4
            , (com.cyrivik.dashboard.databinding.LayoutErrorsBinding) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Slot 2 is the progress bar. It has no public field and is driven only by initialLoading.
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.refreshTickets.setTag(null);
        this.ticketsRoot.setTag(null);
        this.ticketsRv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cyrivik.dashboard.generated.callback.Function0(this, 1);
        // Starts with a full pass so every view is set before first use. This call must come after
        // mCallback1 exists, because the full pass installs that callback on the refresh layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit and lies inside every mask executeBindings tests
                // (0x3d, 0x39, 0x3c, 0x38, 0x20), so the next pass recomputes every visibility and
                // rebinds the refresh listener. It is assigned rather than OR-ed, since this bit
                // alone already selects all of those branches.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        layoutErrors.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in the included error layout also counts, since executeBindings flushes
            // that layout at its end.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutErrors.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10, the view model, is accepted. Any other id returns false, so the
        // caller can tell that the variable does not belong to this layout.
        if (10 == variableId) {
            setViewModel((com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls inside all three LiveData masks, so each LiveData is fetched again
            // from the new model and its observer is moved. Example with a null model: every
            // registration gets null, both empty views and the error layout become INVISIBLE, the
            // progress bar becomes INVISIBLE and the list VISIBLE.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout observe its own LiveData under the same
        // lifecycle.
        layoutErrors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateLiveDataRegistration, and each case sets
        // only that field's bit. A true result makes the base class request a rebind, while an
        // unknown id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyData((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Boolean, java.lang.Boolean>>) object, fieldId);
            case 1 :
                return onChangeLayoutErrors((com.cyrivik.dashboard.databinding.LayoutErrorsBinding) object, fieldId);
            case 2 :
                return onChangeViewModelTicketsErrors((androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 3 :
                return onChangeViewModelInitialLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyData(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Boolean, java.lang.Boolean>> ViewModelEmptyData, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts. Any other field id is ignored and
        // triggers no rebind, and the same rule holds in the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutErrors(com.cyrivik.dashboard.databinding.LayoutErrorsBinding LayoutErrors, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTicketsErrors(androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> ViewModelTicketsErrors, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInitialLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInitialLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives mid-pass sets a
        // fresh bit and schedules another pass. Bits above 0x20 are never stored in mDirtyFlags.
        // They are set only in this local copy to record which branch of a condition was taken, so
        // later blocks know which extra values to read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Boolean, java.lang.Boolean>> viewModelEmptyData = null;
        kotlin.Pair<java.lang.Boolean, java.lang.Boolean> viewModelEmptyDataValue = null;
        java.lang.Boolean viewModelEmptyDataValueGetFirst = null;
        java.lang.Boolean viewModelEmptyDataValueGetSecond = null;
        boolean viewModelEmptyDataFirstBooleanFalse = false;
        boolean viewModelEmptyDataSecondBooleanFalse = false;
        boolean viewModelEmptyDataNotSecond = false;
        boolean viewModelEmptyDataFirstAndNotSecond = false;
        boolean viewModelEmptyDataFirstAndSecond = false;
        androidx.lifecycle.LiveData<kotlin.Pair<java.lang.Integer, java.lang.Integer>> viewModelTicketsErrors = null;
        kotlin.Pair<java.lang.Integer, java.lang.Integer> viewModelTicketsErrorsValue = null;
        boolean viewModelTicketsErrorsValueNull = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInitialLoading = null;
        java.lang.Boolean viewModelInitialLoadingValue = null;
        boolean viewModelInitialLoadingBooleanTrue = false;
        boolean viewModelInitialLoadingBooleanFalse = false;
        int viewModelInitialLoadingBooleanTrueViewINVISIBLEViewVISIBLE = 0;
        int viewModelInitialLoadingBooleanTrueViewVISIBLEViewINVISIBLE = 0;
        int viewModelTicketsErrorsViewINVISIBLEViewVISIBLE = 0;
        int noTicketsViewFilteredVisibility = 0;
        int noTicketsViewUnfilteredVisibility = 0;

        // 0x3d covers the model, emptyData, ticketsErrors, initialLoading and invalidate-all. The
        // error-layout bit 0x2 is left out because nothing from the child is read here.
        if ((dirtyFlags & 0x3dL) != 0) {


            // initialLoading is part of this mask because the no-tickets views depend on it as
            // well as on emptyData.
            if ((dirtyFlags & 0x39L) != 0) {
                    // read viewModel != null ? viewModelEmptyData : null
                    if (viewModel != null) {
                        viewModelEmptyData = viewModel.getEmptyData();
                    }
                    // Registering the current LiveData moves the observer to it. When the model is
                    // null, null is passed and the old observer is dropped.
                    updateLiveDataRegistration(0, viewModelEmptyData);
                    // read viewModelEmptyData.getValue()
                    if (viewModelEmptyData != null) {
                        viewModelEmptyDataValue = viewModelEmptyData.getValue();
                    }
                    // read viewModelEmptyData.getValue().getFirst()
                    if (viewModelEmptyDataValue != null) {
                        viewModelEmptyDataValueGetFirst = viewModelEmptyDataValue.getFirst();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyData.getValue().getFirst())
                    viewModelEmptyDataFirstBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyDataValueGetFirst);
                // Records which side of first was taken. When first is true, 0x20000 and 0x2000000
                // ask for second to be read below; when it is false, second is never read and both
                // empty views end up INVISIBLE. A null pair or null first unboxes to false.
                if((dirtyFlags & 0x39L) != 0) {
                    if(viewModelEmptyDataFirstBooleanFalse) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3cL) != 0) {


                    // read viewModel != null ? viewModelTicketsErrors : null
                    if (viewModel != null) {
                        viewModelTicketsErrors = viewModel.getTicketsErrors();
                    }
                    updateLiveDataRegistration(2, viewModelTicketsErrors);
                    if (viewModelTicketsErrors != null) {
                        viewModelTicketsErrorsValue = viewModelTicketsErrors.getValue();
                    }


                    // read (viewModelTicketsErrors.getValue()) == null
                    viewModelTicketsErrorsValueNull = ((viewModelTicketsErrorsValue) == null);
                // Only whether the errors pair is null matters. Bit 0x400000 (non-null) asks for
                // initialLoading to be read, because hidden = isNull || loading needs loading only
                // when errors exist.
                if((dirtyFlags & 0x3cL) != 0) {
                    if(viewModelTicketsErrorsValueNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    // read viewModel != null ? viewModelInitialLoading : null
                    if (viewModel != null) {
                        viewModelInitialLoading = viewModel.getInitialLoading();
                    }
                    updateLiveDataRegistration(3, viewModelInitialLoading);
                    // read viewModelInitialLoading.getValue()
                    if (viewModelInitialLoading != null) {
                        viewModelInitialLoadingValue = viewModelInitialLoading.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoading.getValue())
                    viewModelInitialLoadingBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoadingValue);
                // Example: loading true gives the progress bar VISIBLE and the list INVISIBLE,
                // while false or null gives the reverse. INVISIBLE keeps the list's layout space.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelInitialLoadingBooleanTrue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x100000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoading.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelInitialLoadingBooleanTrueViewINVISIBLEViewVISIBLE = ((viewModelInitialLoadingBooleanTrue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoading.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelInitialLoadingBooleanTrueViewVISIBLEViewINVISIBLE = ((viewModelInitialLoadingBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // second is read only when first was true, since only then can it change the outcome. A
        // null second unboxes to false.
        if ((dirtyFlags & 0x2020000L) != 0) {


                // read viewModelEmptyData.getValue().getSecond()
                if (viewModelEmptyDataValue != null) {
                    viewModelEmptyDataValueGetSecond = viewModelEmptyDataValue.getSecond();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyData.getValue().getSecond())
            viewModelEmptyDataSecondBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyDataValueGetSecond);
            if ((dirtyFlags & 0x20000L) != 0) {
                viewModelEmptyDataNotSecond = !viewModelEmptyDataSecondBooleanFalse;
            }
        }
        // Covers the case where ticketsErrors changed alone (dirty 0x4): the 0x38 block was
        // skipped, so loading is fetched here to decide the error layout. Example: non-null errors
        // with loading true still keep the error layout INVISIBLE.
        if ((dirtyFlags & 0x400000L) != 0) {


                // read viewModel != null ? viewModelInitialLoading : null
                if (viewModel != null) {
                    viewModelInitialLoading = viewModel.getInitialLoading();
                }
                updateLiveDataRegistration(3, viewModelInitialLoading);
                // read viewModelInitialLoading.getValue()
                if (viewModelInitialLoading != null) {
                    viewModelInitialLoadingValue = viewModelInitialLoading.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoading.getValue())
                viewModelInitialLoadingBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoadingValue);
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelInitialLoadingBooleanTrue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
            }
        }
        // first && !second selects the view named filtered, and first && second the one named
        // unfiltered. Bits 0x80 and 0x8000 then ask for a loading read for the conditions below.
        if ((dirtyFlags & 0x39L) != 0) {
            viewModelEmptyDataFirstAndNotSecond = viewModelEmptyDataFirstBooleanFalse && viewModelEmptyDataNotSecond;
            viewModelEmptyDataFirstAndSecond = viewModelEmptyDataFirstBooleanFalse && viewModelEmptyDataSecondBooleanFalse;
            if(viewModelEmptyDataFirstAndNotSecond) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            if(viewModelEmptyDataFirstAndSecond) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // the error layout stays hidden while there are no errors or while loading
            boolean viewModelTicketsErrorsHidden = viewModelTicketsErrorsValueNull || viewModelInitialLoadingBooleanTrue;
            if(viewModelTicketsErrorsHidden) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            viewModelTicketsErrorsViewINVISIBLEViewVISIBLE = ((viewModelTicketsErrorsHidden) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Reached only when one of the empty views could show, and loading is read so that neither
        // shows while loading. Example: pair (true, false) with loading false makes
        // noTicketsViewFiltered VISIBLE; with loading true both stay INVISIBLE.
        if ((dirtyFlags & 0x8080L) != 0) {


                // read viewModel != null ? viewModelInitialLoading : null
                if (viewModel != null) {
                    viewModelInitialLoading = viewModel.getInitialLoading();
                }
                updateLiveDataRegistration(3, viewModelInitialLoading);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoading.getValue())
                boolean viewModelInitialLoadingBooleanTrue0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInitialLoading != null ? viewModelInitialLoading.getValue() : viewModelInitialLoadingValue);
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelInitialLoadingBooleanTrue0) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
            }
            viewModelInitialLoadingBooleanFalse = !viewModelInitialLoadingBooleanTrue0;
        }
        if ((dirtyFlags & 0x39L) != 0) {
            boolean showNoTicketsFiltered = viewModelEmptyDataFirstAndNotSecond && viewModelInitialLoadingBooleanFalse;
            boolean showNoTicketsUnfiltered = viewModelEmptyDataFirstAndSecond && viewModelInitialLoadingBooleanFalse;
            if(showNoTicketsFiltered) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            if(showNoTicketsUnfiltered) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            noTicketsViewFilteredVisibility = ((showNoTicketsFiltered) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            noTicketsViewUnfilteredVisibility = ((showNoTicketsUnfiltered) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Each view is touched only when its inputs changed. For example, a change to emptyData
        // alone (0x1) leaves the progress bar and list as they were.
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView2.setVisibility(viewModelInitialLoadingBooleanTrueViewVISIBLEViewINVISIBLE);
            this.ticketsRv.setVisibility(viewModelInitialLoadingBooleanTrueViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            this.noTicketsViewFiltered.setVisibility(noTicketsViewFilteredVisibility);
            this.noTicketsViewUnfiltered.setVisibility(noTicketsViewUnfilteredVisibility);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // Visibility is set on the root of the included layout, while its contents are bound
            // by the child binding itself.
            this.layoutErrors.getRoot().setVisibility(viewModelTicketsErrorsViewINVISIBLEViewVISIBLE);
        }
        // Only invalidate-all sets 0x20, so the refresh listener is installed on the first pass
        // and after each invalidateAll, not on data changes.
        if ((dirtyFlags & 0x20L) != 0) {
            com.cyrivik.dashboard.utils.BindingAdaptersKt.onRefresh(this.refreshTickets, mCallback1);
        }
        // Runs the included binding's pending work in the same pass, after this layout's views are
        // set.
        executeBindingsOn(layoutErrors);
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId  ) {
        // localize variables for thread safety
        com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel viewModel = mViewModel;
        // mViewModel is read when the callback fires, so a model set after the listener was
        // installed still gets the refresh. With no model the gesture does nothing, and null is
        // returned as the Unit result.
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // read viewModel.refresh()
            viewModel.refresh();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyData
        flag 1 (0x2L): layoutErrors
        flag 2 (0x4L): viewModel.ticketsErrors
        flag 3 (0x8L): viewModel.initialLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
