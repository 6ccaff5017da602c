/*
 * Declares the abstract data binding for a section title heading layout, exposing its heading edit
 * text, its text guide image and a bindable view model whose setter a subclass implements. All
 * inflate and bind overloads reach ViewDataBinding's inflateInternal or bind with the same fixed
 * layout resource. They use the default binding component unless one is passed in, and cast the
 * result to this type.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

public abstract class SectionTitleBindingBase extends ViewDataBinding {

@NonNull
public final BackgroundEditText etSectiontitleHeading;
@NonNull
public final ImageView seCtTextGuide;
/**
 * The subclass's setViewModel writes this field, and getViewModel only returns it, so it is null
 * until a model is set.
 */
@Bindable
public SEEditorSectionTitleViewModel viewModel;

/**
 * The local field count tells the base class how many observables the subclass tracks.
 */
public SectionTitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
, BackgroundEditText etSectiontitleHeading
, ImageView seCtTextGuide
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSectiontitleHeading = etSectiontitleHeading;
        this.seCtTextGuide = seCtTextGuide;
        }

public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

@Nullable
public SEEditorSectionTitleViewModel getViewModel() {
        return viewModel;
        }

@NonNull
public static SectionTitleBindingBase inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument overload with the default component, so the
        // view is inflated with no parent and left unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

@NonNull
public static SectionTitleBindingBase inflate(
@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

@NonNull
@Deprecated
public static SectionTitleBindingBase inflate(
@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SectionTitleBindingBase>inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading2_superflex, root, attachToRoot, component);
        }

@NonNull
@Deprecated
public static SectionTitleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This is the same as the four-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<SectionTitleBindingBase>inflateInternal(inflater, R.layout.se_ct_component_sectiontitle_heading2_superflex, null, false, component);
        }

public static SectionTitleBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }

@Deprecated
public static SectionTitleBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding that the library returns for this layout is of this type.
        return (SectionTitleBindingBase)ViewDataBinding.bind(component, view, R.layout.se_ct_component_sectiontitle_heading2_superflex);
        }
        }
