/*
 * Keeps the image-tag search screen's views in step with an ImageTagSearchViewModel in both
 * directions. Each observable in the view model is registered under a local field id from 0 to 5.
 * When one changes, onFieldChange ORs its bit into mDirtyFlags and the library schedules
 * executeBindings. executeBindings copies and clears those bits, then recomputes and applies only
 * the view properties whose bit masks match. Bit 0x40 (new view model) and bit 0x80 (full
 * invalidate) are included in every mask, so either one refreshes everything. In the other
 * direction, edits to the EditText are written back into queryString, the two button clicks go to
 * search and clearSearchText, and focus, key and touch events are passed to view-model methods
 * through the reusable listener classes at the end of the file.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the click Listener interface so that both button callbacks arrive in
 * _internalCallbackOnClick, tagged with the source id given when each callback was created.
 */
public class SeImageTagSearchFragmentBindingImpl extends SeImageTagSearchFragmentBinding implements com.navercorp.android.smarteditor.editor.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout includes no sub-layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expressions to fixed slots 9 to 12 of the
        // bindings array, so mapBindings can locate them by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gnb, 9);
        sViewsWithIds.put(R.id.search_layout, 10);
        sViewsWithIds.put(R.id.category_tab_top_divider, 11);
        sViewsWithIds.put(R.id.divider, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback168;
    /**
     * mCallback168 is created with source id 1 and goes on the search button; mCallback169 has id
     * 2 and goes on the clear button. Both are built once in the constructor and attached only
     * when bit 0x80 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback169;
    // listeners
    private OnFocusChangeListenerImpl mViewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener;
    /**
     * Listener objects are kept across rebinds and reused. A new view model only replaces the
     * reference each one holds, so no new instance is allocated.
     */
    private OnKeyListenerImpl mViewModelSearchTextOnKeyAndroidViewViewOnKeyListener;
    private OnTouchListenerImpl mViewModelSearchTextOnTouchAndroidViewViewOnTouchListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener queryTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the EditText text changes. It copies the current text into
        // viewModel.queryString. The edit is dropped when either the view model or its LiveData is
        // null.
        @Override
        public void onChange() {
            // Inverse of viewModel.queryString.getValue()
            //         is viewModel.queryString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(queryText);
            // viewModel
            ImageTagSearchViewModel viewModel = mViewModel;
            // viewModel.queryString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQueryString = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.queryString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQueryString1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelQueryString1 = viewModel.getQueryString();

                viewModelQueryString = viewModelQueryString1;
                if (viewModelQueryString != null) {
                    // Setting the LiveData fires field 2, which rebinds and pushes the same text
                    // back to the EditText. The library's setText adapter compares the text first,
                    // which keeps this from looping.
                    viewModelQueryString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x20 mark local fields 0 to 5, 0x40 marks a new view model and 0x80 a full
     * invalidate. The initial -1 is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SeImageTagSearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 13 slots, one for each view of the layout. They are filled from binding tags
        // and from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SeImageTagSearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers 6 local observable fields. That count matches ids 0 to 5 used in the
        // updateRegistration calls and in onFieldChange.
        super(bindingComponent, root, 6
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[12]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (com.navercorp.android.smarteditor.commons.gnb.SEGnb) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Clears the tags that the layout used to mark bound views, once each view has been put
        // into its slot.
        this.categoryTabLayout.setTag(null);
        this.categoryTabPager.setTag(null);
        this.clearBtn.setTag(null);
        this.emptyGuide.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.queryText.setTag(null);
        this.searchBtn.setTag(null);
        this.searchTabGroup.setTag(null);
        this.webSearchContainer.setTag(null);
        // Tags the root view with this binding, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback168 = new com.navercorp.android.smarteditor.editor.generated.callback.OnClickListener(this, 1);
        mCallback169 = new com.navercorp.android.smarteditor.editor.generated.callback.OnClickListener(this, 2);
        // Requests a first full bind. Every view is filled from the view model, which may still be
        // null at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with only 0x80 rather than OR-ing them in. Every
                // primary mask tested in executeBindings includes 0x80, so nothing is skipped.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This layout has no child bindings, so pending work depends solely on the dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout declares. Any other id is left alone and
        // reported back as not set.
        if (BR.viewModel == variableId) {
            setViewModel((ImageTagSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ImageTagSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 appears in every mask, so the next executeBindings rereads all properties
            // and re-registers all observables on the new instance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration or
        // updateLiveDataRegistration in executeBindings. Returning true tells the caller to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHintTextId((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelGuideTextId((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelQueryString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelFocusOnSearchText((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelGuideMessageVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCategoryLayoutVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHintTextId(androidx.databinding.ObservableInt ViewModelHintTextId, int fieldId) {
        // Marks the field dirty only for a whole-object change (BR._all). Any other property id
        // returns false, and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGuideTextId(androidx.databinding.ObservableInt ViewModelGuideTextId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQueryString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQueryString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocusOnSearchText(androidx.databinding.ObservableBoolean ViewModelFocusOnSearchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGuideMessageVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGuideMessageVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategoryLayoutVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCategoryLayoutVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them under the lock. A change that arrives while binding
            // runs sets fresh bits and queues another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.String> viewModelQueryString = null;
        java.lang.String viewModelQueryStringGetValue = null;
        Function1<TabLayout.Tab, Unit> viewModelOnTabSelected = null;
        boolean viewModelGuideMessageVisibilityGetValue = false;
        int viewModelGuideTextId = 0;
        int viewModelHintTextId = 0;
        int emptyGuideViewVISIBLEViewGONE = 0;
        int webSearchContainerViewGONEViewVISIBLE = 0;
        Function1<java.lang.Integer, Unit> viewModelOnPageSelected = null;
        int clearBtnViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelFocusOnSearchText = false;
        int searchTabGroupViewVISIBLEViewGONE = 0;
        boolean viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty1 = false;
        boolean viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty = false;
        LiveData<java.lang.Boolean> viewModelGuideMessageVisibility = null;
        java.lang.Boolean viewModelGuideMessageVisibilityGetValue1 = null;
        java.lang.Boolean viewModelCategoryLayoutVisibilityGetValue = null;
        boolean viewModelCategoryLayoutVisibilityGetValue1 = false;
        LiveData<java.lang.Boolean> viewModelCategoryLayoutVisibility = null;
        OnFocusChangeListenerImpl viewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener1 = null;
        OnTouchListenerImpl viewModelSearchTextOnTouchAndroidViewViewOnTouchListener1 = null;
        OnKeyListenerImpl viewModelSearchTextOnKeyAndroidViewViewOnKeyListener1 = null;
        // The locals keep these defaults when viewModel is null: 0 for the text ids and
        // visibilities, null for strings and listeners, false for booleans.
        ImageTagSearchViewModel viewModel = mViewModel;

        // 0xff covers all eight primary bits. The higher bits, from 0x100 upward, are set only on
        // this local copy, to record which branch a condition took.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt viewModelHintTextId1 = null;
                if (viewModel != null) {
                    // read viewModel.hintTextId
                    viewModelHintTextId1 = viewModel.getHintTextId();
                }
                // Moves the observer for field 0 onto the current ObservableInt, or drops it when
                // the view model is null.
                updateRegistration(0, viewModelHintTextId1);

                if (viewModelHintTextId1 != null) {
                    // read viewModel.hintTextId.get()
                    viewModelHintTextId = viewModelHintTextId1.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableInt viewModelGuideTextId1 = null;
                if (viewModel != null) {
                    // read viewModel.guideTextId
                    viewModelGuideTextId1 = viewModel.getGuideTextId();
                }
                updateRegistration(1, viewModelGuideTextId1);

                if (viewModelGuideTextId1 != null) {
                    // read viewModel.guideTextId.get()
                    viewModelGuideTextId = viewModelGuideTextId1.get();
                }
            }
            // Mask 0xcc joins the query bit 0x4 with the focus bit 0x8, because the clear button
            // depends on both of them.
            if ((dirtyFlags & 0xccL) != 0) {
                if (viewModel != null) {
                    // read viewModel.queryString
                    viewModelQueryString = viewModel.getQueryString();
                }
                updateLiveDataRegistration(2, viewModelQueryString);

                if (viewModelQueryString != null) {
                    // read viewModel.queryString.getValue()
                    viewModelQueryStringGetValue = viewModelQueryString.getValue();
                }

                // A null query value leaves the isEmpty result false. A null query therefore
                // counts as non-empty below, and the focus value decides.
                if (viewModelQueryStringGetValue != null) {
                    // read viewModel.queryString.getValue().isEmpty()
                    viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty1 = viewModelQueryStringGetValue.isEmpty();
                }

                // read !viewModel.queryString.getValue().isEmpty()
                viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty = !viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty1;
                // 0x20000 records a non-empty query, which tells the block further down to read
                // the focus state. 0x10000 records an empty query.
                if((dirtyFlags & 0xccL) != 0) {
                    if(viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            // Callbacks and listeners are re-read only when the view model itself changes. While
            // viewModel is null these locals stay null, and the views then receive null listeners.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onTabSelected
                    viewModelOnTabSelected = viewModel.getOnTabSelected();

                    viewModelSearchTextOnKeyAndroidViewViewOnKeyListener1 = ((mViewModelSearchTextOnKeyAndroidViewViewOnKeyListener == null) ? (mViewModelSearchTextOnKeyAndroidViewViewOnKeyListener = new OnKeyListenerImpl()) : mViewModelSearchTextOnKeyAndroidViewViewOnKeyListener).setValue(viewModel);

                    viewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener1 = ((mViewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener == null) ? (mViewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl()) : mViewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener).setValue(viewModel);

                    // read viewModel.onPageSelected
                    viewModelOnPageSelected = viewModel.getOnPageSelected();

                    viewModelSearchTextOnTouchAndroidViewViewOnTouchListener1 = ((mViewModelSearchTextOnTouchAndroidViewViewOnTouchListener == null) ? (mViewModelSearchTextOnTouchAndroidViewViewOnTouchListener = new OnTouchListenerImpl()) : mViewModelSearchTextOnTouchAndroidViewViewOnTouchListener).setValue(viewModel);
                }
            }
            // Mask 0xf0 reruns on a guide change (0x10) or a category change (0x20), because
            // webSearchContainer depends on both.
            if ((dirtyFlags & 0xf0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.guideMessageVisibility
                    viewModelGuideMessageVisibility = viewModel.getGuideMessageVisibility();
                }
                updateLiveDataRegistration(4, viewModelGuideMessageVisibility);

                if (viewModelGuideMessageVisibility != null) {
                    // read viewModel.guideMessageVisibility.getValue()
                    viewModelGuideMessageVisibilityGetValue1 = viewModelGuideMessageVisibility.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.guideMessageVisibility.getValue())
                viewModelGuideMessageVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelGuideMessageVisibilityGetValue1);
                if((dirtyFlags & 0xf0L) != 0) {
                    if(viewModelGuideMessageVisibilityGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            // 0x100 records that the guide message is hidden. In that case the
                            // category visibility is still needed further down to decide about
                            // webSearchContainer.
                            dirtyFlags |= 0x100L;
                    }
                }
                // The empty guide's visibility is computed only when the guide bit, 0x40 or 0x80
                // is set. On a category-only change it is neither recomputed nor applied.
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelGuideMessageVisibilityGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read viewModel.guideMessageVisibility.getValue() ? View.VISIBLE : View.GONE
                emptyGuideViewVISIBLEViewGONE = ((dirtyFlags & 0xd0L) != 0) ? ((viewModelGuideMessageVisibilityGetValue) ? View.VISIBLE : View.GONE) : 0;
            }
            // safeUnbox turns a null Boolean into false, so an unset LiveData hides the tab group
            // (GONE).
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.categoryLayoutVisibility
                    viewModelCategoryLayoutVisibility = viewModel.getCategoryLayoutVisibility();
                }
                updateLiveDataRegistration(5, viewModelCategoryLayoutVisibility);

                if (viewModelCategoryLayoutVisibility != null) {
                    // read viewModel.categoryLayoutVisibility.getValue()
                    viewModelCategoryLayoutVisibilityGetValue = viewModelCategoryLayoutVisibility.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.categoryLayoutVisibility.getValue())
                viewModelCategoryLayoutVisibilityGetValue1 = ViewDataBinding.safeUnbox(viewModelCategoryLayoutVisibilityGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelCategoryLayoutVisibilityGetValue1) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read viewModel.categoryLayoutVisibility.getValue() ? View.VISIBLE : View.GONE
                searchTabGroupViewVISIBLEViewGONE = ((viewModelCategoryLayoutVisibilityGetValue1) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // the focus state is only read while the query is not empty
        if ((dirtyFlags & 0x20000L) != 0) {
            ObservableBoolean viewModelFocusOnSearchText1 = null;
            if (viewModel != null) {
                // read viewModel.focusOnSearchText
                viewModelFocusOnSearchText1 = viewModel.getFocusOnSearchText();
            }
            // Skipping this while the query is empty does not affect the button, which stays
            // INVISIBLE whatever the focus. A later change to the query reruns the 0xcc block and
            // reaches this line.
            updateRegistration(3, viewModelFocusOnSearchText1);

            if (viewModelFocusOnSearchText1 != null) {
                // read viewModel.focusOnSearchText.get()
                viewModelFocusOnSearchText = viewModelFocusOnSearchText1.get();
            }
        }
        // the category visibility is needed for the web search container while the guide message is hidden
        if ((dirtyFlags & 0x100L) != 0) {
            // A guide-only change (bit 0x10) does not enter the 0xe0 block. When the guide is
            // hidden, this path is what supplies the category value.
            if (viewModel != null) {
                // read viewModel.categoryLayoutVisibility
                viewModelCategoryLayoutVisibility = viewModel.getCategoryLayoutVisibility();
            }
            updateLiveDataRegistration(5, viewModelCategoryLayoutVisibility);

            if (viewModelCategoryLayoutVisibility != null) {
                // read viewModel.categoryLayoutVisibility.getValue()
                viewModelCategoryLayoutVisibilityGetValue = viewModelCategoryLayoutVisibility.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.categoryLayoutVisibility.getValue())
            viewModelCategoryLayoutVisibilityGetValue1 = ViewDataBinding.safeUnbox(viewModelCategoryLayoutVisibilityGetValue);
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelCategoryLayoutVisibilityGetValue1) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }

        // Example: guide shown gives GONE whatever the category; guide hidden with categories
        // shown gives GONE; both hidden give VISIBLE.
        if ((dirtyFlags & 0xf0L) != 0) {
            // read viewModel.guideMessageVisibility.getValue() ? true : viewModel.categoryLayoutVisibility.getValue()
            boolean guideOrCategoryVisible = ((viewModelGuideMessageVisibilityGetValue) ? (true) : (viewModelCategoryLayoutVisibilityGetValue1));
            if((dirtyFlags & 0xf0L) != 0) {
                if(guideOrCategoryVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            webSearchContainerViewGONEViewVISIBLE = ((guideOrCategoryVisible) ? (View.GONE) : (View.VISIBLE));
        }

        // Example: query "cat" with focus gives VISIBLE. Query "", or "cat" without focus, gives
        // INVISIBLE, so the button keeps its space in the layout.
        if ((dirtyFlags & 0xccL) != 0) {
            // read !viewModel.queryString.getValue().isEmpty() ? viewModel.focusOnSearchText.get() : false
            boolean queryNotEmptyAndFocused = ((viewModelQueryStringIsEmptyViewModelQueryStringGetValueIsEmpty) ? (viewModelFocusOnSearchText) : (false));
            if((dirtyFlags & 0xccL) != 0) {
                if(queryNotEmptyAndFocused) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            clearBtnViewVISIBLEViewINVISIBLE = ((queryNotEmptyAndFocused) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // Attaches the view model's tab, page, focus and key handlers through the
        // ImageTagSearchViewModelKt adapters. The touch listener is set on the view directly.
        if ((dirtyFlags & 0xc0L) != 0) {
            com.navercorp.android.smarteditor.editor.imagetag.search.ImageTagSearchViewModelKt.onTabSelected(this.categoryTabLayout, viewModelOnTabSelected);
            com.navercorp.android.smarteditor.editor.imagetag.search.ImageTagSearchViewModelKt.onPageSelected(this.categoryTabPager, viewModelOnPageSelected);
            com.navercorp.android.smarteditor.editor.imagetag.search.ImageTagSearchViewModelKt.onFocusChange(this.queryText, viewModelSearchTextFocusChangedAndroidViewViewOnFocusChangeListener1);
            com.navercorp.android.smarteditor.editor.imagetag.search.ImageTagSearchViewModelKt.onKey(this.queryText, viewModelSearchTextOnKeyAndroidViewViewOnKeyListener1);
            this.queryText.setOnTouchListener(viewModelSearchTextOnTouchAndroidViewViewOnTouchListener1);
        }
        // Runs only on a full invalidate, not on a view-model change. The click callbacks and the
        // inverse listener read mViewModel when each event arrives, so they never need rebinding.
        if ((dirtyFlags & 0x80L) != 0) {
            this.clearBtn.setOnClickListener(mCallback169);
            // Installs a watcher that carries only the inverse listener. Every text change then
            // feeds queryTextandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.queryText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, queryTextandroidTextAttrChanged);
            this.searchBtn.setOnClickListener(mCallback168);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            this.clearBtn.setVisibility(clearBtnViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Passes the int to setText as a string resource id. It is not shown as a number.
            this.emptyGuide.setText(viewModelGuideTextId);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.emptyGuide.setVisibility(emptyGuideViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.queryText.setHint(viewModelHintTextId);
        }
        // The mask leaves out the focus bit 0x8, so a focus change alone does not rewrite the
        // query text.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queryText, viewModelQueryStringGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.searchTabGroup.setVisibility(searchTabGroupViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            // Uses the value worked out from guide and category visibility above. That block and
            // this one share mask 0xf0.
            this.webSearchContainer.setVisibility(webSearchContainerViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from the search button and 2 from the clear button. mViewModel is read
        // into a local once, so the null check and the call see the same instance.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ImageTagSearchViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.search();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ImageTagSearchViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearSearchText();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnFocusChangeListenerImpl implements android.view.View.OnFocusChangeListener{
        private ImageTagSearchViewModel value;
        /**
         * Returns null for a null view model, so the view is given no listener rather than one
         * that would call through a null reference.
         */
        public OnFocusChangeListenerImpl setValue(ImageTagSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            // Passes the focused view and its new focus state to the view model.
            this.value.searchTextFocusChanged(arg0, arg1);
        }
    }
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private ImageTagSearchViewModel value;
        public OnTouchListenerImpl setValue(ImageTagSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // Returns the view model's result, which tells the view whether this touch was
            // consumed.
            return this.value.searchTextOnTouch(arg0, arg1);
        }
    }
    public static class OnKeyListenerImpl implements android.view.View.OnKeyListener{
        private ImageTagSearchViewModel value;
        public OnKeyListenerImpl setValue(ImageTagSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onKey(android.view.View arg0, int arg1, android.view.KeyEvent arg2) {
            // Returns the view model's result. True means the key event was handled and stops
            // going any further.
            return this.value.searchTextOnKey(arg0, arg1, arg2);
        }
    }
}
