/*
 * Binds a SpellCheckerViewModel to a spell-check bottom sheet. Ten LiveData values from the model
 * drive texts, visibility, focusability, margins and an animated sheet height. Two inverse
 * listeners write the edited text and the checkbox state back into the model. Each LiveData is
 * observed in a numbered slot, and a change in slot n sets bit 1<<n of mDirtyFlags. Bit 1024 marks
 * a new view model and bit 2048 a full invalidate. executeBindings takes a snapshot of the bits,
 * clears them, reads only the values whose bits are set and then applies them to the views. Three
 * small listener classes, created once and reused, forward button clicks to the model.
 */
package editor.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.spellcheck.HeightAnimationBindingsKt;
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

public class SpellCheckerBottomSheetBinding2 extends SpellCheckerBottomSheetBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final EditText mboundView5;
    @NonNull
    public final SETextView closeButton;
    @NonNull
    public final Group group;
    /**
     * These are created lazily in executeBindings and kept afterwards; a later view model only
     * replaces the reference each one holds.
     */
    public FixClickListener fixListener;
    public CloseClickListener closeListener;
    public ModifyClickListener modifyListener;
    // Writes the edited text back into the view model's input text
    public InverseBindingListener editTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit and hands the EditText's text to inputText.setValue. It does nothing
            // while the view model or its LiveData is null.
            Spannable spannable = BindingAdapters.getText(getEditText(SpellCheckerBottomSheetBinding2.this));
            // The outer viewModel field is read on each call, so the watcher follows whatever view
            // model is current without being attached again.
            SpellCheckerViewModel viewModel = SpellCheckerBottomSheetBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<CharSequence> inputText = viewModel.getInputText();
                if (inputText != null) {
                    // inputText is the LiveData observed in slot 1, so this write also comes back
                    // through executeBindings into bindText and the modify button's enabled state.
                    inputText.setValue(spannable);
                }
            }
        }
    };
    // Writes the checkbox state back into the view model
    public InverseBindingListener checkedWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Hands the checkbox state to isTogetherChecked().setValue. It does nothing while the view
            // model or its LiveData is null.
            boolean checked = SpellCheckerBottomSheetBinding2.this.togetherCheck.isChecked();
            SpellCheckerViewModel viewModel = SpellCheckerBottomSheetBinding2.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> togetherChecked = viewModel.isTogetherChecked();
                if (togetherChecked != null) {
                    // This is the LiveData observed in slot 8, so the next pass sets the checkbox
                    // again from the stored value.
                    togetherChecked.setValue(checked);
                }
            }
        }
    };
    /**
     * Bits 0–9 match LiveData slots 0–9, bit 10 marks a new view model and bit 11 a full
     * invalidate. The constructor's invalidateAll replaces the starting -1 with 2048.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider is found by its id rather than by a binding tag, and mapBindings places it
        // at index 10, after the tagged views 0–9.
        sViewsWithIds.put(EditorResources.EditorIds.grammar_checker_bottom_divider, 10);
    }

    public SpellCheckerBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots and matches cases 0–9 in onFieldChange. The views
        // cast here are handed to the base class, whose fields have their tags cleared below.
        super(bindingComponent, root, 10, (SETextView) bindings[6], (SETextView) bindings[1], (View) bindings[10], (SETextView) bindings[7], (SETextView) bindings[8], (SETextView) bindings[4], (CheckBox) bindings[3]);
        this.countText.setTag((Object) null);
        this.errataType.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.group = (Group) bindings[2];
        this.group.setTag((Object) null);
        this.mboundView5 = (EditText) bindings[5];
        this.mboundView5.setTag((Object) null);
        this.closeButton = (SETextView) bindings[9];
        this.closeButton.setTag((Object) null);
        this.modifyAll.setTag((Object) null);
        this.modifyBtn.setTag((Object) null);
        this.sameCountText.setTag((Object) null);
        this.togetherCheck.setTag((Object) null);
        setRootTag(root);
        // Sets bit 2048, so the first pass binds everything, including attaching the two inverse
        // watchers.
        invalidateAll();
    }

    public SpellCheckerBottomSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 11 views: ten tagged views at 0–9 and the divider at 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Gives the text watcher access to the EditText field.
     */
    public static EditText getEditText(SpellCheckerBottomSheetBinding2 binding) {
        return binding.mboundView5;
    }

    /**
     * Like each handler below, this reacts only to fieldId KeyCodes.KEY_UNKNOWN and sets the bit
     * equal to its slot, here slot 6 and bit 1<<6. Any other field id returns false.
     */
    public final boolean onChangeEditTextFocusable(MutableLiveData<Boolean> editTextFocusable, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 6;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFixTogether(MutableLiveData<Boolean> isFixTogether, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFocusedSpanIndexText(MutableLiveData<CharSequence> focusedSpanIndexText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 9;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFocusedText(MutableLiveData<CharSequence> brokenSubstance, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFocusedTypeText(MutableLiveData<String> brokenType, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slots 3 and 7 both observe isFixed. Slot 7 is registered whenever its block runs, but slot 3
     * only when the same count is positive.
     */
    public final boolean onChangeIsFixed(MutableLiveData<Boolean> isFixed, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 3;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFixedIndicator(MutableLiveData<Boolean> fixedIndicator, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 7;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeKeyboardShowing(MutableLiveData<Boolean> isShowKeyboard, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModifyButtonText(MutableLiveData<String> modifyButtonText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSameCount(MutableLiveData<Integer> sameCount, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 1 << 5;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. The first reads each LiveData whose bit is set, registers it in its
     * slot and computes the view values. The second applies those values under the same masks.
     * Each mask is 3072 (new view model or full invalidate) plus the bits of the LiveData its
     * block depends on; for example, 3074 adds inputText's bit 2.
     */
    @Override
    public void executeBindings() {
        float androidDatabindingSetMarginBottomErrataTypeAndroidDimenSeSpellcheckBottomSheetTopPadding = 0.0F;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LiveData<Boolean> fix = null;
        LiveData<String> sb4 = null;
        LiveData<String> bt5 = null;
        LiveData<CharSequence> ic3 = null;
        CharSequence countTextValue5 = null;
        LiveData<Boolean> etf2 = null;
        LiveData<Boolean> keyboardShowing = null;
        float bbs2 = 0.0F;
        float tp3=0.0F;
        LiveData<Integer> byteValue1 = null;
        boolean fixValue2 = false;
        boolean stbAndrodidCheckedByte1 = false;
        boolean stbAndrodidCheckedByte2 = false;
        CloseClickListener clicks2 = null;
        String rootGroupAndroidStringButtonModifyBtn22 = null;
        LiveData<Boolean> ifp4 = null;
        ModifyClickListener modifyClick = null;
        LiveData<CharSequence> it2 = null;
        String sst1 = null;
        float bs4 = 0.0F;
        FixClickListener presenter1 = null;
        int group1 = 0;
        int closeButton1 = 0;
        CharSequence bVar1 = null;
        SpellCheckerViewModel viewModel = this.viewModel;
        String errataTypeValue = null;

        // 4095 covers bits 0–11, so the read phase is skipped only when nothing is dirty.
        if ((dirtyFlags & 4095) != 0) {
            if ((dirtyFlags & 3073) != 0) {
                if (viewModel != null) {
                    bt5 = viewModel.getErrataType();
                }
                // This is called even when bt5 is null, which leaves slot 0 observing nothing
                // after the view model is cleared.
                updateLiveDataRegistration(0, bt5);
                if (bt5 != null) {
                    errataTypeValue = bt5.getValue();
                }
            }

            if ((dirtyFlags & 3074) != 0) {
                if (viewModel != null) {
                    ic3 = viewModel.getInputText();
                }
                updateLiveDataRegistration(1, ic3);//EditText

                if (ic3 != null) {
                    bVar1 = (CharSequence) ic3.getValue();
                }
                // TextUtils.isEmpty is true for null as well as "", so a missing value counts as
                // empty. For example, "" gives fixValue2 false and disables the modify button,
                // while "teh" enables it.
                boolean b1 = TextUtils.isEmpty(bVar1);

                if ((dirtyFlags & 3074) != 0) {
                    if (b1) {
                        // Bits 12 and up are set only on the local snapshot, where they record
                        // which side of a condition was taken.
                        dirtyFlags |= 1 << 13;
                    } else {
                        dirtyFlags |= 1 << 12;
                    }
                }
                fixValue2 = !b1;
            }

            if ((dirtyFlags & 3076) != 0) {
                if (viewModel != null) {
                    keyboardShowing = viewModel.isKeyboardShowing();
                }
                updateLiveDataRegistration(2, keyboardShowing);
                // safeUnbox turns both a null LiveData and a null value into false.
                final boolean stbAndrodidCheckedByte = ViewDataBinding.safeUnbox(keyboardShowing != null ? (Boolean) keyboardShowing.getValue() : (java.lang.Boolean) null);

                if ((dirtyFlags & 3076) != 0) {
                    if (stbAndrodidCheckedByte) {
                        dirtyFlags |= 1 << 15;
                        dirtyFlags |= 1 << 23;
                        dirtyFlags |= 1 << 27;
                    } else {
                        dirtyFlags |= 1 << 14;
                        dirtyFlags |= 1 << 22;
                        dirtyFlags |= 1 << 26;
                    }
                }
                // A single keyboard flag chooses three dimens: the sheet height, the checkbox's
                // bottom margin and errataType's top margin, each with a variant for when the
                // keyboard is shown.
                bs4 = this.mboundView0.getResources().getDimension(stbAndrodidCheckedByte ? EditorResources.dimen.se_spellcheck_bottom_sheet_height_with_ime : EditorResources.dimen.se_spellcheck_bottom_sheet_height);
                bbs2 = this.togetherCheck.getResources().getDimension(stbAndrodidCheckedByte ? EditorResources.dimen.se_spellcheck_bottom_sheet_bottom_padding_with_ime : EditorResources.dimen.se_spellcheck_bottom_sheet_bottom_padding);//Checkbox Margin 변경
                androidDatabindingSetMarginBottomErrataTypeAndroidDimenSeSpellcheckBottomSheetTopPadding = this.errataType.getResources().getDimension(stbAndrodidCheckedByte ? EditorResources.dimen.se_spellcheck_bottom_sheet_top_padding_with_ime : EditorResources.dimen.se_spellcheck_bottom_sheet_top_padding);
            }

            if ((dirtyFlags & 3088) != 0) {
                if (viewModel != null) {
                    sb4 = viewModel.getModifyButtonText();
                }
                updateLiveDataRegistration(4, sb4);
                if (sb4 != null) {
                    rootGroupAndroidStringButtonModifyBtn22 = sb4.getValue();
                }
            }

            if ((dirtyFlags & 3072) != 0) {
                if (viewModel != null) {
                    if (this.fixListener == null) {
                        this.fixListener = new FixClickListener();
                    }
                    // setViewModel returns null for a null view model, so the buttons then get no
                    // click listener. Otherwise the same listener object is reused with the new
                    // model.
                    presenter1 = this.fixListener.setViewModel(viewModel);
                    if (this.closeListener == null) {
                        this.closeListener = new CloseClickListener();
                    }
                    clicks2 = this.closeListener.setViewModel(viewModel);
                    if (this.modifyListener == null) {
                        this.modifyListener = new ModifyClickListener();
                    }
                    modifyClick = this.modifyListener.setViewModel(viewModel);
                }
            }

            if ((dirtyFlags & 3112) != 0) {
                if (viewModel != null) {
                    byteValue1 = viewModel.getSameCount();
                }
                updateLiveDataRegistration(5, byteValue1);
                // A null LiveData or value unboxes to 0, which counts as not positive below.
                int t2 = ViewDataBinding.safeUnbox(byteValue1 != null ? (Integer) byteValue1.getValue() : (Integer) null);
                // Mask 3104 leaves out bit 3, so a change to isFixed through slot 3 alone
                // re-evaluates the group visibility but not the count text or the EditText margin.
                if ((dirtyFlags & 3104) != 0) {
                    sst1 = String.valueOf(t2);
                }
                boolean b = t2 > 0;
                if ((dirtyFlags & 3112) != 0) {
                    // Bit 19 records a positive count and later decides whether isFixed is read
                    // and registered in slot 3.
                    if (b) dirtyFlags |= 1 << 19;
                    else dirtyFlags |= 1 << 18;
                }
                if ((dirtyFlags & 3104) != 0) {
                    if (b) dirtyFlags |= 1 << 21;
                    else dirtyFlags |= 1 << 20;
                }
                if ((dirtyFlags & 3104) != 0) {
                    tp3 = this.mboundView5.getResources().getDimension(b ? EditorResources.dimen.se_spellcheck_bottom_sheet_editText_bottom_margin : EditorResources.dimen.se_spellcheck_bottom_sheet_editText_bottom_margin_without_checkbox);
                }
                // group1 holds 0 or 1 for now and becomes a View visibility constant after the
                // isFixed check below.
                group1 = b ? 1 : 0;
            }

            if ((dirtyFlags & 3136) != 0) {
                if (viewModel != null) {
                    etf2 = viewModel.isEditTextFocusable();
                }
                updateLiveDataRegistration(6, etf2);
                boolean stbAndrodidCheckedByte2a;
                stbAndrodidCheckedByte2a = ViewDataBinding.safeUnbox(etf2 != null ? (Boolean) etf2.getValue() : (java.lang.Boolean) null);
                stbAndrodidCheckedByte2 = stbAndrodidCheckedByte2a;
            }

            if ((dirtyFlags & 3200) != 0) {
                if (viewModel != null) {
                    fix = viewModel.isFixed();
                }
                updateLiveDataRegistration(7, fix);

                boolean fix2 = ViewDataBinding.safeUnbox(fix != null ? (Boolean) fix.getValue() : (java.lang.Boolean) null);
                if ((dirtyFlags & 3200) != 0) {
                    if (fix2) dirtyFlags |= 1 << 25;
                    else dirtyFlags |= 1 << 24;
                }
                // Once the fix is applied, the close button is hidden.
                closeButton1 = fix2 ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 3328) != 0) {
                if (viewModel != null) {
                    ifp4 = viewModel.isTogetherChecked();
                }
                updateLiveDataRegistration(8, ifp4);
                stbAndrodidCheckedByte1 = ViewDataBinding.safeUnbox(ifp4 != null ? (Boolean) ifp4.getValue() : (java.lang.Boolean) null);
            }

            if ((dirtyFlags & 3584) != 0) {
                if (viewModel != null) {
                    it2 = viewModel.getCountText();
                }
                updateLiveDataRegistration(9, it2);
                if (it2 != null) {
                    countTextValue5 = (CharSequence) it2.getValue();
                }
            }
        }
        boolean stbAndrodidCheckedByte6 = false;
        // For example, sameCount 3 with isFixed false gives true here and then VISIBLE. sameCount
        // 3 with isFixed true gives GONE. sameCount 0 skips this block and leaves false, which
        // also gives GONE.
        if ((dirtyFlags & (1 << 19)) != 0) {
            LiveData<Boolean> isf1 = null;
            if (viewModel != null) {
                isf1 = viewModel.isFixed();
            }
            updateLiveDataRegistration(3, isf1);
            stbAndrodidCheckedByte6 = !ViewDataBinding.safeUnbox(isf1 != null ? (Boolean) isf1.getValue() : (java.lang.Boolean) null);
        }
        if ((dirtyFlags & 3112) != 0) {
            // The group is shown only when the count is positive and the fix is not yet applied.
            boolean b1 = stbAndrodidCheckedByte6 && group1 == 1;

            if ((dirtyFlags & 3112) != 0) {
                if (b1) {
                    dirtyFlags |= 1 << 17;
                } else {
                    dirtyFlags |= 1 << 16;
                }
            }
            group1 = b1 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3584) != 0) {
            TextViewBindingAdapter.setText(this.countText, countTextValue5);
        }
        if ((dirtyFlags & 3076) != 0) { //isKeyboardShowing true or false
            // Applies the three keyboard-dependent dimens from the first phase; the root height
            // goes through animateHeight instead of a direct change.
            BindingAdapters.bindMarginTop(this.errataType, androidDatabindingSetMarginBottomErrataTypeAndroidDimenSeSpellcheckBottomSheetTopPadding);
            HeightAnimationBindingsKt.animateHeight(this.mboundView0, bs4);
            BindingAdapters.bindMarginBottom(this.togetherCheck, bbs2);
        }
        if ((dirtyFlags & 3073) != 0) {
            TextViewBindingAdapter.setText(this.errataType, errataTypeValue);
        }
        if ((dirtyFlags & 3112) != 0) {
            // group1 already holds View.VISIBLE or View.GONE at this point, not the earlier 0 or
            // 1.
            this.group.setVisibility(group1);
        }
        if ((dirtyFlags & 3104) != 0) {
            // With no positive count the EditText takes the margin variant without the checkbox,
            // and the count text shows the number, e.g. "0".
            BindingAdapters.bindMarginBottom(this.mboundView5, tp3);
            TextViewBindingAdapter.setText(this.sameCountText, sst1);
        }
        if ((dirtyFlags & 3136) != 0) {
            // Both calls take the same value, so key focus and touch focus are switched on or off
            // together.
            this.mboundView5.setFocusable(stbAndrodidCheckedByte2);
            this.mboundView5.setFocusableInTouchMode(stbAndrodidCheckedByte2);
        }
        // The watchers are attached only on a full invalidate. They read viewModel when they
        // fire, so a new view model needs no re-attach.
        if ((dirtyFlags & 2048) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, editTextWatcher);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.togetherCheck, null, checkedWatcher);
        }
        if ((dirtyFlags & 3074) != 0) {
            // This runs when inputText or the view model changes, and the modify button is enabled
            // only for non-empty input.
            BindingAdapters.bindText(this.mboundView5, bVar1, null);
            this.modifyBtn.setEnabled(fixValue2);
        }
        if ((dirtyFlags & 3072) != 0) {
            // Listeners that are null because the view model is null remove any earlier click
            // handlers.
            this.closeButton.setOnClickListener(clicks2);
            this.modifyAll.setOnClickListener(modifyClick);
            this.modifyBtn.setOnClickListener(presenter1);
        }
        if ((dirtyFlags & 3200) != 0) {
            this.closeButton.setVisibility(closeButton1);
        }
        if ((dirtyFlags & 3088) != 0) {
            TextViewBindingAdapter.setText(this.modifyBtn, rootGroupAndroidStringButtonModifyBtn22);
        }
        if ((dirtyFlags & 3328) != 0) {
            // togetherChecked is the same LiveData that checkedWatcher writes to.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.togetherCheck, stbAndrodidCheckedByte1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding has no included layouts, so only its own bits are checked.
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2048 is part of every block mask and of the watcher check, so one pass after this
            // rebinds all views.
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n goes to the handler that sets bit 1<<n, and a slot outside 0–9 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeFocusedTypeText((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeFocusedText((MutableLiveData<CharSequence>) object, fieldId);
            case 2:
                return onChangeKeyboardShowing((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeIsFixed((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeModifyButtonText((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeSameCount((MutableLiveData<Integer>) object, fieldId);
            case 6:
                return onChangeEditTextFocusable((MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeFixedIndicator((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeFixTogether((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeFocusedSpanIndexText((MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the variable id KeyCodes.KEY_MEDIA_NEXT is accepted. Any other id leaves the
        // binding unchanged and returns false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SpellCheckerViewModel) variable);
        } else variableSet = false;

        return variableSet;
    }


    @Override
    public void setViewModel(@Nullable SpellCheckerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1024 is in every block mask, so a new view model re-reads all LiveData and
            // re-registers each slot except 3, which depends on bit 19.
            mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    /**
     * Forwards modify-all clicks to the view model. The binding installs it only when setViewModel
     * returned the listener itself, which happens only for a non-null model.
     */
    public static class ModifyClickListener implements android.view.View.OnClickListener {
        public SpellCheckerViewModel value;

        public ModifyClickListener setViewModel(SpellCheckerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onModifyClick(arg0);
        }
    }

    /**
     * Forwards modify-button clicks to onFixClick, and is installed only while it holds a non-null
     * view model.
     */
    public static class FixClickListener implements android.view.View.OnClickListener {
        public SpellCheckerViewModel value;

        public FixClickListener setViewModel(SpellCheckerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFixClick(arg0);
        }
    }

    /**
     * Forwards close-button clicks to onCloseClick, and is installed only while it holds a
     * non-null view model.
     */
    public static class CloseClickListener implements android.view.View.OnClickListener {
        public SpellCheckerViewModel value;

        public CloseClickListener setViewModel(SpellCheckerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0);
        }
    }
}
