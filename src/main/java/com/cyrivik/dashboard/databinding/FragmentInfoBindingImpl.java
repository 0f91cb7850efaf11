/*
 * Binds a TicketVM to the ticket info screen. Twelve TicketInfoRow views show fields of the
 * current TicketUiModel, and a progress bar follows dataLoading. The included error layout and the
 * content LinearLayout change visibility from ticketErrors and dataLoading. setViewModel and the
 * onFieldChange handlers only set bits in mDirtyFlags. executeBindings later takes and clears
 * those bits under the object lock, re-reads only the inputs whose bits are set and pushes the
 * results into the views. The included layoutErrors binding gets this binding's lifecycle owner
 * and invalidation, counts toward hasPendingBindings and is executed at the end of every pass.
 */
package com.cyrivik.dashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.utils.BindingAdaptersKt;

public class FragmentInfoBindingImpl extends FragmentInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen binding slots, numbered 0 to 16, are used; the include inside the FrameLayout
        // at slot 1 puts the layout_errors binding in slot 16, which the private constructor hands
        // to the superclass as layoutErrors.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"layout_errors"},
            new int[] {16},
            new int[] {com.cyrivik.dashboard.R.layout.layout_errors});
        // No view is looked up by id, so every bound view comes from a numbered slot of the
        // bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Rows 3 through 14 each show one TicketUiModel field through BindingAdaptersKt.setInfo; which
     * row gets which field is fixed in executeBindings.
     */
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView10;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView11;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView12;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView13;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView14;
    /**
     * Loading indicator, the only view whose visibility depends on dataLoading alone.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView15;
    /**
     * Container of the ticket rows, made INVISIBLE while loading or while ticketErrors holds a
     * value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView3;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView4;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView5;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView6;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView7;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView8;
    @NonNull
    private final com.cyrivik.dashboard.utils.widgets.TicketInfoRow mboundView9;

    /**
     * mapBindings walks the inflated root and returns a 17-element array whose indices match the
     * slot numbers used below; the private constructor then unpacks it.
     */
    public FragmentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed: ids 0, 1 and 3 are the LiveData registered in
        // executeBindings and id 2 is layoutErrors, matching the four cases of onFieldChange.
        super(bindingComponent, root, 4
            , (com.cyrivik.dashboard.databinding.LayoutErrorsBinding) bindings[16]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tag that mapBindings read to place this view in its slot is cleared once the view is
        // held in a field; every bound view below is handled the same way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ProgressBar) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.cyrivik.dashboard.utils.widgets.TicketInfoRow) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules a full first pass: mDirtyFlags starts as all ones, but invalidateAll replaces
        // it with bit 5 before executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 alone is enough, since it lies in every mask executeBindings tests (0x3b,
                // 0x33, 0x32, 0x38); plain assignment also drops any bits already pending.
                mDirtyFlags = 0x20L;
        }
        // The included error layout is invalidated too, so a full refresh here also refreshes its
        // own bindings.
        layoutErrors.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or the included layoutErrors
            // binding has pending bindings of its own.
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
        // Only variable id 10 is accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (10 == variableId) {
            setViewModel((com.cyrivik.dashboard.ui.ticketinfo.TicketVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cyrivik.dashboard.ui.ticketinfo.TicketVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 (0x10) lies in masks 0x33, 0x32 and 0x38, so a new view model makes the next
            // pass re-read errors, loading and ticket and re-register their LiveData.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of property id 10, the same id setVariable routes to this method.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe its own LiveData with the same
        // lifecycle.
        layoutErrors.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration (0, 1, 3) or the contained
        // layoutErrors (2); unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTicketErrors((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDataLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLayoutErrors((com.cyrivik.dashboard.databinding.LayoutErrorsBinding) object, fieldId);
            case 3 :
                return onChangeViewModelTicket((androidx.lifecycle.MutableLiveData<com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTicketErrors(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTicketErrors, int fieldId) {
        // Only fieldId 0, a change of the whole observed object, marks bit 0 and returns true; any
        // other property id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        // Same rule as above: only fieldId 0 marks bit 1, the dataLoading bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutErrors(com.cyrivik.dashboard.databinding.LayoutErrorsBinding LayoutErrors, int fieldId) {
        // A whole-object change of the included binding sets bit 2, which none of the masks in
        // executeBindings tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTicket(androidx.lifecycle.MutableLiveData<com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel> ViewModelTicket, int fieldId) {
        // Only fieldId 0 marks bit 3, which drives the re-read of the ticket and all twelve rows.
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
        // Flags are copied and cleared under the same lock the setters use, so a change arriving
        // during this pass sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelTicketErrorsGetValue = null;
        java.lang.String viewModelTicketGetDevice = null;
        java.lang.String viewModelTicketGetOs = null;
        java.lang.String viewModelTicketGetAppId = null;
        java.lang.String viewModelTicketGetLocale = null;
        java.lang.String viewModelTicketGetDensity = null;
        java.lang.String viewModelTicketGetView = null;
        java.lang.String viewModelTicketGetCreatedAt = null;
        java.lang.String viewModelTicketGetVersion = null;
        java.lang.String viewModelTicketGetSize = null;
        java.lang.String viewModelTicketGetCountry = null;
        java.lang.String viewModelTicketGetUpdatedAt = null;
        java.lang.String viewModelTicketGetEmail = null;
        java.lang.Boolean viewModelDataLoadingGetValue = null;
        boolean viewModelTicketErrorsValueIsNull = false;
        boolean viewModelDataLoadingValue = false;
        boolean viewModelTicketErrorsValueIsNotNull = false;
        boolean viewModelHideTicketErrors = false;
        boolean viewModelHideTicketContent = false;
        int viewModelDataLoadingViewVISIBLEViewINVISIBLE = 0;
        int viewModelHideTicketErrorsViewINVISIBLEViewVISIBLE = 0;
        int viewModelHideTicketContentViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel> viewModelTicket = null;
        // The view model is read once into a local, so a setViewModel call during this pass only
        // affects the next one.
        com.cyrivik.dashboard.ui.ticketinfo.TicketVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTicketErrors = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDataLoading = null;
        com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel viewModelTicketGetValue = null;

        // 0x3b covers bits 0, 1, 3, 4 and 5, every input except layoutErrors; if none is set, no
        // later block runs and only the included binding is executed.
        if ((dirtyFlags & 0x3bL) != 0) {


            // 0x33 is errors, loading, view model and invalidate-all: the inputs of both the error
            // and content visibility decisions.
            if ((dirtyFlags & 0x33L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ticketErrors
                        viewModelTicketErrors = viewModel.getTicketErrors();
                        // read viewModel.dataLoading
                        viewModelDataLoading = viewModel.getDataLoading();
                    }
                    // Registering these LiveData under local ids 0 and 1 routes their later
                    // changes to onFieldChange; with no view model, null is passed for both.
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
                    viewModelTicketErrorsValueIsNull = (viewModelTicketErrorsGetValue) == (null);
                    // read viewModel.dataLoading.getValue()
                    viewModelDataLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoadingGetValue);
                // Higher bits of the local dirtyFlags record which branch each condition took;
                // they are never written back to mDirtyFlags.
                if((dirtyFlags & 0x33L) != 0) {
                    if(viewModelTicketErrorsValueIsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelDataLoadingValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0x1000 is set only when dataLoading is false, and safeUnbox turns a null value
                // into false; this bit gates the errors != null test further down.
                if((dirtyFlags & 0x33L) != 0) {
                    if(viewModelDataLoadingValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // 0x32 leaves out bit 0, so a change to ticketErrors alone does not recompute the
                // progress bar; dataLoading true gives VISIBLE, false or null gives INVISIBLE.
                if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.dataLoading.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelDataLoadingViewVISIBLEViewINVISIBLE = ((viewModelDataLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }

            // 0x38 is ticket, view model and invalidate-all, the inputs of the twelve rows.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ticket
                        viewModelTicket = viewModel.getTicket();
                    }
                    // Local id 3 routes changes of the ticket LiveData to case 3 of onFieldChange.
                    updateLiveDataRegistration(3, viewModelTicket);


                    if (viewModelTicket != null) {
                        // read viewModel.ticket.getValue()
                        viewModelTicketGetValue = viewModelTicket.getValue();
                    }


                    // With no view model, no ticket LiveData or a null value, every string stays
                    // null and each row below receives setInfo(row, null).
                    if (viewModelTicketGetValue != null) {
                        // read viewModel.ticket.getValue().getDevice()
                        viewModelTicketGetDevice = viewModelTicketGetValue.getDevice();
                        // read viewModel.ticket.getValue().getOs()
                        viewModelTicketGetOs = viewModelTicketGetValue.getOs();
                        // read viewModel.ticket.getValue().getAppId()
                        viewModelTicketGetAppId = viewModelTicketGetValue.getAppId();
                        // read viewModel.ticket.getValue().getLocale()
                        viewModelTicketGetLocale = viewModelTicketGetValue.getLocale();
                        // read viewModel.ticket.getValue().getDensity()
                        viewModelTicketGetDensity = viewModelTicketGetValue.getDensity();
                        // read viewModel.ticket.getValue().getView()
                        viewModelTicketGetView = viewModelTicketGetValue.getView();
                        // read viewModel.ticket.getValue().getCreatedAt()
                        viewModelTicketGetCreatedAt = viewModelTicketGetValue.getCreatedAt();
                        // read viewModel.ticket.getValue().getVersion()
                        viewModelTicketGetVersion = viewModelTicketGetValue.getVersion();
                        // read viewModel.ticket.getValue().getSize()
                        viewModelTicketGetSize = viewModelTicketGetValue.getSize();
                        // read viewModel.ticket.getValue().getCountry()
                        viewModelTicketGetCountry = viewModelTicketGetValue.getCountry();
                        // read viewModel.ticket.getValue().getUpdatedAt()
                        viewModelTicketGetUpdatedAt = viewModelTicketGetValue.getUpdatedAt();
                        // read viewModel.ticket.getValue().getEmail()
                        viewModelTicketGetEmail = viewModelTicketGetValue.getEmail();
                    }
            }
        }
        // Example: an errors value of 3 with loading false gives hideErrors false, so the error
        // layout is VISIBLE; a null errors value gives true whatever the loading state.
        if ((dirtyFlags & 0x33L) != 0) {

                // errors are hidden when there are none or while loading
                viewModelHideTicketErrors = ((viewModelTicketErrorsValueIsNull) ? (true) : (viewModelDataLoadingValue));
            if((dirtyFlags & 0x33L) != 0) {
                if(viewModelHideTicketErrors) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                viewModelHideTicketErrorsViewINVISIBLEViewVISIBLE = ((viewModelHideTicketErrors) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // The not-null test runs only when 0x1000 marks loading as false; while loading it stays
        // false, but hideContent is already true from loading, so the result still equals loading
        // || errors != null.
        if ((dirtyFlags & 0x1000L) != 0) {
                // read viewModel.ticketErrors.getValue() != null
                viewModelTicketErrorsValueIsNotNull = (viewModelTicketErrorsGetValue) != (null);
        }
        // Example: loading false with null errors gives content VISIBLE and errors INVISIBLE;
        // errors 3 swaps the two; while loading both are INVISIBLE and only the progress bar
        // shows.
        if ((dirtyFlags & 0x33L) != 0) {

                // content is hidden while loading or when there are errors
                viewModelHideTicketContent = ((viewModelDataLoadingValue) ? (true) : (viewModelTicketErrorsValueIsNotNull));
            if((dirtyFlags & 0x33L) != 0) {
                if(viewModelHideTicketContent) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                viewModelHideTicketContentViewINVISIBLEViewVISIBLE = ((viewModelHideTicketContent) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }


        // Both visibilities share mask 0x33 and are applied together; INVISIBLE keeps each view's
        // space in the FrameLayout.
        if ((dirtyFlags & 0x33L) != 0) {
            this.layoutErrors.getRoot().setVisibility(viewModelHideTicketErrorsViewINVISIBLEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelHideTicketContentViewINVISIBLEViewVISIBLE);
        }
        // By slot, rows 3 to 14 receive created at, updated at, email, OS, version, app id,
        // device, size, density, view, country and locale.
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdaptersKt.setInfo(this.mboundView10, viewModelTicketGetSize);
            BindingAdaptersKt.setInfo(this.mboundView11, viewModelTicketGetDensity);
            BindingAdaptersKt.setInfo(this.mboundView12, viewModelTicketGetView);
            BindingAdaptersKt.setInfo(this.mboundView13, viewModelTicketGetCountry);
            BindingAdaptersKt.setInfo(this.mboundView14, viewModelTicketGetLocale);
            BindingAdaptersKt.setInfo(this.mboundView3, viewModelTicketGetCreatedAt);
            BindingAdaptersKt.setInfo(this.mboundView4, viewModelTicketGetUpdatedAt);
            BindingAdaptersKt.setInfo(this.mboundView5, viewModelTicketGetEmail);
            BindingAdaptersKt.setInfo(this.mboundView6, viewModelTicketGetOs);
            BindingAdaptersKt.setInfo(this.mboundView7, viewModelTicketGetVersion);
            BindingAdaptersKt.setInfo(this.mboundView8, viewModelTicketGetAppId);
            BindingAdaptersKt.setInfo(this.mboundView9, viewModelTicketGetDevice);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView15.setVisibility(viewModelDataLoadingViewVISIBLEViewINVISIBLE);
        }
        // Runs the included error layout's own pending bindings after its root visibility is set
        // here, on every pass, whether or not any bit of this binding was dirty.
        executeBindingsOn(layoutErrors);
    }
    // bit 0: viewModel.ticketErrors, 1: viewModel.dataLoading, 2: layoutErrors,
    // 3: viewModel.ticket, 4: viewModel, 5: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
