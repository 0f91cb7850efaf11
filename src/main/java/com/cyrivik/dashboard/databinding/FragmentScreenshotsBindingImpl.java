/*
 * Keeps a screenshots screen in step with a TicketVM's ticketErrors, dataLoading and hasScreens
 * values by setting the visibility of four areas: the screenshot list, a no-screenshots view, an
 * included errors layout and a progress bar. setViewModel, invalidateAll and onFieldChange each OR
 * a bit into mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock, reads only the values that the set bits need, and updates only the matching views. The
 * included errors binding is invalidated, given the lifecycle owner and flushed together with this
 * one.
 */
package com.cyrivik.dashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrivik.dashboard.R;

/**
 * Local field 0 is ticketErrors (0x1), 1 is dataLoading (0x2), 2 is hasScreens (0x4) and 3 is the
 * errors binding (0x8); 0x10 marks a new view model and 0x20 a full invalidation. Bits from 0x40
 * upward only record branch results on the local copy inside executeBindings.
 */
public class FragmentScreenshotsBindingImpl extends FragmentScreenshotsBinding {

    /**
     * The layout_errors include sits under the slot-0 view, and its binding goes to slot 4 of the
     * mapped array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * layout_no_screens is found by id and lands in slot 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"layout_errors"},
                new int[]{4},
                new int[]{R.layout.layout_errors});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_screens, 3);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Taken from slot 2; it is visible only while dataLoading unboxes to true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    // State tracker
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills five slots: the root FrameLayout in 0, the RecyclerView in 1, the
     * ProgressBar in 2, the no-screenshots view in 3 and the errors binding in 4.
     */
    public FragmentScreenshotsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentScreenshotsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per onFieldChange case, with slots 4, 3 and 1 passed up as
        // layoutErrors, layoutNoScreens and rvScreenshots.
        super(bindingComponent, root, 4
            , (com.cyrivik.dashboard.databinding.LayoutErrorsBinding) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the lookup tag once the view has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.rvScreenshots.setTag(null);
        // Ties this binding to the root view so it can be found from it later.
        setRootTag(root);
        // With the model still null, the first pass treats every value as null or false. That
        // leaves the errors layout and the progress bar INVISIBLE, and both the no-screenshots
        // view and rvScreenshots VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 by itself matches all three masks (0x37, 0x33, 0x32), so nothing else needs to
            // be set.
            mDirtyFlags = 0x20L;
        }
        // The included layout tracks its own dirty state, so it has to be invalidated here as
        // well.
        layoutErrors.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from either this binding's flags or the included binding's.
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
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((com.cyrivik.dashboard.ui.ticketinfo.TicketVM) variable);
        }
        else {
            variableSet = false;
        }
            // Ids other than 10 leave the binding untouched and return false.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyrivik.dashboard.ui.ticketinfo.TicketVM ViewModel) {
        // The model is stored before the dirty bit is set, so the scheduled pass reads the new
        // one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask, so a new model re-reads all three values and moves the
            // observers over to it.
            mDirtyFlags |= 0x10L;
        }
        // Uses the same property id that setVariable checks.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the errors layout so its LiveData follows the same
        // lifecycle.
        layoutErrors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field order here differs from the logs screen: dataLoading is local field 1 and
        // hasScreens is 2, matching the ids used when registering in executeBindings. Unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTicketErrors((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDataLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHasScreens((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeLayoutErrors((com.cyrivik.dashboard.databinding.LayoutErrorsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTicketErrors(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTicketErrors, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, marks the bit; other property ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 is in 0x37, 0x33 and 0x32, so a dataLoading change can alter every view.
     */
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 is only in 0x37, so a hasScreens change can only alter the no-screenshots view.
     */
    private boolean onChangeViewModelHasScreens(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasScreens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 matches no mask in executeBindings, so a change here only reaches the closing
     * executeBindingsOn call.
     */
    private boolean onChangeLayoutErrors(com.cyrivik.dashboard.databinding.LayoutErrorsBinding LayoutErrors, int fieldId) {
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
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock, so a change made during the pass triggers
        // a further rebind instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Values keep their null, false or zero defaults unless their mask matches, and the final
        // setVisibility calls use the same masks, so an unread default never reaches a view.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTicketErrors = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDataLoading = null;
        com.cyrivik.dashboard.ui.ticketinfo.TicketVM viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = false;
        boolean viewModelHasScreensGet = false;
        boolean viewModelHasScreensOrDataLoading = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasScreens = null;
        int viewModelRecyclerViewErrorsVisibility = 0;
        int viewModelProgressVisibility = 0;
        int viewModelErrorsVisibility = 0;
        int viewModelNoScreensVisibility = 0;
        boolean viewModelTicketErrorsGetValueIsNull = false;
        boolean viewModelTicketErrorsGetValueIsNotNull = false;
        java.lang.Integer viewModelTicketErrorsGetValue = null;
        java.lang.Boolean viewModelHasScreensGet1 = null;
        java.lang.Boolean viewModelDataLoadingGetValue = null;
        boolean viewModelErrorsHidden = false;
        boolean viewModelNoScreensHidden = false;
        boolean viewModelScreenshotsHidden = false;

        if ((dirtyFlags & 0x37L) != 0) {
            // 0x33 leaves out hasScreens (0x4), so a change to hasScreens alone skips this read of
            // ticketErrors and dataLoading.
            if ((dirtyFlags & 0x33L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ticketErrors
                    viewModelTicketErrors = viewModel.getTicketErrors();
                    // read viewModel.dataLoading
                    viewModelDataLoading = viewModel.getDataLoading();
                }
                // ticketErrors is registered as local field 0 and dataLoading as local field 1;
                // with a null model, null references are passed.
                updateLiveDataRegistration(0, viewModelTicketErrors);
                updateLiveDataRegistration(1, viewModelDataLoading);


                if (viewModelTicketErrors != null) {
                    // read viewModel.ticketErrors.getValue()
                    viewModelTicketErrorsGetValue = viewModelTicketErrors.getValue();
                }
                if (viewModelDataLoading != null) {
                    // read viewModel.dataLoading.getValue()
                    viewModelDataLoadingGetValue = viewModelDataLoading.getValue();
                }


                // read viewModel.ticketErrors.getValue() == null
                viewModelTicketErrorsGetValueIsNull = viewModelTicketErrorsGetValue == null;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoadingGetValue);
            // A null error value sets 0x2000 and a non-null one sets 0x1000; 0x1000 is part of the
            // 0x1400 test below.
            if((dirtyFlags & 0x33L) != 0) {
            if(viewModelTicketErrorsGetValueIsNull) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
            }
            // dataLoading true or false sets 0x8000 or 0x4000 here, and 0x80000 or 0x40000 under
            // 0x33; 0x40000 is part of the 0x40040 test.
            if((dirtyFlags & 0x32L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x33L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
            }
            // For example, dataLoading true shows the bar, while false or null hides it as
            // INVISIBLE.
            if((dirtyFlags & 0x32L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelProgressVisibility = androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            }


                // hasScreens is read whenever any 0x37 bit is set, because the no-screenshots view
                // depends on it.
                if (viewModel != null) {
                    // read viewModel.hasScreens
                    viewModelHasScreens = viewModel.getHasScreens();
                }
                // An ObservableField is registered through updateRegistration as local field 2.
                updateRegistration(2, viewModelHasScreens);


                if (viewModelHasScreens != null) {
                    // read viewModel.hasScreens.get()
                    viewModelHasScreensGet1 = viewModelHasScreens.get();
                }


                // read viewModel.hasScreens.get()
                viewModelHasScreensGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasScreensGet1);
            if((dirtyFlags & 0x37L) != 0) {
                // True sets 0x800; false sets 0x400, which makes the next block load dataLoading.
                if(viewModelHasScreensGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // dataLoading is needed when ticketErrors is set or hasScreens is false
        if ((dirtyFlags & 0x1400L) != 0) {



                // In a pass where only hasScreens changed (flags 0x4), this is the one dataLoading
                // read; in other passes it repeats the earlier read.
                if (viewModel != null) {
                    // read viewModel.dataLoading
                    viewModelDataLoading = viewModel.getDataLoading();
                }
                updateLiveDataRegistration(1, viewModelDataLoading);


                if (viewModelDataLoading != null) {
                    // read viewModel.dataLoading.getValue()
                    viewModelDataLoadingGetValue = viewModelDataLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoadingGetValue);
            // Records the branch bits again from this read; with flags 0x4 alone neither test
            // matches.
            if((dirtyFlags & 0x32L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x33L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
            }
        }
        // hasScreens true gives true straight away; hasScreens false with dataLoading false gives
        // false, and that sets 0x40.
        if ((dirtyFlags & 0x37L) != 0) {

                // read viewModel.hasScreens.get() || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                viewModelHasScreensOrDataLoading = (viewModelHasScreensGet) || (androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue);
            if((dirtyFlags & 0x37L) != 0) {
                if(viewModelHasScreensOrDataLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // For example, an error value of 3 with no load in progress shows the errors layout; a
        // null value or an active load gives INVISIBLE.
        if ((dirtyFlags & 0x33L) != 0) {

                // read viewModel.ticketErrors.getValue() == null || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                viewModelErrorsHidden = (viewModelTicketErrorsGetValueIsNull) || (androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue);
            if((dirtyFlags & 0x33L) != 0) {
                if(viewModelErrorsHidden) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.ticketErrors.getValue() == null || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelErrorsVisibility = viewModelErrorsHidden? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // ticketErrors is needed when neither hasScreens nor dataLoading is true
        if ((dirtyFlags & 0x40040L) != 0) {

                // Reached through 0x40 (hasScreens and dataLoading both false) or 0x40000
                // (dataLoading false); if hasScreens is true and only it changed, ticketErrors
                // stays unread, which does not change the no-screenshots result.
                if (viewModel != null) {
                    // read viewModel.ticketErrors
                    viewModelTicketErrors = viewModel.getTicketErrors();
                }
                updateLiveDataRegistration(0, viewModelTicketErrors);


                if (viewModelTicketErrors != null) {
                    // read viewModel.ticketErrors.getValue()
                    viewModelTicketErrorsGetValue = viewModelTicketErrors.getValue();
                }


                // read viewModel.ticketErrors.getValue() != null
                viewModelTicketErrorsGetValueIsNotNull = viewModelTicketErrorsGetValue != null;
        }
        // All of hasScreens false, dataLoading false and a null ticketErrors give false, so the
        // no-screenshots view is VISIBLE; any one of them being set hides it.
        if ((dirtyFlags & 0x37L) != 0) {

                // read viewModel.hasScreens.get() || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null
                viewModelNoScreensHidden = (viewModelHasScreensOrDataLoading) || (viewModelTicketErrorsGetValueIsNotNull);
            if((dirtyFlags & 0x37L) != 0) {
                if(viewModelNoScreensHidden) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read viewModel.hasScreens.get() || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null ? View.INVISIBLE : View.VISIBLE
                viewModelNoScreensVisibility = viewModelNoScreensHidden? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // The list depends only on dataLoading and ticketErrors; with no load in progress and no
        // error value it is VISIBLE even when hasScreens is false.
        if ((dirtyFlags & 0x33L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null
                viewModelScreenshotsHidden = (androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) || (viewModelTicketErrorsGetValueIsNotNull);
            if((dirtyFlags & 0x33L) != 0) {
                if(viewModelScreenshotsHidden) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null ? View.INVISIBLE : View.VISIBLE
                viewModelRecyclerViewErrorsVisibility = viewModelScreenshotsHidden? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // Both views share the 0x33 mask, so a change to hasScreens alone leaves them as they
        // were.
        if ((dirtyFlags & 0x33L) != 0) {

            this.layoutErrors.getRoot().setVisibility(viewModelErrorsVisibility);
            this.rvScreenshots.setVisibility(viewModelRecyclerViewErrorsVisibility);
        }
        if ((dirtyFlags & 0x37L) != 0) {

            this.layoutNoScreens.setVisibility(viewModelNoScreensVisibility);
        }
        // Only 0x2, 0x10 and 0x20 reach the progress bar.
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView2.setVisibility(viewModelProgressVisibility);
        }
        // Runs last, so the included errors layout applies its pending bindings in the same pass.
        executeBindingsOn(layoutErrors);
    }
}
