/*
 * Keeps one SEEditText in step with an SEEditorTextViewModel. Setters and observable-field
 * callbacks set bits in dirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits and pushes only the affected values into the edit text. Four view-model fields (text
 * alignment, spannable text, placeholder and font size) are registered in local slots 0 to 3, so
 * their changes arrive through onFieldChange. Events flow the other way too: the seven listener
 * objects built in the constructor are given this binding as their listener, the _internalCallback
 * methods forward to the view model when one is set, and spannableCallback copies typed text back
 * into it.
 */
package editor.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

import kotlin.jvm.functions.Function0;


public class EditorTextBinding extends TextComponentBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener,  com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener.Listener,  com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener,  com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener,  com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener,  com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener,  com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {


    /**
     * Both constants are null because this layout has no included layouts and no extra id-mapped
     * views; the constructor passes them to mapBindings.
     */
    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;

    @androidx.annotation.Nullable
    public static final SparseIntArray EMPTY_VIEWS_WITH_IDS = null;
    // views
    @androidx.annotation.NonNull
    public final LinearLayout container;
    // listeners
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener textWatcherCallback;
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener textChangeCallback;
    /**
     * Handed to setRemainedLengthInDocument; when asked, it answers through
     * _internalCallbackInvoke with the view model's remaining length, or null.
     */
    @androidx.annotation.Nullable
    public final Function0 sizeCallback;
    /**
     * Key events reach _internalCallbackOnKey, whose boolean result says whether the view model
     * handled the key.
     */
    @androidx.annotation.Nullable
    public final app.editor.listeners.OnEditTextKeyListener keyListener;
    @androidx.annotation.Nullable
    public final OnReachMaxLengthListener maxLengthListener;
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener deleteCallback;
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener focusListener;

    // Inverse Binding Event Handlers
    public InverseBindingListener spannableCallback = new InverseBindingListener() {
        // Called through the text watcher that executeBindings installs, so each edit in the view
        // is written back into the view model's spannable text.
        @Override
        public void onChange() {
            Spannable text = BindingAdapters.getText(editText);
            SEEditorTextViewModel spannable = viewModel;
            // With no view model, or no spannable field on it, the edit is simply not stored
            // anywhere.
            if (spannable != null) {
                ObservableField<Spannable> spannableText = spannable.getSpannableText();
                if (spannableText != null) {
                    spannableText.set(text);
                }
            }
        }
    };

