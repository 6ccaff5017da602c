/*
 * Binds a template preview row, built on TemplateItemMyBinding, to a MyTemplate: it shows the
 * title and add-date string, hides a group when the thumbnail URL is null or blank, and wires two
 * click listeners. The three setters set bits 0x1, 0x2 and 0x4, and invalidateAll sets 0x8.
 * executeBindings updates text and visibility when 0x4 or 0x8 is set, and attaches listeners only
 * on 0x8. Clicks go through generated OnClickListener objects with source ids 1 and 2 into
 * _internalCallbackOnClick, which reads the callbacks and view model at click time. No observables
 * are registered, so only setViewModel, not a change inside MyTemplate, triggers a text refresh.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import kotlin.text.StringsKt;

public class PreviewItemBinding extends TemplateItemMyBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

  @androidx.annotation.Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @androidx.annotation.Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The preview image and the divider get fixed slots 5 and 6; the constructor reads slots 0 to
    // 4 as the other views.
    sViewsWithIds.put(R.id.preview, 5);
    sViewsWithIds.put(R.id.divider, 6);
  }
  // views
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Group group;
  // click listeners
  @androidx.annotation.Nullable
  public final android.view.View.OnClickListener callback1;
  @androidx.annotation.Nullable
  public final android.view.View.OnClickListener callback2;

  /**
   * Bits: 0x1 remove listener, 0x2 add-date listener, 0x4 view model, 0x8 full invalidate. The
   * constructor's invalidateAll replaces the initial -1.
   */
  public long dirtyFlags = -1L;

  public PreviewItemBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public PreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (SETextView) bindings[3]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (SETextView) bindings[2]
        );
    this.addDateView.setTag(null);
    this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.group = (androidx.constraintlayout.widget.Group) bindings[1];
    this.group.setTag(null);
    this.removeView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // listeners
    this.callback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
    this.callback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the listener mask and is also part of the 0xc text mask, so the first bind sets
        // the texts and attaches both listeners.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Three variable ids are accepted; any other returns false and changes nothing.
    if (BR.delete == variableId) {
      setRemoveClickListener((kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit>) variable);
    }
    else if (BR.click == variableId) {
      setAddDateClickListener((kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit>) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((app.paging.MyTemplate) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRemoveClickListener(@androidx.annotation.Nullable kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit> RemoveClickListener) {
    this.removeClickListener = RemoveClickListener;
    synchronized(this) {
        // No mask in executeBindings tests 0x1 or 0x2. The new listener still takes effect because
        // the click handler reads the field when the click happens.
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.delete);
    super.requestRebind();
  }
  @Override
  public void setAddDateClickListener(@androidx.annotation.Nullable kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit> AddDateClickListener) {
    this.addDateClickListener = AddDateClickListener;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@androidx.annotation.Nullable app.paging.MyTemplate ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x4 falls inside the 0xc mask, so replacing the template refreshes the title, date and
        // thumbnail group.
        dirtyFlags |= 0x4L;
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
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String viewModelThumbnailUrl = null;
    boolean viewModelThumbnailUrlIsBlank = false;
    int viewModelThumbnailUrlIsBlankViewGONEViewVISIBLE = 0;
    app.paging.MyTemplate viewModel = this.viewModel;
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelAddDateString = null;

    // With a null view model all three strings stay null, and the null thumbnail counts as blank,
    // so the group is GONE.
    if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.thumbnailUrl
                    viewModelThumbnailUrl = viewModel.getThumbnailUrl();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.addDateString
                    viewModelAddDateString = viewModel.getAddDateString();
                }

                // read viewModel.thumbnailUrl.isBlank()
                viewModelThumbnailUrlIsBlank = viewModelThumbnailUrl == null || StringsKt.isBlank(viewModelThumbnailUrl);
        if((dirtyFlags & 0xcL) != 0) {
            if(viewModelThumbnailUrlIsBlank) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // read viewModel.thumbnailUrl.isBlank() ? View.GONE : View.VISIBLE
        viewModelThumbnailUrlIsBlankViewGONEViewVISIBLE = (viewModelThumbnailUrlIsBlank) ? View.GONE : View.VISIBLE;
    }

        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addDateView, viewModelAddDateString);
            // A ConstraintLayout Group applies this visibility to all of its referenced views.
            this.group.setVisibility(viewModelThumbnailUrlIsBlankViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        // Listeners are attached only on a full invalidate; the same two callback objects are
        // reused on every bind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.constraintLayout.setOnClickListener(this.callback1);
            this.removeView.setOnClickListener(this.callback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        app.paging.MyTemplate viewModel = this.viewModel;
        // removeClickListener != null
        boolean removeClickListenerJavaLangObjectNull = false;
        // removeClickListener
        kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit> removeClickListener = this.removeClickListener;
        // addDateClickListener != null
        boolean addDateClickListenerJavaLangObjectNull = false;
        // addDateClickListener
        kotlin.jvm.functions.Function1<app.paging.TemplateItem, kotlin.Unit> addDateClickListener = this.addDateClickListener;

        // Each branch checks its callback for null and passes the view model as it is when the
        // click happens, which may itself be null.
        switch(sourceId) {
            // Root layout click: invokes the add-date callback with the current template.
            case 1: {
                // addDateClickListener != null
                addDateClickListenerJavaLangObjectNull = (addDateClickListener) != (null);
                if (addDateClickListenerJavaLangObjectNull) {

                    addDateClickListener.invoke(viewModel);
                }
                break;
            }
            // removeView click: invokes the remove callback with the current template.
            case 2: {
                // removeClickListener != null
                removeClickListenerJavaLangObjectNull = (removeClickListener) != (null);
                if (removeClickListenerJavaLangObjectNull) {

                    removeClickListener.invoke(viewModel);
                }
                break;
            }
        }
    }
}
