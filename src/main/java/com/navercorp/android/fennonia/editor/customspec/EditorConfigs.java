/*
 * Editor-level configuration built on SEConfigs. Its main job is working out which content types
 * the editor cannot use. getExcludedCtypes looks up the custom specs registered for an editor key,
 * excludes each content type whose spec or rules object is null, and merges the result with the
 * parent's exclusions. When collaboration is enabled for that key, the collab supported types are
 * added as well. The other getters return fixed defaults, and the merge setting is written to a
 * top-level function instead of being stored on this object.
 */
package com.navercorp.android.fennonia.editor.customspec;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.document.component.base.ComponentGsonsKt;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.utils.CollabTextUtilsKt;
import com.navercorp.fennonia.core.customspec.SEConfigs;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 1)
public class EditorConfigs extends SEConfigs {
    public static final int $stable = 0;

    @NonNull
    private final SEAutoSaveAndRestorePolicy autoSaveAndRestorePolicy = SEAutoSaveAndRestorePolicy.SAVE_AND_RESTORE;
    
    @NonNull
    public SEAutoSaveAndRestorePolicy getAutoSaveAndRestorePolicy() {
        return autoSaveAndRestorePolicy;
    }
    
    @NonNull
    @Override
    public Set<String> getExcludedCtypes(@NonNull EditorKey editorKey) {
        Set<String> superExcluded = super.getExcludedCtypes(editorKey);

        // The specs come from the shared registry for this exact editor key, so each editor key
        // can have its own exclusions.
        SEEditorCustomSpecs customSpecs = SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey);

        // The list builder collects excluded types in order. It is frozen by CollectionsKt.build
        // once every check has run.
        List<String> ctypes = CollectionsKt.createListBuilder();

        // Each null spec excludes every content type that depends on it. A missing OG link rule
        // removes both "oglink" and "oembed".
        if (customSpecs.getOgLinkRules() == null) {
            ctypes.add("oglink");
            ctypes.add("oembed");
        }

        // A missing image spec excludes all three image-based content types together.
        if (customSpecs.getImageSpec() == null) {
            ctypes.add("image");
            ctypes.add("imageStrip");
            ctypes.add("imageGroup");
        }

        if (customSpecs.getVideoRules() == null) {
            ctypes.add("video");
        }

        if (customSpecs.getWebtoonRules() == null) {
            ctypes.add("webtoon");
        }

        if (customSpecs.getChatPreviewData() == null) {
            ctypes.add("chat");
        }

        if (customSpecs.getMaterialRules() == null) {
            ctypes.add("material");
        }

        if (customSpecs.getPlaceMapRules() == null) {
            ctypes.add("placesMap");
        }

        // The custom specs hold no audio spec (it is always absent), so audio is always excluded.
        ctypes.add("audio");

        if (customSpecs.getFileRules() == null) {
            ctypes.add("file");
        }

        if (customSpecs.getStickerRules() == null) {
            ctypes.add("sticker");
        }

        // For example, if only the image spec is set, this list holds oglink, oembed, video,
        // webtoon, chat, material, placesMap, audio, file and sticker.
        List<String> notSupportedCOntentTypes = CollectionsKt.build(ctypes);

        if (!CollabTextUtilsKt.isCollabEnabled(editorKey)) {
            // SetsKt.plus returns a new set. Duplicates between the parent's exclusions and this
            // list collapse into one entry.
            return SetsKt.plus(superExcluded, notSupportedCOntentTypes);
        } else {
            // With collaboration enabled, the collab supported types are added to the excluded set
            // on top of the parent and spec-based exclusions.
            return SetsKt.plus(SetsKt.plus(superExcluded, notSupportedCOntentTypes), CollabTextUtilsKt.getSupportedTypes());
        }
    }
    
    @Override
    public boolean getSupportRepresentativeImage() {
        return true;
    }
    
    @NonNull
    @WorkerThread
    public List<String> getHashTagResults(@NonNull String keyword) {
        // Returns an empty list for every keyword, so no hashtag suggestions come from this
        // default.
        return CollectionsKt.emptyList();
    }
    
    /**
     * Defines whether to merge consecutive text components.
     */
    public void setMergeEnabledForTextComponents(boolean enabled) {
        // The flag is passed to ComponentGsonsKt.setVerifyComponents and is not kept on this
        // instance.
        ComponentGsonsKt.setVerifyComponents(enabled);
    }
    
    /**
     * @return false to hide Editor Popup, false is default value.
     */
    public boolean getCanExposeEditorPopupBanner() {
        return false;
    }

    public boolean getUseGeolocationInfo() {
        return false;
    }

    /**
     * Returns false unconditionally.
     */
    public boolean getEnableXcamWarningMessage() {return false;}

    public int getMaximumImageWidth() {
        // Returns 0 unconditionally.
        return 0;
    }

    public int getSmallMediaWidthPixel() {
        // Returns 0 unconditionally.
        return 0;
    }
}