    // dirty flag
    public long dirtyFlags = -1L;
    /**
     * Replaces the flags with 64 instead of OR-ing. Every mask tested in executeBindings includes
     * 64, so the next pass re-reads all values and attaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }
    /**
     * Stays true until executeBindings clears the flags; the initial -1 is replaced with 64 by the
     * constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 2 marks the spannable text field in slot 1. Only the property id KeyCodes.KEY_UNKNOWN
     * counts; any other id returns false and leaves the flags untouched.
     */
    public final boolean onValueChanged(ObservableField<Spannable> observableField, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 1 marks the text alignment field in slot 0.
     */
    private boolean onTextAlignmentChanged(ObservableField<String> observableField, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 4 marks the placeholder field in slot 2, which feeds setHint.
     */
    private boolean onHintChanged(ObservableField<CharSequence> observableField, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 8 marks slot 3, which executeBindings fills with the view model's font size field, so
     * this bit leads to setTextSize.
     */
    private boolean onLineSpacingChanged(ObservableField<Float> observableField, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }
    /**
     * The slot index matches the updateRegistration slot used in executeBindings. For example, a
     * change to the placeholder registered at slot 2 goes to onHintChanged and sets bit 4.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onTextAlignmentChanged((ObservableField<String>) obj, i2);
            case 1:
                return onValueChanged((ObservableField<Spannable>) obj, i2);
            case 2:
                return onHintChanged((ObservableField<CharSequence>) obj, i2);
            case 3:
                return onLineSpacingChanged((ObservableField<Float>) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Returns false for any id other than the two handled ones, so the caller can tell the
     * variable was not taken. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int i, @androidx.annotation.Nullable Object obj) {
        boolean z = true;
        if (KeyCodes.KEY_TAB == i) {
            setEnabled((Boolean) obj);
        } else if (KeyCodes.KEY_MEDIA_NEXT == i) {
            setViewModel((SEEditorTextViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Bit 16 appears only in the text mask (114), because enabled is passed to bindText together
     * with the spannable text.
     */
    @Override
    public void setEnabled(@androidx.annotation.Nullable Boolean bool) {
        this.enabled = bool;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }

    /**
     * Bit 32 is part of every view-model mask, so a new model causes all its fields to be re-read
     * and every registration slot to point at the new model's fields.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable SEEditorTextViewModel sEEditorTextViewModel) {
        this.viewModel = sEEditorTextViewModel;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }
    /**
     * Bits: 1 alignment, 2 text, 4 hint, 8 font size, 16 enabled, 32 view model, 64 full refresh.
     * The masks combine them: 96 = 32|64, 97 = 1|96, 114 = 2|16|96, 100 = 4|96, 104 = 8|96, and
     * 127 covers all seven bits.
     */
    @Override
    public void executeBindings() {
        String str;
        Float f;
        ObservableField<Spannable> observableField;
        Spannable spannable;
        ObservableField<CharSequence> observableField2;
        CharSequence charSequence;
        ObservableField<Float> observableField3;
        Set set;
        EditorKey editorKey;
        long j;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next rebind instead of being lost.
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        Boolean bool = enabled;
        SEEditorTextViewModel sEEditorTextViewModel = viewModel;
        float f2 = 0.0f;
        // Example: after only setEnabled, j is 16. The masks 96, 97, 100 and 104 all test zero,
        // while 114 is non-zero, so only the spannable text is re-read and only bindText runs
        // below.
        if ((127 & j) != 0) {
            if ((j & 96) == 0 || sEEditorTextViewModel == null) {
                set = null;
                editorKey = null;
            } else {
                set = sEEditorTextViewModel.getSpanTypes();
                editorKey = sEEditorTextViewModel.getEditorKey();
            }
            // Registering null in a slot, when there is no view model, drops the previous
            // observable so its changes stop arriving.
            if ((j & 97) != 0) {
                ObservableField<String> textAlignment = sEEditorTextViewModel != null ? sEEditorTextViewModel.getTextAlignment() : null;
                updateRegistration(0, textAlignment);
                if (textAlignment != null) {
                    str = textAlignment.get();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            if ((j & 114) != 0) {
                if (sEEditorTextViewModel != null) {
                    observableField = sEEditorTextViewModel.getSpannableText();
                } else {
                    observableField = null;
                }
                updateRegistration(1, observableField);
                if (observableField != null) {
                    spannable = observableField.get();
                } else {
                    spannable = null;
                }
            } else {
                spannable = null;
            }
            if ((j & 100) != 0) {
                if (sEEditorTextViewModel != null) {
                    observableField2 = sEEditorTextViewModel.getPlaceholder();
                } else {
                    observableField2 = null;
                }
                updateRegistration(2, observableField2);
                if (observableField2 != null) {
                    charSequence = observableField2.get();
                } else {
                    charSequence = null;
                }
            } else {
                charSequence = null;
            }
            if ((j & 104) != 0) {
                if (sEEditorTextViewModel != null) {
                    observableField3 = sEEditorTextViewModel.getFontSize();
                } else {
                    observableField3 = null;
                }
                updateRegistration(3, observableField3);
                if (observableField3 != null) {
                    f = observableField3.get();
                } else {
                    f = null;
                }
                // safeUnbox turns a null font size into 0f, so a missing value still reaches
                // setTextSize as zero.
                f2 = ViewDataBinding.safeUnbox(f);
            }
        } else {
            set = null;
            f2 = 0.0f;
            str = null;
            spannable = null;
            charSequence = null;
            editorKey = null;
        }
        if ((j & 100) != 0) {
            this.editText.setHint(charSequence);
        }
        if ((j & 104) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.editText, f2);
        }
        // The editor key, input content handler and permitted spans depend only on the view model
        // itself, so they are redone only on a model swap or a full refresh.
        if ((j & 96) != 0) {
            this.editText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.editText, sEEditorTextViewModel);
            EditTextBindings.bindPermittedSpans(this.editText, set);
        }
        // Listeners are attached only on a full refresh, which the constructor triggers; they then
        // stay in place across later passes.
        if ((j & 64) != 0) {
            EditTextBindings.bindOnTextPasted(this.editText, textChangeCallback);
            EditTextBindings.bindOnDeleteKeyDown(this.editText, deleteCallback);
            EditTextBindings.bindOnInputEnter(this.editText, textWatcherCallback);
            EditTextBindings.bindOnReachMaxLength(this.editText, maxLengthListener);
            EditTextBindings.bindKeyEvent(this.editText, keyListener);
            EditTextBindings.bindOnSelectionChanged(this.editText, focusListener);
            this.editText.setRemainedLengthInDocument(sizeCallback);
            // Only the after-change slot is filled, with spannableCallback; the before and
            // on-change watchers are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.spannableCallback);
        }
        if ((j & 97) != 0) {
            EditTextBindings.bindTextAlignment(this.editText, str);
        }
        // Runs on a text, enabled or model change, so toggling enabled also resends the current
        // text.
        if ((j & 114) != 0) {
            BindingAdapters.bindText(this.editText, spannable, bool);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int i, EditText editText2) {
        // The listener id i is ignored; the delete-key event is forwarded as onTextFocused with
        // the edit text.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            sEEditorTextViewModel.onTextFocused(editText2);
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int i, EditText editText2, KeyEvent keyEvent) {
        // Without a view model the key is reported as not handled.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            return sEEditorTextViewModel.onKeyEvent(editText2, keyEvent);
        }
        return false;
    }

    @Override
    public final Integer _internalCallbackInvoke(int i) {
        // Returns null when there is no view model or it supplies no remaining-length function.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            Function0<Integer> remainedLengthInDocument = sEEditorTextViewModel.getRemainedLengthInDocument();
            if (remainedLengthInDocument != null) {
                return remainedLengthInDocument.invoke();
            }
        }
        return null;
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int i, EditText editText2, int i2, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // The length value and its LimitedBy reason are passed unchanged to showMaxLengthToast.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            sEEditorTextViewModel.showMaxLengthToast(editText2, i2, limitedBy);
        }
    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int i, EditText editText2, int i2, int i3) {
        // The two ints are passed on as-is to postTextSelectionEvent.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            sEEditorTextViewModel.postTextSelectionEvent(editText2, i2, i3);
        }
    }

