/*
 * Keeps a logs screen's four areas (the log list, a no-logs view, an included errors layout and a
 * progress bar) in step with a TicketVM's ticketErrors, dataLoading and hasLogs values by setting
 * their visibility. Any change first ORs a bit into mDirtyFlags and asks for a rebind; the change
 * can come from setViewModel, invalidateAll or onFieldChange. executeBindings then takes and
 * clears those bits under the lock. It reads only the values that the dirty bits call for and
 * updates only the views that depend on them. The included errors binding is invalidated, given
 * the lifecycle owner and flushed together with this one.
 */
package com.cyrivik.dashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrivik.dashboard.R;

/**
 * Local field ids map to dirty bits: 0 ticketErrors sets 0x1, 1 hasLogs sets 0x2, 2 dataLoading
 * sets 0x4 and 3 the included errors binding sets 0x8. setViewModel sets 0x10 and invalidateAll
 * sets 0x20. Bits from 0x40 upward are set only on the local copy inside executeBindings, where
 * they record which way a condition went.
 */
public class FragmentLogsBindingImpl extends FragmentLogsBinding {

    /**
     * The one include sits inside the view at binding slot 0, and its binding goes to slot 4 of
     * the array that mapBindings fills, which is why the constructor casts bindings[4] to
     * LayoutErrorsBinding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found by id rather than by binding tag; layout_no_logs lands in slot 3, which
     * the constructor passes on as the no-logs view.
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
        sViewsWithIds.put(R.id.layout_no_logs, 3);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Taken from slot 2; executeBindings shows it only while dataLoading unboxes to true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    // State tracker
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree into a five-slot array before the private constructor
     * casts each slot: 0 is the root FrameLayout, 1 the RecyclerView, 2 the ProgressBar, 3 the
     * no-logs view and 4 the errors binding.
     */
    public FragmentLogsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentLogsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields and matches the four cases in
        // onFieldChange; slots 4, 3 and 1 become layoutErrors, layoutNoLogs and rvLogs.
        super(bindingComponent, root, 4
            , (com.cyrivik.dashboard.databinding.LayoutErrorsBinding) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's lookup tag once the view has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.rvLogs.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // The model is still null at this point, so the first pass sees ticketErrors as null and
        // dataLoading and hasLogs as false. Traced through executeBindings, that makes the errors
        // layout and the progress bar INVISIBLE, and makes both the no-logs view and rvLogs
        // VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned rather than ORed, because 0x20 alone is enough: every mask
            // tested in executeBindings (0x37, 0x35, 0x34) contains it, so every value is re-read
            // and every view is updated.
            mDirtyFlags = 0x20L;
        }
        // The included layout keeps its own dirty state, so it has to be invalidated separately.
        layoutErrors.invalidateAll();
        // This only schedules executeBindings; it does not run it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding's flags or the included layout's flags are nonzero; the
        // lock is the same one the writers take.
        synchronized(this) {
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
            // Any id other than 10 returns false, telling the caller that this layout has no such
            // variable.
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyrivik.dashboard.ui.ticketinfo.TicketVM ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every mask, so a new model causes all three values to be re-read and
            // the observers to be re-registered on that model's LiveData and ObservableField.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of property id 10, the same id that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included errors binding the same owner, so any LiveData it observes follows
        // the same lifecycle.
        layoutErrors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was used when the object was registered in executeBindings:
        // 0 and 2 through updateLiveDataRegistration, 1 through updateRegistration, and 3 for the
        // contained errors binding. Any other id returns false, which means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTicketErrors((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelHasLogs((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDataLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeLayoutErrors((com.cyrivik.dashboard.databinding.LayoutErrorsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * The 0x1 bit appears in the 0x37 and 0x35 masks but not in 0x34, so a ticketErrors change
     * never touches the progress bar.
     */
    private boolean onChangeViewModelTicketErrors(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTicketErrors, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the bit; any other property id is
        // ignored and the method returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasLogs(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasLogs, int fieldId) {
        // 0x2 appears only in the 0x37 mask, so a hasLogs change can alter the no-logs view but
        // not rvLogs, the errors layout or the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        // 0x4 appears in all three masks, so a dataLoading change can alter all four visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutErrors(com.cyrivik.dashboard.databinding.LayoutErrorsBinding LayoutErrors, int fieldId) {
        // 0x8 is in none of executeBindings' masks, so a change reported by the errors binding
        // only leads to the closing executeBindingsOn(layoutErrors) call.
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
        // The flags are copied and cleared in one locked step; a change that arrives during the
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each local starts at null, false or zero. A value is read only when its mask matches,
        // and the setVisibility calls at the end are gated by the same masks, so a default that
        // was never replaced is never applied to a view.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTicketErrors = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDataLoading = null;
        boolean viewModelGetHasLogsGet = false;
        com.cyrivik.dashboard.ui.ticketinfo.TicketVM viewModel = mViewModel;
        int viewModelProgressVisibility = 0;
        java.lang.Integer viewModelTicketErrorsGetValue = null;
        boolean viewModelTicketErrorsGetValueIsNull = false;
        boolean viewModelTicketErrorsGetValueIsNotNull = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasLogs = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = false;
        java.lang.Boolean viewModelDataLoadingGetValue = null;
        int viewModelNoLogsVisibility = 0;
        int viewModelErrorsReVisibility = 0;
        int viewModelLogsVisibility = 0;
        java.lang.Boolean viewModelHasLogsGet = null;
        boolean viewModelHasLogsOrDataLoading = false;
        boolean viewModelErrorsHidden = false;
        boolean viewModelNoLogsHidden = false;
        boolean viewModelLogsHidden = false;

        // 0x37 covers every input bit except 0x8. The inner 0x35 test leaves out 0x2, so a change
        // to hasLogs alone skips reading ticketErrors and dataLoading here.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x35L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ticketErrors
                    viewModelTicketErrors = viewModel.getTicketErrors();
                    // read viewModel.dataLoading
                    viewModelDataLoading = viewModel.getDataLoading();
                }
                // Registers the current LiveData as local field 0, so later value changes come
                // back through onFieldChange with id 0; with a null model the reference passed is
                // null.
                updateLiveDataRegistration(0, viewModelTicketErrors);
                updateLiveDataRegistration(2, viewModelDataLoading);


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
            // Records the outcome as a bit on the local copy: a null ticketErrors value gives
            // 0x2000 and a non-null one gives 0x1000, and 0x1000 feeds the 0x1040 test further
            // down.
            if((dirtyFlags & 0x35L) != 0) {
            if(viewModelTicketErrorsGetValueIsNull) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
            }
            if((dirtyFlags & 0x34L) != 0) {
            // dataLoading true or false becomes 0x8000 or 0x4000 under 0x34, and 0x80000 or
            // 0x40000 under the 0x35 test that follows; 0x40000 is what can open the 0x50000 block
            // below.
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x35L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
            }
            // If dataLoading holds true the bar becomes VISIBLE; if it holds false, or holds null
            // (which safeUnbox turns into false), the bar becomes INVISIBLE.
            if((dirtyFlags & 0x34L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelProgressVisibility = androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            }


                // hasLogs is read whenever any 0x37 bit is set, because the no-logs view depends
                // on it as well as on the other two values.
                if (viewModel != null) {
                    // read viewModel.hasLogs
                    viewModelHasLogs = viewModel.getHasLogs();
                }
                // hasLogs is an ObservableField rather than LiveData, so it is registered with
                // updateRegistration, and its changes arrive as local field 1.
                updateRegistration(1, viewModelHasLogs);


                if (viewModelHasLogs != null) {
                    // read viewModel.hasLogs.get()
                    viewModelHasLogsGet = viewModelHasLogs.get();
                }


                // read viewModel.hasLogs.get()
                viewModelGetHasLogsGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasLogsGet);
            if((dirtyFlags & 0x37L) != 0) {
                // A false hasLogs sets 0x40, which makes the next block load dataLoading; a true
                // one sets 0x80.
                if(viewModelGetHasLogsGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // dataLoading is needed when ticketErrors is set or hasLogs is false
        if ((dirtyFlags & 0x1040L) != 0) {

                // If only hasLogs changed (flags 0x2), the 0x35 block was skipped, and this is the
                // first place dataLoading gets read in the pass. Otherwise it reads the same
                // LiveData a second time.
                if (viewModel != null) {
                    // read viewModel.dataLoading
                    viewModelDataLoading = viewModel.getDataLoading();
                }
                updateLiveDataRegistration(2, viewModelDataLoading);


                if (viewModelDataLoading != null) {
                    // read viewModel.dataLoading.getValue()
                    viewModelDataLoadingGetValue = viewModelDataLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoadingGetValue);
            // Records the branch bits again from the value just read; in a hasLogs-only pass
            // neither test matches, so no bit is added.
            if((dirtyFlags & 0x34L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x35L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
            }
        }
        // For example, hasLogs true gives true whatever dataLoading holds, while hasLogs false
        // with dataLoading false gives false and sets 0x10000.
        if ((dirtyFlags & 0x37L) != 0) {

                // read viewModel.hasLogs.get() || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                viewModelHasLogsOrDataLoading = (viewModelGetHasLogsGet) || (androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue);
            if((dirtyFlags & 0x37L) != 0) {
                if(viewModelHasLogsOrDataLoading) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // For example, ticketErrors holding 3 with dataLoading false gives false, so the errors
        // layout is VISIBLE; a null value or a load in progress hides it with INVISIBLE.
        if ((dirtyFlags & 0x35L) != 0) {

                // read viewModel.ticketErrors.getValue() == null || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                viewModelErrorsHidden = (viewModelTicketErrorsGetValueIsNull) || (androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue);
            if((dirtyFlags & 0x35L) != 0) {
                if(viewModelErrorsHidden) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.ticketErrors.getValue() == null || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelErrorsReVisibility = viewModelErrorsHidden? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // ticketErrors is needed when neither hasLogs nor dataLoading is true
        if ((dirtyFlags & 0x50000L) != 0) {

                // This block is reached through 0x10000 (hasLogs and dataLoading both false) or
                // 0x40000 (dataLoading false). In a pass where only hasLogs changed, this is the
                // only ticketErrors read.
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
        // hasLogs false, dataLoading false and a null ticketErrors give false, so the no-logs view
        // is VISIBLE; any one of the three being set hides it. When hasLogs is true ticketErrors
        // may stay unread, but that cannot change the result.
        if ((dirtyFlags & 0x37L) != 0) {

                // read viewModel.hasLogs.get() || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null
                viewModelNoLogsHidden = (viewModelHasLogsOrDataLoading) || (viewModelTicketErrorsGetValueIsNotNull);
            if((dirtyFlags & 0x37L) != 0) {
                if(viewModelNoLogsHidden) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.hasLogs.get() || androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null ? View.INVISIBLE : View.VISIBLE
                viewModelNoLogsVisibility = viewModelNoLogsHidden? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // rvLogs depends only on dataLoading and ticketErrors, not on hasLogs: with no load in
        // progress and a null error value it is VISIBLE even when hasLogs is false.
        if ((dirtyFlags & 0x35L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null
                viewModelLogsHidden = (androidxDatabindingViewDataBindingSafeUnboxViewModelDataLoadingGetValue) || (viewModelTicketErrorsGetValueIsNotNull);
            if((dirtyFlags & 0x35L) != 0) {
                if(viewModelLogsHidden) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) || viewModel.ticketErrors.getValue() != null ? View.INVISIBLE : View.VISIBLE
                viewModelLogsVisibility = viewModelLogsHidden? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // The errors layout and rvLogs share the 0x35 mask, so a change to hasLogs alone leaves
        // both unchanged.
        if ((dirtyFlags & 0x35L) != 0) {

            this.layoutErrors.getRoot().setVisibility(viewModelErrorsReVisibility);
            this.rvLogs.setVisibility(viewModelLogsVisibility);
        }
        if ((dirtyFlags & 0x37L) != 0) {

            this.layoutNoLogs.setVisibility(viewModelNoLogsVisibility);
        }
        // Only 0x4, 0x10 and 0x20 reach the progress bar.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView2.setVisibility(viewModelProgressVisibility);
        }
        // Runs last, so the included errors layout applies its own pending bindings in the same
        // pass.
        executeBindingsOn(layoutErrors);
    }
}
