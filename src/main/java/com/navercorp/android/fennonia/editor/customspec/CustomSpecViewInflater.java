/*
 * Inflates the dialog preview view for an OG link component. The view is picked by the component's
 * layout string. Each inflate method inflates its own generated binding without attaching it,
 * hands the component to the binding so its expressions can read it, and returns the binding's
 * root view. inflateByLayout is the dispatcher, and any unrecognised layout falls back to the
 * small image view in inflateDefault.
 */
package com.navercorp.android.fennonia.editor.customspec;

import androidx.annotation.NonNull;

import app.document.component.OGLinkComponent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogShoppingBinding;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogSmallImageBinding;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogTextBinding;
import com.navercorp.android.smarteditor.editor.databinding.SeOglinkDialogVerticalImageBinding;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogMomentBinding;
import com.navercorp.android.fennonia.editor.databinding.SeOglinkDialogLargeImageBinding;

@StabilityInferred(parameters = 1)
public class CustomSpecViewInflater {
    public static final int $stable = 0;
    
    @NonNull
    public View inflateByLayout(@NonNull OGLinkComponent oGLinkComponent,
                                @NonNull LayoutInflater layoutInflater,
                                @NonNull ViewGroup viewGroup) {
        // The switch compares the layout with exact, case-sensitive string equality. A null layout
        // throws NullPointerException here instead of reaching the default branch.
        switch (oGLinkComponent.getLayout()) {
            case "text":
                return inflateText(oGLinkComponent, layoutInflater, viewGroup);
            case "vertical_image":
                return inflateVerticalImage(oGLinkComponent, layoutInflater, viewGroup);
            case "large_image":
                return inflateLargeImage(oGLinkComponent, layoutInflater, viewGroup);
            case "moment":
                return inflateMoment(oGLinkComponent, layoutInflater, viewGroup);
            case "shopping_affiliate_image":
                return inflateShoppingAffiliate(oGLinkComponent, layoutInflater, viewGroup);
            default:
                // An unknown or empty layout string, for example "carousel", lands here and gets
                // the small image layout.
                return inflateDefault(oGLinkComponent, layoutInflater, viewGroup);
        }
    }
    
    @NonNull
    public View inflateDefault(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        // Passing false for attachToParent lets viewGroup supply layout params without adding the
        // view to it. The caller decides when and where to attach the returned root.
        SeOglinkDialogSmallImageBinding binding = SeOglinkDialogSmallImageBinding.inflate(layoutInflater, viewGroup, false);
        // The binding must get the component before it is shown, because its layout expressions
        // read their data from it.
        binding.setOgLinkComponent(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateShoppingAffiliate(@NonNull OGLinkComponent oGLinkComponent,
                                  @NonNull LayoutInflater layoutInflater,
                                  @NonNull ViewGroup viewGroup) {
        // Used only for the "shopping_affiliate_image" layout value.
        SeOglinkDialogShoppingBinding binding = SeOglinkDialogShoppingBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLinkComponent(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateVerticalImage(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        // Used for "vertical_image". It follows the same inflate, bind and return-root steps as
        // the other layouts.
        SeOglinkDialogVerticalImageBinding binding = SeOglinkDialogVerticalImageBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLinkComponent(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateLargeImage(@NonNull OGLinkComponent oGLinkComponent,
                                  @NonNull LayoutInflater layoutInflater,
                                  @NonNull ViewGroup viewGroup) {
        // Used for "large_image". The view is inflated without being attached to viewGroup.
        SeOglinkDialogLargeImageBinding binding = SeOglinkDialogLargeImageBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLinkComponent(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateText(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        // Used for "text". The view is inflated unattached and bound to the given component.
        SeOglinkDialogTextBinding binding = SeOglinkDialogTextBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLinkComponent(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateMoment(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        // Used for "moment". The view is inflated unattached and bound to the given component.
        SeOglinkDialogMomentBinding binding = SeOglinkDialogMomentBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLinkComponent(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
}
