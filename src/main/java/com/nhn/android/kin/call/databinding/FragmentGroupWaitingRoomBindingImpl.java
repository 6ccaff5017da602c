/*
 * Implements the waiting-room binding with a 64-bit dirty mask that records which inputs changed.
 * Setters and child notifications set bits in the mask, and executeBindings consumes it. Each pass
 * pushes class time and product name into two text views and passes the entry view model and user
 * info down to the included waiting-room binding. The included waiting-room and loading bindings
 * are registered as contained bindings. Invalidation, pending checks, lifecycle owner and
 * execution are all forwarded to them. The constructor ends with invalidateAll, which sets the one
 * flag that every branch of executeBindings tests, so the first pass binds everything.
 */
package com.nhn.android.kin.call.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.GroupClassInfo;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.presentation.group.EntryViewModel;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGroupWaitingRoomBindingImpl extends FragmentGroupWaitingRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots cover the root, two expression-bound text views, two includes and four views
        // with IDs. The root's includes, layout_group_waiting_room and layout_group_loading, land
        // in slots 3 and 4, which is where the constructor reads them back.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_group_waiting_room", "layout_group_loading"}, new int[]{3, 4}, new int[]{AppResources.layout.layout_group_waiting_room, AppResources.layout.layout_group_loading});
        // Views that have IDs but no expressions are mapped to slots 5 to 8. The private
        // constructor casts each slot to its field type by these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.waiting_fullscreen_camera, 5);
        sViewsWithIds.put(AppResources.id.camera_switch, 6);
        sViewsWithIds.put(AppResources.id.class_title, 7);
        sViewsWithIds.put(AppResources.id.close, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * mboundView1 shows the product name. It stays private because only executeBindings writes to
     * it.
     */
    @NonNull
    private final AppCompatTextView mboundView1;

    public FragmentGroupWaitingRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a nine-slot array, which the private
        // constructor unpacks by index. Slot 2 becomes groupClassTime and slot 1 becomes
        // mboundView1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentGroupWaitingRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, namely the two included bindings. This
        // matches localFieldId 0 for loading and 1 for waiting in onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (LayoutGroupLoadingBinding) bindings[4]
                , (LayoutGroupWaitingRoomBinding) bindings[3]
                , (GroupClassMemberView) bindings[5]
        );
        // The tags used to locate bound views during mapping are cleared, so the views are left
        // with no tag from this step.
        this.groupClassTime.setTag(null);
        // Registering the included bindings as contained makes their rebind requests go through
        // this binding.
        setContainedBinding(this.loadingContainer);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.waitingContainer);
        // setRootTag stores this binding on the root view, so a later lookup of the binding for
        // that view finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping other pending bits. 0x20 on its own is
                // enough because every check in executeBindings includes that bit.
                mDirtyFlags = 0x20L;
        }
        waitingContainer.invalidateAll();
        loadingContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Bindings are pending if this binding has any dirty bit or if either included binding has
     * work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (waitingContainer.hasPendingBindings()) {
            return true;
        }
        if (loadingContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The result is false for an unknown variableId, so callers can tell the variable does not
        // belong to this layout. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.groupClassInfo == variableId) {
            setGroupClassInfo((GroupClassInfo) variable);
        }
        else if (BR.entryViewModel == variableId) {
            setEntryViewModel((EntryViewModel) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((GroupClassUserInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        waitingContainer.setLifecycleOwner(lifecycleOwner);
        loadingContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the loading include and 1 is the waiting include, matching the order
        // they were registered. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingContainer((LayoutGroupLoadingBinding) object, fieldId);
            case 1 :
                return onChangeWaitingContainer((LayoutGroupWaitingRoomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingContainer(LayoutGroupLoadingBinding LoadingContainer, int fieldId) {
        // Only a whole-object change, BR._all, sets the flag and returns true. A change to a
        // single property of the included binding sets nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWaitingContainer(LayoutGroupWaitingRoomBinding WaitingContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setGroupClassInfo(@Nullable GroupClassInfo GroupClassInfo) {
        this.mGroupClassInfo = GroupClassInfo;
        synchronized(this) {
            // Bit 0x4 marks groupClassInfo. notifyPropertyChanged tells observers of this
            // binding's bindable property, and requestRebind schedules executeBindings instead of
            // running it now.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.groupClassInfo);
        super.requestRebind();
    }
    @Override
    public void setEntryViewModel(@Nullable EntryViewModel EntryViewModel) {
        this.mEntryViewModel = EntryViewModel;
        synchronized(this) {
            // Bit 0x8 marks entryViewModel and feeds the 0x28 check that forwards it to
            // waitingContainer.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.entryViewModel);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable GroupClassUserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x10 marks userInfo and feeds the 0x30 check that forwards it to
            // waitingContainer.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the lock, so a setter called during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupClassInfoTimeInfo = null;
        java.lang.String groupClassInfoProductName = null;
        com.nhn.android.kin.call.domain.model.GroupClassInfo groupClassInfo = mGroupClassInfo;
        com.nhn.android.kin.call.presentation.group.EntryViewModel entryViewModel = mEntryViewModel;
        boolean groupClassInfoTimeInfoEmpty = false;
        com.nhn.android.kin.call.domain.model.GroupClassUserInfo userInfo = mUserInfo;
        boolean groupClassInfoProductNameEmpty = false;

        // 0x24 means groupClassInfo changed (0x4) or everything was invalidated (0x20). If
        // groupClassInfo is null, both strings stay null and are turned into "" below.
        if ((dirtyFlags & 0x24L) != 0) {



                if (groupClassInfo != null) {
                    // read groupClassInfo.timeInfo
                    groupClassInfoTimeInfo = groupClassInfo.getTimeInfo();
                    // read groupClassInfo.productName
                    groupClassInfoProductName = groupClassInfo.getProductName();
                }


                // read groupClassInfo.timeInfo == null
                groupClassInfoTimeInfoEmpty = (groupClassInfoTimeInfo) == (null);
                // read groupClassInfo.productName == null
                groupClassInfoProductNameEmpty = (groupClassInfoProductName) == (null);
            // These bits record which side of each null check was taken. They are set only on the
            // local copy of the mask.
            if((dirtyFlags & 0x24L) != 0) {
                if(groupClassInfoTimeInfoEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x24L) != 0) {
                if(groupClassInfoProductNameEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read groupClassInfo.timeInfo == null ? "" : groupClassInfo.timeInfo
                groupClassInfoTimeInfo = groupClassInfoTimeInfoEmpty ? "" : groupClassInfoTimeInfo;
                // read groupClassInfo.productName == null ? "" : groupClassInfo.productName
                groupClassInfoProductName = groupClassInfoProductNameEmpty ? "" : groupClassInfoProductName;
        }
        if ((dirtyFlags & 0x24L) != 0) {

            TextViewBindingAdapter.setText(this.groupClassTime, groupClassInfoTimeInfo);
            TextViewBindingAdapter.setText(this.mboundView1, groupClassInfoProductName);
        }
        // 0x28 is entryViewModel (0x8) or full invalidation (0x20); 0x30 below is userInfo (0x10)
        // or full invalidation.
        if ((dirtyFlags & 0x28L) != 0) {

            this.waitingContainer.setEntryViewModel(entryViewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.waitingContainer.setUserInfo(userInfo);
        }
        // executeBindingsOn runs the included bindings within this same pass, so values just
        // pushed into waitingContainer appear at once. It runs on every pass, whichever bits were
        // set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(waitingContainer);
        androidx.databinding.ViewDataBinding.executeBindingsOn(loadingContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingContainer
        flag 1 (0x2L): waitingContainer
        flag 2 (0x4L): groupClassInfo
        flag 3 (0x8L): entryViewModel
        flag 4 (0x10L): userInfo
        flag 5 (0x20L): null
        flag 6 (0x40L): groupClassInfo.timeInfo == null ? "" : groupClassInfo.timeInfo
        flag 7 (0x80L): groupClassInfo.timeInfo == null ? "" : groupClassInfo.timeInfo
        flag 8 (0x100L): groupClassInfo.productName == null ? "" : groupClassInfo.productName
        flag 9 (0x200L): groupClassInfo.productName == null ? "" : groupClassInfo.productName
    flag mapping end*/
}
