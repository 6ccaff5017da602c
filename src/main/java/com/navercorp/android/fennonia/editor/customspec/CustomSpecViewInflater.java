package com.navercorp.android.fennonia.editor.customspec;

import androidx.annotation.NonNull;

import app.document.component.OGLinkComponent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import binding.OgLinkShoppingAffiliateImageBinding;
import binding.OgLinkDefaultBinding;
import binding.OgLinkTextBinding;
import binding.OgLinkVerticalImageBinding;
import binding.OgLinkMomentBinding;
import binding.OgLinkLargeImageBinding;

@StabilityInferred(parameters = 1)
public class CustomSpecViewInflater {
    public static final int $stable = 0;
    
    /**
     * Chooses a binding by the component's layout string, and the match is exact and
     * case-sensitive. Any unlisted value falls back to the default layout. A null layout string
     * would throw NullPointerException from the String switch.
     */
    @NonNull
    public View inflateByLayout(@NonNull OGLinkComponent oGLinkComponent,
                                @NonNull LayoutInflater layoutInflater,
                                @NonNull ViewGroup viewGroup) {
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
                return inflateDefault(oGLinkComponent, layoutInflater, viewGroup);
        }
    }
    
    @NonNull
    public View inflateDefault(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        // attachToParent is false, so viewGroup supplies only layout params. The caller must add
        // the returned view to a parent itself.
        OgLinkDefaultBinding binding = OgLinkDefaultBinding.inflate(layoutInflater, viewGroup, false);
        // The component is set before the root is returned, so the layout's binding expressions
        // read from this component.
        binding.setOgLink(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    /**
     * Same inflation steps as the other layouts. A new binding and root view are created on every
     * call, and nothing is cached.
     */
    @NonNull
    public View inflateShoppingAffiliate(@NonNull OGLinkComponent oGLinkComponent,
                                  @NonNull LayoutInflater layoutInflater,
                                  @NonNull ViewGroup viewGroup) {
        OgLinkShoppingAffiliateImageBinding binding = OgLinkShoppingAffiliateImageBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLink(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateVerticalImage(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        OgLinkVerticalImageBinding binding = OgLinkVerticalImageBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLink(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateLargeImage(@NonNull OGLinkComponent oGLinkComponent,
                                  @NonNull LayoutInflater layoutInflater,
                                  @NonNull ViewGroup viewGroup) {
        OgLinkLargeImageBinding binding = OgLinkLargeImageBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLink(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateText(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        OgLinkTextBinding binding = OgLinkTextBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLink(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
    
    @NonNull
    public View inflateMoment(@NonNull OGLinkComponent oGLinkComponent,
                               @NonNull LayoutInflater layoutInflater,
                               @NonNull ViewGroup viewGroup) {
        OgLinkMomentBinding binding = OgLinkMomentBinding.inflate(layoutInflater, viewGroup, false);
        binding.setOgLink(oGLinkComponent);
        View view = binding.getRoot();
        
        return view;
    }
}
