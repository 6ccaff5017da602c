/*
 * Inflates the editor's toolbar layout and wires its five menu items, each paired with an editor
 * feature and a main menu. For each item, bindItem asks the editor presenter for its list of
 * enabled features. An item whose feature is missing from that list is hidden. Otherwise a click
 * on the item selects the paired menu through the presenter. A null presenter or a null feature
 * list leaves every item visible and clickable.
 */
package toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.ImageEditorPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

import java.util.List;

import app.imageeditor.binding.ToolbarMenuFragmentBinding;
import base.BaseFragment;

/**
 * The editor's bottom toolbar: one item per main menu; a tap opens that menu's sub-menu. Items of
 * features the caller left out are not shown (no feature list: all are shown).
 */
public class ImageEditorToolbarFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ToolbarMenuFragmentBinding binding = ToolbarMenuFragmentBinding.inflate(inflater, container, false);
        bindItem(binding.menuFilter, ImageEditorFeature.FILTER, MainMenu.FILTER);
        bindItem(binding.menuCrop, ImageEditorFeature.CROP, MainMenu.CROP);
        // The correction item is paired with the ADJUST feature, not with a feature of its own
        // name.
        bindItem(binding.menuCorrection, ImageEditorFeature.ADJUST, MainMenu.CORRECTION);
        bindItem(binding.menuMosaic, ImageEditorFeature.MOSAIC, MainMenu.MOSAIC);
        bindItem(binding.menuSign, ImageEditorFeature.SIGN, MainMenu.SIGN);
        return binding.getRoot();
    }

    public final void bindItem(View item, ImageEditorFeature feature, MainMenu menu) {
        ImageEditorPresenter presenter = getImageEditor();
        // The feature list is read once, while the view is created, so a later change to it
        // neither shows nor hides items.
        List<ImageEditorFeature> features = presenter != null ? presenter.getEditorFeatures() : null;
        if (features != null && !features.contains(feature)) {
            item.setVisibility(View.GONE);
            return;
        }
        // The presenter is looked up again at click time through withPresenter, instead of reusing
        // the one read above.
        item.setOnClickListener(v -> withPresenter(p -> p.selectMenu(menu)));
    }
}
