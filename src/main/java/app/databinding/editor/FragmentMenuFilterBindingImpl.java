/*
 * Connects the filter menu view model to its views. On rebind the current view model is handed to
 * the bottom toolbar, and on a full invalidation the intensity seek bar gets a change listener.
 * That listener combines two adapters built with this object, one for start of tracking and one
 * for progress, which call back into startTracking and progressChanged. Those callbacks read
 * mViewModel when the event happens and, if it is not null, log the selected filter or forward the
 * new intensity. Dirty flag 0x1 marks a view model change, and 0x2 marks a full invalidation.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.presentation.menu.filter.FilterMenuViewModel;

import listeners.SeekBarProgressAdapter;
import listeners.SeekBarStartAdapter;

public class FragmentMenuFilterBindingImpl extends FragmentMenuFilterBinding implements SeekBarStartAdapter.StartTrackingCallback, SeekBarProgressAdapter.ProgressCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions go into slots 3 to 7. Slots 0 to 2 hold the root,
        // the seek bar and the toolbar.
        sViewsWithIds.put(R.id.seekbarContainer, 3);
        sViewsWithIds.put(R.id.intensityTextView, 4);
        sViewsWithIds.put(R.id.filterListView, 5);
        sViewsWithIds.put(R.id.loaddingProgressContainer, 6);
        sViewsWithIds.put(R.id.progressView, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch mCallback2;
    @Nullable
    public final androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mCallback1;

    public FragmentMenuFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 root, 1 seek bar, 2 toolbar, 3 seek bar container, 4 intensity text, 5 filter
        // list, 6 loading container, 7 progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentMenuFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.navercorp.cineditor.presentation.menu.BottomMenuView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.navercorp.cineditor.common.widget.CineditorSeekbar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.bottomToolbar.setTag(null);
        this.intensitySeekbarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback2 = new SeekBarStartAdapter(this, 2);
        mCallback1 = new SeekBarProgressAdapter(this, 1);
        // binding invalidate
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 matches both checks in executeBindings, so a full invalidation updates
                // the toolbar and reinstalls the seek bar listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Any other variable id is rejected with false.
            setViewModel((FilterMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FilterMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the toolbar depends on flag 0x1. The seek bar listener is not reinstalled for a
            // new view model, because the callbacks read the field themselves.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once per pass after the flags are cleared, so the toolbar gets the value current at
        // that moment.
        com.navercorp.cineditor.presentation.menu.filter.FilterMenuViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x1, so only the toolbar is updated. After
        // invalidateAll they are 0x2, which matches both this check and the next.
        if ((dirtyFlags & 0x3L) != 0) {

            this.bottomToolbar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The start-tracking and progress slots get this binding's adapters, while the
            // stop-tracking and attribute-changed slots are null. Those two events reach nothing
            // through this binding.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.intensitySeekbarView, mCallback2, null, mCallback1, null);
        }
    }
    // callback impls
    @Override
    public final void startTracking(int sourceId , android.widget.SeekBar callbackArg_0) {
        // viewModel
        com.navercorp.cineditor.presentation.menu.filter.FilterMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A touch on the seek bar while no view model is set is ignored.
        if (viewModelJavaLangObjectNull) {





            viewModel.logSelectedFilter();
        }
    }
    /**
     * The progress and from-user values are forwarded unchanged. Example: a drag that arrives as
     * (40, true) becomes onIntensityChanged(40, true).
     */
    @Override
    public final void progressChanged(int sourceId , android.widget.SeekBar callbackArg_0, int callbackArg_1, boolean callbackArg_2) {
        // viewModel
        com.navercorp.cineditor.presentation.menu.filter.FilterMenuViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Progress changes that arrive before a view model is set are dropped, not queued.
        if (viewModelJavaLangObjectNull) {





            viewModel.onIntensityChanged(callbackArg_1, callbackArg_2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
