/*
 * Binds an image group view model to the collage layout's caption edit text, layer toolbar frame
 * and group image. A new view model, or a change in one of five observed fields (focus, text
 * alignment, toolbar visibility, place, caption), sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and pushes only the affected values into the
 * views. Caption edits flow back through an inverse text watcher into the view model's spannable
 * field, and reaching the caption's max length is forwarded to the view model's component spec.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import document.subcomponent.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.ArticleGroupImageView;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewholder.SEEditorImageGroupViewHolderKt;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

/**
 * Implements the listener so that the max-length callback built in the constructor routes back
 * into _internalCallbackOnReachMaxLength.
 */
public class SeCtComponentImagegroupCollageDefaultBindingImpl
        extends SeCtComponentImagegroupCollageDefaultBinding
        implements OnReachMaxLengthListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Puts the two ID-only views in slots 4 and 5 of the array built by mapBindings; slots 0
        // to 3 are the root and the three bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_image_wrapper, 4);
        sViewsWithIds.put(R.id.caption_wrapper, 5);
    }

    @NonNull
    private final LinearLayout boundRoot;
    // inverse binding
    private InverseBindingListener captionTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable captionValue = BindingAdapters.getText(
                    SeCtComponentImagegroupCollageDefaultBindingImpl.this.caption);
            SEEditorImageGroupViewModel viewModel =
                    SeCtComponentImagegroupCollageDefaultBindingImpl.this.mViewModel;
            if (viewModel != null) {
                // If the view model or its caption field is null, the edited text is dropped and
                // nothing is stored.
                ObservableField<Spannable> caption = viewModel.getSpannableField();

                if (caption != null) {
                    caption.set(captionValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 focused, 0x2 text alignment, 0x4 toolbar visibility, 0x8 place, 0x10 caption, 0x20
     * view model, 0x40 full rebind; 0x80 and 0x100 are set only on the local copy inside
     * executeBindings. Starting at -1 leaves every bit pending until the constructor's
     * invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public SeCtComponentImagegroupCollageDefaultBindingImpl(
            @Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root plus five views.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SeCtComponentImagegroupCollageDefaultBindingImpl(final DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The count of five local fields matches registration slots 0 to 4, used by
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 5
                , (BackgroundEditText) bindings[3]
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[2]
                , (ArticleGroupImageView) bindings[1]
                , (ConstraintLayout) bindings[4]
        );
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.groupImage.setTag(null);
        this.boundRoot = (LinearLayout) bindings[0];
        this.boundRoot.setTag(null);

        setRootTag(root);
        // Source id 1 is passed to the callback, but _internalCallbackOnReachMaxLength does not
        // use it.
        this.maxLengthCallback = new OnReachMaxLengthListener(this, 1);

        // Marks everything dirty and requests the first binding pass.
        invalidateAll();
    }

    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener maxLengthCallback;

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int max,
            com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Does nothing if the view model or its component spec is null; otherwise the spec
        // receives the edit text, the limit and what the limit was hit by.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // viewModel.getComponentSpec()
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec ViewModelImageRules = null;
        // viewModel.getComponentSpec() != null
        boolean ViewModelImageRulesJavaLangObjectNull = false;



        ViewModelJavaLangObjectNull = (viewModel) != (null);
        if (ViewModelJavaLangObjectNull) {



            ViewModelImageRules = viewModel.getComponentSpec();

            ViewModelImageRulesJavaLangObjectNull = (ViewModelImageRules) != (null);
            if (ViewModelImageRulesJavaLangObjectNull) {


                ViewModelImageRules.onReachMaxLength(editText, max, limitedBy);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x40 alone already satisfies every binding mask
            // in executeBindings.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration;
        // returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFocused((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTextAlignment((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelPlace((ObservableField<PlaceSubComponent>) object, fieldId);
            case 4:
                return onChangeViewModelCaption((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFocused(LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Only a whole-object change (BR._all) marks a bit; any other field id returns false and
        // causes no rebind. The four handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextAlignment(
            ObservableField<String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> ViewModelShowFocusedLayer,
            int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlace(ObservableField<PlaceSubComponent> ViewModelPlace,
            int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCaption(ObservableField<Spannable> ViewModelCaption,
            int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves the
        // binding untouched.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorImageGroupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of every binding mask, so a new view model refreshes all views.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes that arrive during this pass
        // set fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorImageGroupViewModel viewModel = mViewModel;
        // Stays true when the view model is focused; otherwise it is recomputed from the caption
        // text.
        boolean captionExpandable = true;
        boolean viewModelFocusedGetValue;
        EditorKey viewModelEditorKey;
        String viewModelTextAlignmentGet;
        boolean viewModelShowFocusedLayerGetValue;
        PlaceSubComponent viewModelPlaceGet;
        ObservableField<Spannable> viewModelCaption;
        Spannable viewModelCaptionGet;
        int viewModelCaptionTextColor;
        int viewModelCaptionHintTextColor;
        int viewModelMaxLength;

        // 0x7f covers every source bit. With none set, all values fall back to null, false or 0,
        // no derived bit is set, and every view setter below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x71 is focus, caption, view model or full rebind, which are the inputs to the
            // caption's expandability.
            if ((dirtyFlags & 0x71L) != 0) {
                LiveData<Boolean> viewModelFocused = null;
                if (viewModel != null) {
                    viewModelFocused = viewModel.getFocused();
                }
                // Moves observation of slot 0 to the current LiveData, so later focus changes
                // reach onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelFocused);
                // A null LiveData or a null value unboxes to false.
                viewModelFocusedGetValue = ViewDataBinding.safeUnbox(
                        viewModelFocused != null ? viewModelFocused.getValue() : null);
                // the caption text is only checked when the view model is not focused
                if (viewModelFocusedGetValue) {
                    // Focused sets 0x100, so the caption text is never read and captionExpandable
                    // stays true. Not focused sets 0x80, so the caption text is checked further
                    // down.
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            } else {
                viewModelFocusedGetValue = false;
            }
            // Colors, editor key and max length come from plain getters with no registration, so
            // they refresh only on a new view model or a full rebind (0x60).
            if ((dirtyFlags & 0x60L) != 0) {
                ImageSpec viewModelImageRules;
                if (viewModel != null) {
                    viewModelEditorKey = viewModel.getEditorKey();
                    viewModelCaptionTextColor = viewModel.getCaptionTextColor();
                    viewModelCaptionHintTextColor = viewModel.getCaptionHintTextColor();
                    viewModelImageRules = viewModel.getComponentSpec();
                } else {
                    viewModelCaptionTextColor = 0;
                    viewModelCaptionHintTextColor = 0;
                    viewModelEditorKey = null;
                    viewModelImageRules = null;
                }
                // With no component spec the max length is 0.
                if (viewModelImageRules != null) {
                    viewModelMaxLength = viewModelImageRules.getMaxLength();
                } else {
                    viewModelMaxLength = 0;
                }
            } else {
                viewModelCaptionTextColor = 0;
                viewModelCaptionHintTextColor = 0;
                viewModelMaxLength = 0;
                viewModelEditorKey = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelTextAlignment = null;
                if (viewModel != null) {
                    viewModelTextAlignment = viewModel.getTextAlignment();
                }
                // Slot 1 now observes the current alignment field; a null field clears the
                // registration.
                updateRegistration(1, viewModelTextAlignment);
                if (viewModelTextAlignment != null) {
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                } else {
                    viewModelTextAlignmentGet = null;
                }
            } else {
                viewModelTextAlignmentGet = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer = null;
                if (viewModel != null) {
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(2, viewModelShowFocusedLayer);
                viewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(
                        viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            } else {
                viewModelShowFocusedLayerGetValue = false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<PlaceSubComponent> viewModelPlace = null;
                if (viewModel != null) {
                    viewModelPlace = viewModel.getPlaceField();
                }
                updateRegistration(3, viewModelPlace);
                if (viewModelPlace != null) {
                    viewModelPlaceGet = viewModelPlace.get();
                } else {
                    viewModelPlaceGet = null;
                }
            } else {
                viewModelPlaceGet = null;
            }
            // 0x70 means the caption field changed, a new view model was set, or a full rebind was
            // requested.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    viewModelCaption = viewModel.getSpannableField();
                } else {
                    viewModelCaption = null;
                }
                updateRegistration(4, viewModelCaption);
                if (viewModelCaption != null) {
                    viewModelCaptionGet = viewModelCaption.get();
                } else {
                    viewModelCaptionGet = null;
                }
            } else {
                viewModelCaption = null;
                viewModelCaptionGet = null;
            }
        } else {
            viewModelEditorKey = null;
            viewModelPlaceGet = null;
            viewModelCaption = null;
            viewModelShowFocusedLayerGetValue = false;
            viewModelCaptionGet = null;
            viewModelCaptionTextColor = 0;
            viewModelCaptionHintTextColor = 0;
            viewModelTextAlignmentGet = null;
            viewModelFocusedGetValue = false;
            viewModelMaxLength = 0;
        }
        boolean captionNotEmpty;
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // Fetched again because, when only the focus bit is set, the caption branch above
                // is skipped and viewModelCaption is still null.
                viewModelCaption = viewModel.getSpannableField();
            }
            // Re-registering slot 4 keeps caption changes observed even when only focus changed.
            updateRegistration(4, viewModelCaption);
            if (viewModelCaption != null) {
                viewModelCaptionGet = viewModelCaption.get();
            }
            // A null or zero-length caption counts as empty.
            captionNotEmpty = !TextUtils.isEmpty(viewModelCaptionGet);
        } else {
            captionNotEmpty = false;
        }
        // Example: not focused with an empty caption gives false; not focused with text gives
        // true; focused gives true regardless of the text.
        if ((dirtyFlags & 0x71L) != 0) {
            if (!viewModelFocusedGetValue) {
                captionExpandable = captionNotEmpty;
            }
        } else {
            captionExpandable = false;
        }

        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.caption.setTextColor(viewModelCaptionTextColor);
            this.caption.setHintTextColor(viewModelCaptionHintTextColor);
            this.caption.setEditorKey(viewModelEditorKey);
            // A max length of 0 is passed through unchanged when the view model has no component
            // spec.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption,
                    viewModelMaxLength);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            BindingAdapters.bindExpandability(this.caption, captionExpandable);
        }
        // The max-length listener and text watcher are installed only on a full rebind (0x40),
        // which happens in the constructor and on each later invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption,
                    maxLengthCallback);
            // Every caption text change then calls captionTextAttrChanged, which copies the text
            // into the view model.
            TextViewBindingAdapter.setTextWatcher(this.caption, null, null, null, captionTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption,
                    viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The layer toolbar follows the showFocusedLayer LiveData, which is false when it is
            // null.
            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The place from the view model, possibly null, is applied to the group image.
            SEEditorImageGroupViewHolderKt.setPlaceInfo(this.groupImage, viewModelPlaceGet);
        }
    }
}
