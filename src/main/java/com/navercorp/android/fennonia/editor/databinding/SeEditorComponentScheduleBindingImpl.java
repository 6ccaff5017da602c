/*
 * Binds a schedule view model to a calendar-style card: start day and month, date range,
 * notification, place details, link and content text. Setting the view model sets bit 0x1 in a
 * dirty mask, and invalidateAll sets bit 0x2; either one asks for a rebind. executeBindings takes
 * a snapshot of the mask and clears it, then reads every needed getter from the view model once.
 * It derives colors and null-based visibility flags and writes them all to the views. The mask is
 * guarded by synchronizing on the binding, and one reusable listener forwards clicks on the card
 * and on the link text to the view model.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeEditorComponentScheduleBindingImpl extends SeEditorComponentScheduleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. Here that is only the map icon, at slot 17, which the super constructor receives
     * as an ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_icon, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // listeners
    private com.navercorp.android.fennonia.editor.databinding.SeEditorComponentScheduleBindingImpl.OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    // update flag
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root's view tree and fills an 18-slot array (indices 0 to 17) with the
     * views it finds by tag or through the id table above. The private constructor then unpacks
     * that array.
     */
    public SeEditorComponentScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SeEditorComponentScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked. Each slot
        // goes to the base class in its declared order, except slot 9, which is kept in this
        // class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            );
        // Once its slot has been read from the bindings array, each bound view's tag is reset to
        // null.
        this.calDay.setTag(null);
        this.calMonth.setTag(null);
        this.container.setTag(null);
        this.contentIcon.setTag(null);
        this.contentText.setTag(null);
        this.durFirst.setTag(null);
        this.durSecond.setTag(null);
        this.expandDivider.setTag(null);
        // Slot 9 is the container whose visibility follows expandableLayoutVisibility, together
        // with the divider.
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.notification.setTag(null);
        this.placeAddr.setTag(null);
        this.placeImage.setTag(null);
        this.placeInfoLayout.setTag(null);
        this.placeName.setTag(null);
        this.scheduleLayout.setTag(null);
        this.title.setTag(null);
        this.urllinkText.setTag(null);
        // Attaches this binding to the root view. invalidateAll then schedules the first pass, so
        // a new instance shows the view model state, or the empty defaults, without any explicit
        // setter call.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask instead of ORing into it. Bit 0x2 alone is enough because
        // executeBindings treats any bit of 0x3 as a full rebind.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings clears the mask, for example after setViewModel leaves
        // 0x1 set or invalidateAll leaves 0x2 set.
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
        // Only the viewModel variable is known here, so any other id changes nothing and returns
        // false. A value of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel ViewModel) {
        // A null view model is accepted; the next pass then binds the empty defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's viewModel property first. requestRebind then
        // schedules executeBindings instead of running it at once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so a field change
        // never triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and resets the mask under the lock. A setter that runs during this
        // pass sets fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the view model is null: null texts, false for every
        // boolean passed to bindVisibility, and 0 for the visibility ints, which equals
        // View.VISIBLE.
        java.lang.String viewModelStartDay = null;
        boolean viewModelExpired = false;
        int viewModelNotificationVisibility = 0;
        android.text.Spannable viewModelTitle = null;
        int colorFromResourceCalMonthViewModelExpiredCalMonthRcsecolorSeScheduleCalMonthExpiredCalMonthRcsecolorSeScheduleCalMonth = 0;
        java.lang.String viewModelContent = null;
        int viewModelExpandableLayoutVisibility = 0;
        java.lang.String viewModelNotificationText = null;
        boolean androidTextBooleanViewModelLinkIsNotNull = false;
        java.lang.String viewModelStartMonth = null;
        int viewModelSecondDateVisibility = 0;
        boolean androidTextBooleanViewModelStartDayIsNotNull = false;
        java.lang.String viewModelLastDateString = null;
        java.lang.String viewModelPlaceName = null;
        boolean viewModelHasPlace = false;
        int colorFromResourceCalDayViewModelExpiredCalDayRcsecolorSeScheduleCalDayExpiredCalDayRcsecolorSeScheduleCalDay = 0;
        document.subcomponent.ThumbnailSubComponent viewModelPlaceThumbnail = null;
        java.lang.String viewModelPlaceAddress = null;
        boolean androidTextBooleanViewModelStartMonthIsNotNull = false;
        com.navercorp.android.fennonia.editor.databinding.SeEditorComponentScheduleBindingImpl.OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        boolean androidTextBooleanViewModelPlaceAddressIsNotNull = false;
        java.lang.String viewModelFirstDateString = null;
        boolean androidTextBooleanViewModelPlaceNameIsNotNull = false;
        boolean androidTextBooleanViewModelContentIsNotNull = false;
        java.lang.String viewModelLink = null;
        boolean androidTextBooleanViewModelPlaceThumbnailIsNotNull = false;

        com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel viewModel = mViewModel;

        // Bit 0x1 (view model set) and bit 0x2 (invalidateAll) both lead to reading every
        // property; there is no separate bit per property.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is read exactly once per pass. With a null view model they are all
                // skipped and the defaults above stay.
                if (viewModel != null) {
                    // read viewModel.secondDateVisibility
                    viewModelSecondDateVisibility = viewModel.getSecondDateVisibility();
                    // read viewModel.notificationVisibility
                    viewModelNotificationVisibility = viewModel.getNotificationVisibility();
                    // read viewModel.firstDateString
                    viewModelFirstDateString = viewModel.getFirstDateString();
                    // read viewModel.link
                    viewModelLink = viewModel.getLink();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.notificationText
                    viewModelNotificationText = viewModel.getNotificationText();
                    // read viewModel.expired
                    viewModelExpired = viewModel.isExpired();
                    // read viewModel.placeAddress
                    viewModelPlaceAddress = viewModel.getPlaceAddress();
                    // read viewModel.placeName
                    viewModelPlaceName = viewModel.getPlaceName();
                    // read viewModel.lastDateString
                    viewModelLastDateString = viewModel.getLastDateString();
                    // read viewModel.placeThumbnail
                    viewModelPlaceThumbnail = viewModel.getPlaceThumbnail();
                    // read viewModel.hasPlace
                    viewModelHasPlace = viewModel.getHasPlace();
                    // read viewModel.startMonth
                    viewModelStartMonth = viewModel.getStartMonth();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.startDay
                    viewModelStartDay = viewModel.getStartDay();

                    // The listener is created once, lazily, and reused across passes. setValue
                    // points it at the current view model and returns null when that is null,
                    // which removes the click listeners set below.
                    if (mViewModelOnClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnClickAndroidViewViewOnClickListener = new com.navercorp.android.fennonia.editor.databinding.SeEditorComponentScheduleBindingImpl.OnClickListenerImpl();
                    }
                    viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.expandableLayoutVisibility
                    viewModelExpandableLayoutVisibility = viewModel.getExpandableLayoutVisibility();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelExpired) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // read viewModel.link != null
            androidTextBooleanViewModelLinkIsNotNull = (viewModelLink) != (null);
            // read androidx.databinding.ViewDataBinding.getColorFromResource(calMonth, viewModel.expired ? R.color.se_schedule_cal_month_expired : R.color.se_schedule_cal_month)
            colorFromResourceCalMonthViewModelExpiredCalMonthRcsecolorSeScheduleCalMonthExpiredCalMonthRcsecolorSeScheduleCalMonth = androidx.databinding.ViewDataBinding.getColorFromResource(calMonth, viewModelExpired ? R.color.se_schedule_cal_month_expired : R.color.se_schedule_cal_month);
            // read androidx.databinding.ViewDataBinding.getColorFromResource(calDay, viewModel.expired ? R.color.se_schedule_cal_day_expired : R.color.se_schedule_cal_day)
            colorFromResourceCalDayViewModelExpiredCalDayRcsecolorSeScheduleCalDayExpiredCalDayRcsecolorSeScheduleCalDay = androidx.databinding.ViewDataBinding.getColorFromResource(calDay, viewModelExpired ? R.color.se_schedule_cal_day_expired : R.color.se_schedule_cal_day);
            // read viewModel.placeAddress != null
            androidTextBooleanViewModelPlaceAddressIsNotNull = (viewModelPlaceAddress) != (null);
            // read viewModel.placeThumbnail != null
            androidTextBooleanViewModelPlaceThumbnailIsNotNull = (viewModelPlaceThumbnail) != (null);
            // read viewModel.startMonth != null
            androidTextBooleanViewModelStartMonthIsNotNull = (viewModelStartMonth) != (null);
            // read viewModel.content != null
            androidTextBooleanViewModelContentIsNotNull = (viewModelContent) != (null);
            // read viewModel.placeName != null
            androidTextBooleanViewModelPlaceNameIsNotNull = (viewModelPlaceName) != (null);
            // read viewModel.startDay != null
            androidTextBooleanViewModelStartDayIsNotNull = (viewModelStartDay) != (null);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // calDay and calMonth each get their text, a color that depends on expired, and a
            // visibility flag from whether that text is non-null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.calDay, viewModelStartDay);
            this.calDay.setTextColor(colorFromResourceCalDayViewModelExpiredCalDayRcsecolorSeScheduleCalDayExpiredCalDayRcsecolorSeScheduleCalDay);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.calDay, androidTextBooleanViewModelStartDayIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.calMonth, viewModelStartMonth);
            this.calMonth.setTextColor(colorFromResourceCalMonthViewModelExpiredCalMonthRcsecolorSeScheduleCalMonthExpiredCalMonthRcsecolorSeScheduleCalMonth);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.calMonth, androidTextBooleanViewModelStartMonthIsNotNull);
            // contentIcon uses the same content null check as contentText, so the icon and the
            // text are shown or hidden together.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.contentIcon, androidTextBooleanViewModelContentIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelContent);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.contentText, androidTextBooleanViewModelContentIsNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durFirst, viewModelFirstDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durSecond, viewModelLastDateString);
            // durSecond and notification take visibility ints straight from the view model instead
            // of a null check.
            this.durSecond.setVisibility(viewModelSecondDateVisibility);
            // The divider and the slot 9 container share expandableLayoutVisibility, so they
            // toggle together.
            this.expandDivider.setVisibility(viewModelExpandableLayoutVisibility);
            this.mboundView9.setVisibility(viewModelExpandableLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notification, viewModelNotificationText);
            this.notification.setVisibility(viewModelNotificationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddr, viewModelPlaceAddress);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.placeAddr, androidTextBooleanViewModelPlaceAddressIsNotNull);
            // placeImage visibility depends on a non-null thumbnail, and the thumbnail is then
            // passed to the image loader with no callback.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.placeImage, androidTextBooleanViewModelPlaceThumbnailIsNotNull);
            com.navercorp.fennonia.core.utils.BindingAdapters.loadImageWithCallback(this.placeImage, viewModelPlaceThumbnail, null);
            // placeInfoLayout uses hasPlace directly, separate from the name, address and
            // thumbnail checks on its children.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.placeInfoLayout, viewModelHasPlace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, viewModelPlaceName);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.placeName, androidTextBooleanViewModelPlaceNameIsNotNull);
            // The same listener instance handles clicks on the card and on the link text, so the
            // view model's onClick receives whichever view was clicked.
            this.scheduleLayout.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.urllinkText.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.urllinkText, viewModelLink);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.urllinkText, androidTextBooleanViewModelLinkIsNotNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is reassigned on each binding pass that
         * has a non-null view model.
         */
        private com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel value;
        /**
         * Returns this only for a non-null value, so the binding never attaches a listener whose
         * target is null.
         */
        public OnClickListenerImpl setValue(com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the view model's onClick.
            this.value.onClick(arg0); 
        }
    }

}
