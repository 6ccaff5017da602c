/*
 * Supplies toolbar items for the document title component, choosing between a title set and a
 * background set. Both lists are built once in the constructor from the custom specs, and the same
 * instances are returned on every call. getToolbarItems picks a set from the view model's icon
 * resource. For the background it also checks whether the view model reports itself removable. Any
 * other case yields an empty list.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs;
import com.navercorp.android.fennonia.editor.customspec.rules.ExcludedNamesRules;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.DocumentTitleImageToolbarItem;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTranslatorItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarRichTextTitleAlignItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarShowTitleFontFamilyItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarShowTitleFontSizeItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.title.SEToolbarRemoveTitleBackgroundItem;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class DocumentTitleToolbarController extends DefaultToolbarController<SEEditorDocumentTitleViewModel> {
    public static final int STABILITY_BITS = 8;

    @NonNull
    public final List<SEToolbarBaseItem<ToolbarEvent>> documentTitleItems;
    @NonNull
    public final List<SEToolbarBaseItem<ToolbarEvent>> backgroundItems;

    public DocumentTitleToolbarController(@NonNull SEEditorCustomSpecs aCustomSpecs) {
        // Title items in order are font family, font size and alignment, with the font and size
        // options taken from the custom specs.
        final List<SEToolbarBaseItem<ToolbarEvent>> titleItemList = CollectionsKt.createListBuilder();
        titleItemList.add(new SEToolbarShowTitleFontFamilyItem(aCustomSpecs.getFontFamilyResource()));// 제목 글꼴
        titleItemList.add(new SEToolbarShowTitleFontSizeItem(aCustomSpecs.getTextResource())); // 제목 글자 크기
        titleItemList.add((SEToolbarBaseItem) new SEToolbarRichTextTitleAlignItem());// 제목 정렬

        final ExcludedNamesRules rules = aCustomSpecs.getExcludedNamesRules();
        // The rules count only when present and isExcluded reports true for the name
        // documentTitle; null rules leave the translator item out.
        final ExcludedNamesRules documentTitleRules = rules != null && rules.isExcluded("documentTitle") ? rules : null;
        if (documentTitleRules != null) {
            titleItemList.add((SEToolbarBaseItem) new SEToolbarTranslatorItem());
        }
        // build turns the builder into a read-only list, so callers can't change the list held in
        // this field.
        this.documentTitleItems = CollectionsKt.build(titleItemList);

        /** 배경 */
        final List<SEToolbarBaseItem<ToolbarEvent>> backgroundItemList = CollectionsKt.createListBuilder();
        // Background items in order are replace image, edit image and remove background. The first
        // two share one item type and differ only by icon, accessibility text and button type.
        backgroundItemList.add(new DocumentTitleImageToolbarItem(R.drawable.se_toolbar_btn_selector_image_replace,
                com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_component_toolbar_document_title_bg_image_replace, SEToolbarDocumentTitleImageEvent.ButtonType.REPLACE_IMAGE)); // 배경 이미지 바꾸기
        backgroundItemList.add(new DocumentTitleImageToolbarItem(R.drawable.se_toolbar_btn_selector_media_edit,
                com.navercorp.android.fennonia.commons.R.string.se_accessbility_btn_component_toolbar_document_title_bg_image_edit, SEToolbarDocumentTitleImageEvent.ButtonType.EDIT_IMAGE)); // 배경 이미지 편집
        backgroundItemList.add((SEToolbarBaseItem) new SEToolbarRemoveTitleBackgroundItem()); // 배경 이미지 삭제
        this.backgroundItems = CollectionsKt.build(backgroundItemList);
    }

    @NonNull
    @Override
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull SEEditorDocumentTitleViewModel viewModel) {
        // The icon resource value is matched against the document_title and background ids.
        final int viewType = viewModel.getIconRes();

        if (viewType == R.id.document_title) {
            return this.documentTitleItems;
        } else if (viewType == R.id.background) {
            // When isRemovable is false, the background part gets an empty list instead of the
            // three background items.
            final boolean existsBackground = viewModel.isRemovable();
            if (existsBackground) {
                return this.backgroundItems;
            } else {
                return CollectionsKt.emptyList();
            }
        }

        // Any other icon resource also falls through to an empty list.
        return CollectionsKt.emptyList();
    }
}