    @Override
    public final void _internalCallbackOnTextPasted(int i, EditText editText2, SEEditText.TextChangedData textChangedData) {
        // Paste data goes to onTextInserted; with no view model it is dropped.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            sEEditorTextViewModel.onTextInserted(editText2, textChangedData);
        }
    }

    @Override
    public final void _internalCallbackOnInputEnter(int i, EditText editText2, int i2, int i3) {
        // The two ints from the enter event are passed on unchanged to linkifyLastWord.
        SEEditorTextViewModel sEEditorTextViewModel = this.viewModel;
        if (sEEditorTextViewModel != null) {
            sEEditorTextViewModel.linkifyLastWord(editText2, i2, i3);
        }
    }

    /**
     * mapBindings collects the 2 views of this layout into the array read by the next constructor.
     */
    public EditorTextBinding(@androidx.annotation.Nullable DataBindingComponent dataBindingComponent, @androidx.annotation.NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, EMPTY_INCLUDES, EMPTY_VIEWS_WITH_IDS));
    }
    public EditorTextBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Reserves 4 local field slots, one per observable registered in executeBindings.
        // objArr[1] becomes the editText used throughout, and objArr[0] is the root container.
        super(dataBindingComponent, view, 4, (SEEditText) objArr[1]);
        this.container = (LinearLayout) objArr[0];
        // Clearing the tags left from layout mapping leaves the views with no stale binding tag.
        this.container.setTag(null);
        this.editText.setTag(null);
        setRootTag(view);
        // listeners
        this.textWatcherCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 3);
        this.textChangeCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener(this, 1);
        this.sizeCallback = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 7);
        this.keyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 5);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        this.deleteCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 2);
        this.focusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 6);
        // Called last, after every listener field is set, so the first pass (bit 64) attaches
        // non-null listeners.
        invalidateAll();
    }

}
