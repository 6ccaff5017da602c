/*
 * Fills seven views from a schedule view model: a start month and day, a first and second date
 * line, a notification line and a title, inside the root layout. Nothing is observed. With a field
 * count of 0 and an onFieldChange that always returns false, views change only when setViewModel
 * or invalidateAll sets a dirty bit (0x1 or 0x2) and a rebind runs. executeBindings then reads
 * each getter once and writes all seven text views in one pass. It picks expired or normal colours
 * for the month and day from isExpired.
 */
package editor.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;

public class ScheduleCalendarBinding extends ScheduleBasicsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // Every bit set: all variables are dirty.
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ScheduleCalendarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots. No ids or includes are mapped, so both static tables are
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ScheduleCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields. Slots are passed in the superclass's parameter order, not
        // slot order: calDay is slot 2, calMonth 1, durFirst 4, durSecond 5, notification 6,
        // scheduleLayout 0 (the root) and title 3.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.calDay.setTag(null);
        this.calMonth.setTag(null);
        this.durFirst.setTag(null);
        this.durSecond.setTag(null);
        this.notification.setTag(null);
        this.scheduleLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone triggers a full rebind, because executeBindings tests the mask
                // 0x3.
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
            if (BR.viewModel == variableId) {
                // Only viewModel is accepted and other ids return false. A value of another type
                // fails the cast.
                setViewModel((SEScheduleViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false: no observable source is registered here, so no field change
        // can dirty this binding.
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the new view model, then observers are notified and a rebind is
            // requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so a later setViewModel sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDurSecondVisibility = 0;
        int viewModelNotificationVisibility = 0;
        Spannable viewModelTitleText = null;
        boolean viewModelIsExpired = false;
        String viewModelCalMonth = null;
        String viewModelDurFirstText = null;
        boolean viewModelShowCalMonthNull = false;
        String viewModelCalDay = null;
        boolean viewModelShowCalDayNull = false;
        int viewModelCalMonthColor = 0;
        String viewModelNotificationText = null;
        int viewModelCalDayColor = 0;
        String viewModelDurSecondText = null;
        SEScheduleViewModel viewModel = mViewModel;

        // Both colours come from isExpired. True picks the expired month and day colour resources.
        // False, which also applies to a null view model, picks the normal ones.
        // getColorFromResource resolves each colour through its own view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, every string stays null, isExpired stays false and both
                // visibility ints stay 0.
                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitle();
                    // read viewModel.isExpired
                    viewModelIsExpired = viewModel.isExpired();
                    // read viewModel.durSecondVisibility
                    viewModelDurSecondVisibility = viewModel.getSecondDateVisibility();
                    // read viewModel.notificationVisibility
                    viewModelNotificationVisibility = viewModel.getNotificationVisibility();
                    // read viewModel.notificationText(getRoot().getContext())
                    viewModelNotificationText = viewModel.getNotificationText();
                    // read viewModel.CalMonth
                    viewModelCalMonth = viewModel.getStartMonth();
                    // read viewModel.CalDay
                    viewModelCalDay = viewModel.getStartDay();
                    // read viewModel.durSecondText(getRoot().getContext())
                    viewModelDurSecondText = viewModel.getLastDateString();
                    // read viewModel.durFirstText(getRoot().getContext())
                    viewModelDurFirstText = viewModel.getFirstDateString();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsExpired) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

                // read viewModel.isExpired ? se_schedule_cal_month_expired : se_schedule_cal_month
                viewModelCalMonthColor = ViewDataBinding.getColorFromResource(this.calMonth, viewModelIsExpired ? R.color.se_schedule_cal_month_expired : R.color.se_schedule_cal_month);
                // read viewModel.isExpired ? se_schedule_cal_day_expired : se_schedule_cal_day
                viewModelCalDayColor = ViewDataBinding.getColorFromResource(this.calDay, viewModelIsExpired ? R.color.se_schedule_cal_day_expired : R.color.se_schedule_cal_day);


                // read viewModel.CalMonth != null
                viewModelShowCalMonthNull = (viewModelCalMonth) != (null);


                // read viewModel.CalDay != null
                viewModelShowCalDayNull = (viewModelCalDay) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.calDay, viewModelCalDay);
            // bindVisibility gets true only for a non-null string, so an empty start day or month
            // still counts as present.
            BindingAdapters.bindVisibility(this.calDay, viewModelShowCalDayNull);
            this.calDay.setTextColor(viewModelCalDayColor);
            TextViewBindingAdapter.setText(this.calMonth, viewModelCalMonth);
            BindingAdapters.bindVisibility(this.calMonth, viewModelShowCalMonthNull);
            this.calMonth.setTextColor(viewModelCalMonthColor);
            TextViewBindingAdapter.setText(this.durFirst, viewModelDurFirstText);
            TextViewBindingAdapter.setText(this.durSecond, viewModelDurSecondText);
            // The view model supplies raw View visibility ints. With no view model, the default 0
            // equals View.VISIBLE, so the second date and notification are shown with empty text.
            this.durSecond.setVisibility(viewModelDurSecondVisibility);
            TextViewBindingAdapter.setText(this.notification, viewModelNotificationText);
            this.notification.setVisibility(viewModelNotificationVisibility);
            // The title is a Spannable passed as CharSequence, so its spans reach the TextView.
            TextViewBindingAdapter.setText(this.title, viewModelTitleText);
        }
    }
}
