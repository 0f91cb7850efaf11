/*
 * Binds the login screen's views to a LoginViewModel through Android data binding. The email and
 * password fields mirror two ObservableFields in both directions, and a progress bar and an error
 * label follow two LiveData values. The login button is enabled only for a valid email with a
 * non-empty password, and a click calls login(). setViewModel, invalidateAll and the onChange
 * handlers record changes as bits in mDirtyFlags and request a rebind. executeBindings later reads
 * and clears those bits and updates only the views whose inputs changed; the text watchers and
 * click listener are attached only in the pass that follows invalidateAll.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.generated.callback.OnClickListener;
import com.cyrivik.dashboard.ui.login.LoginViewModel;
import com.cyrivik.dashboard.utils.BindingAdaptersKt;
import com.cyrivik.dashboard.utils.extensions.StringUtilsKt;

import kotlin.Pair;

/**
 * Implements OnClickListener.Listener so that the login button's click arrives in
 * _internalCallbackOnClick.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    /**
     * No other bound layouts are included, so mapBindings receives null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 6 to 12 for views that carry no expressions, so
     * mapBindings can place them next to the bound views in slots 0 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Inverse half of the email binding. When the text watcher attached in executeBindings reports
     * an edit, the field's current text is written into viewModel.email. With no view model, or no
     * email field, nothing is stored.
     */
    private InverseBindingListener emailEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEt);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            ObservableField<String> viewModelEmail = null;
            // viewModel
            LoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    // When the new value differs, ObservableField notifies its observers,
                    // including this binding through registration slot 1, so bit 0x2 is set and
                    // the login button state is recomputed.
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the email listener but for passwordEt and viewModel.password, which is observed in
     * registration slot 3.
     */
    private InverseBindingListener passwordEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEt);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            ObservableField<String> viewModelPassword = null;
            // viewModel
            LoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    // A changed password notifies slot 3, which sets bit 0x8 and makes
                    // executeBindings re-evaluate whether the login button is enabled.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Progress bar from slot 4, VISIBLE while dataLoading holds true and GONE otherwise.
     */
    @NonNull
    private final ProgressBar mboundView4;
    // callbacks
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Pending-change bits: 0x1 dataLoading, 0x2 email, 0x4 loginErrors, 0x8 password, 0x10 view
     * model replaced, 0x20 full rebind. The all-ones start value is replaced by 0x20 when the
     * constructor calls invalidateAll. Every read and write of this field happens inside
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_circles, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.iv_logo_text, 8);
        sViewsWithIds.put(R.id.input_layout_email, 9);
        sViewsWithIds.put(R.id.input_layout_password, 10);
        sViewsWithIds.put(R.id.tv_forgot_password, 11);
        sViewsWithIds.put(R.id.tv_dont_have_account, 12);
    }

    /**
     * mapBindings walks the inflated tree once and fills a 13-slot array, which the private
     * constructor then unpacks into typed fields.
     */
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots, matching ids 0 to 3 used by
        // updateRegistration, updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
                , (TextInputEditText) bindings[1]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[10]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (MaterialButton) bindings[5]
                , (TextInputEditText) bindings[2]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
        );
        // Bound views carry layout tags that mapBindings used to find them; the tags are cleared
        // once each view is held in a field.
        this.emailEt.setTag(null);
        this.loginBtn.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.passwordEt.setTag(null);
        this.tvErrors.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Leaves only bit 0x20 set, so the first executeBindings reads every value and performs
        // the one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR. Every mask that guards a view update includes 0x20, so
            // this single bit refreshes all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the only one accepted. Any other id returns false, so the caller
        // learns the variable is not part of this layout.
        if (10 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // After the field is assigned, bit 0x10 makes executeBindings re-read every value from the
        // new model and move each registration onto its observables. notifyPropertyChanged(10)
        // informs listeners of this binding itself.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given in executeBindings: 0 dataLoading, 1 email,
        // 2 loginErrors, 3 password. A true return makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelDataLoading((MutableLiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelLoginErrors((MutableLiveData<Pair<Boolean, Integer>>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelDataLoading(MutableLiveData<Boolean> ViewModelDataLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, is acted on; other ids leave the flags
        // untouched and return false.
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
    private boolean onChangeViewModelEmail(ObservableField<String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 drives both the error label's visibility and its message text.
     */
    private boolean onChangeViewModelLoginErrors(MutableLiveData<Pair<Boolean, Integer>> ViewModelLoginErrors, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelDataLoadingValue = null;
        boolean viewModelDataLoadingValueUnboxed = false;
        int viewModelDataLoadingVisibility = 0;
        Integer viewModelLoginErrorsValueSecond = null;
        String viewModelEmailGet = null;
        Pair<Boolean, Integer> viewModelLoginErrorsValue = null;
        LoginViewModel viewModel = mViewModel;
        boolean viewModelEmailGetIsValidEmail = false;
        MutableLiveData<Pair<Boolean, Integer>> viewModelLoginErrors = null;
        boolean viewModelLoginErrorsValueFirst = false;
        boolean viewModelLoginErrorsShown = false;
        int viewModelLoginErrorsVisibility = 0;
        String viewModelPasswordGet = null;
        boolean loginBtnEnabled = false;
        boolean notViewModelDataLoadingValue = false;
        boolean notViewModelPasswordGetEmpty = false;
        ObservableField<String> viewModelEmail = null;
        ObservableField<String> viewModelPassword = null;
        MutableLiveData<Boolean> viewModelDataLoading = null;

        // 0x3f covers every input bit. The derived bits 0x40 to 0x2000 are added to the local copy
        // only from inside this block.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 combines rebind 0x20, new model 0x10 and dataLoading 0x1. Re-registering slot 0
            // points the LiveData observer at the current model's dataLoading, or drops it when
            // there is no model.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataLoading
                        viewModelDataLoading = viewModel.getDataLoading();
                    }
                    updateLiveDataRegistration(0, viewModelDataLoading);

                    if (viewModelDataLoading != null) {
                        // read viewModel.dataLoading.getValue()
                        viewModelDataLoadingValue = viewModelDataLoading.getValue();
                    }

                    // read viewModel.dataLoading.getValue(), null read as false
                    viewModelDataLoadingValueUnboxed = ViewDataBinding.safeUnbox(viewModelDataLoadingValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelDataLoadingValueUnboxed) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.dataLoading.getValue() ? View.VISIBLE : View.GONE
                    viewModelDataLoadingVisibility = ((viewModelDataLoadingValueUnboxed) ? (View.VISIBLE) : (View.GONE));
            }

            // 0x3a combines rebind, new model, password 0x8 and email 0x2. Email validity is
            // recomputed on password changes too, because both feed the button state.
            if ((dirtyFlags & 0x3aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateRegistration(1, viewModelEmail);

                    if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }

                    // read isValidEmail(viewModel.email.get())
                    viewModelEmailGetIsValidEmail = StringUtilsKt.isValidEmail(viewModelEmailGet);
                // A valid email sets 0x2000, which unlocks the password check further down. An
                // invalid one sets 0x1000 and leaves the button disabled.
                if((dirtyFlags & 0x3aL) != 0) {
                    if(viewModelEmailGetIsValidEmail) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

            }
            // 0x35 combines rebind, new model, loginErrors 0x4 and dataLoading 0x1. Loading is
            // part of the mask because the error label is hidden while loading.
            if ((dirtyFlags & 0x35L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginErrors
                    viewModelLoginErrors = viewModel.getLoginErrors();
                }
                updateLiveDataRegistration(2, viewModelLoginErrors);

                if (viewModelLoginErrors != null) {
                        // read viewModel.loginErrors.getValue()
                        viewModelLoginErrorsValue = viewModelLoginErrors.getValue();
                }

                    // read viewModel.loginErrors.getValue().getFirst(), null read as false
                    viewModelLoginErrorsValueFirst = ViewDataBinding.safeUnbox(viewModelLoginErrorsValue != null ? viewModelLoginErrorsValue.getFirst() : null);
                // A true first element sets 0x200, so the loading value is fetched again below for
                // the visibility decision.
                if((dirtyFlags & 0x35L) != 0) {
                    if(viewModelLoginErrorsValueFirst) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // The message id is read under 0x34 only, so a loading change alone leaves the
                // error text unchanged.
                if((dirtyFlags & 0x34L) != 0) {
                        if (viewModelLoginErrorsValue != null) {
                                // read viewModel.loginErrors.getValue().getSecond()
                                viewModelLoginErrorsValueSecond = viewModelLoginErrorsValue.getSecond();
                        }
                }
            }

            // Registration slot 3 follows the current model's password field, and its text is read
            // for pushing into passwordEt.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateRegistration(3, viewModelPassword);

                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }

            }
        }

        // Reached only when loginErrors' first element is true. Computes !dataLoading, where a
        // null value is read as false, so its negation is true.
        if ((dirtyFlags & 0x200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataLoading
                        viewModelDataLoading = viewModel.getDataLoading();
                    }
                    updateLiveDataRegistration(0, viewModelDataLoading);

                    if (viewModelDataLoading != null) {
                        // read viewModel.dataLoading.getValue()
                        viewModelDataLoadingValue = viewModelDataLoading.getValue();
                    }

                    // read !viewModel.dataLoading.getValue()
                    notViewModelDataLoadingValue = !ViewDataBinding.safeUnbox(viewModelDataLoadingValue);
        }

        // Reached only for a valid email. For a password of "abc", isEmpty is false, so
        // notViewModelPasswordGetEmpty becomes true.
        if ((dirtyFlags & 0x2000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateRegistration(3, viewModelPassword);

                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }

                    // read !viewModel.password.get().empty
                    notViewModelPasswordGetEmpty = !(viewModelPasswordGet != null ? viewModelPasswordGet.isEmpty() : false);
        }

        // Example: loginErrors = (true, id) and dataLoading = false give shown = true and VISIBLE.
        // The same errors while loading, or a (false, id) pair, give GONE.
        if ((dirtyFlags & 0x35L) != 0) {

                    // read viewModel.loginErrors.getValue().getFirst() ? !viewModel.dataLoading.getValue() : false
                    viewModelLoginErrorsShown = ((viewModelLoginErrorsValueFirst) ? (notViewModelDataLoadingValue) : (false));
                if((dirtyFlags & 0x35L) != 0) {
                    if(viewModelLoginErrorsShown) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read errors shown ? View.VISIBLE : View.GONE
                    viewModelLoginErrorsVisibility = ((viewModelLoginErrorsShown) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3aL) != 0) {

                    // read isValidEmail(viewModel.email.get()) ? !viewModel.password.get().empty : false
                    loginBtnEnabled = ((viewModelEmailGetIsValidEmail) ? (notViewModelPasswordGetEmpty) : (false));
        }

        // 0x32 means the text is pushed into emailEt only when the model's email or the model
        // itself changes, or on a full rebind.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.emailEt, viewModelEmailGet);
        }
        // One-time setup on a full rebind: the check-circle validation drawable, both text
        // watchers that feed the inverse listeners, and the login click callback.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdaptersKt.setValidation(this.emailEt, AppCompatResources.getDrawable(this.emailEt.getContext(), R.drawable.ic_check_circle));
            TextViewBindingAdapter.setTextWatcher(this.emailEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailEtandroidTextAttrChanged);
            this.loginBtn.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.passwordEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordEtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            this.loginBtn.setEnabled(loginBtnEnabled);
        }
        // The progress bar follows dataLoading through the same 0x31 mask used to compute its
        // visibility.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView4.setVisibility(viewModelDataLoadingVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEt, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.tvErrors.setVisibility(viewModelLoginErrorsVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // setErrorText receives the message id from loginErrors' second element, which stays
            // null when there is no pair, together with a null string.
            BindingAdaptersKt.setErrorText(this.tvErrors, viewModelLoginErrorsValueSecond, (java.lang.String) null);
        }
    }

    /**
     * The button's callback, created with id 1, arrives here. login() is invoked only when a view
     * model is bound, and sourceId is not consulted.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel
        LoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.login();
        }
    }
}
