/*
 * Exposes tooltip state kept in an AiToggleTooltipDataStore built from the application context.
 * Two methods read whether the image or video tooltip has been marked shown, and two mark one of
 * them shown and return the resulting Preferences.
 */
package com.navercorp.android.fennonia.editor.ai;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.Preferences;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.fennonia.core.AppContextKt;
import com.navercorp.fennonia.core.ai.SEAiToggleTooltipViewModel;

@StabilityInferred(parameters = 0)
public final class AiToggleTooltipViewModel extends SEAiToggleTooltipViewModel {

    /**
     * Created once per view model from the held application context, not from a context passed in by
     * the caller.
     */
    @NonNull
    public final AiToggleTooltipDataStore dataStore = new AiToggleTooltipDataStore(AppContextKt.getContext());

    public AiToggleTooltipViewModel(@NonNull final EditorKey editorKey) {
        super(editorKey);
    }

    /**
     * Returns the data store's image-tooltip flag; this read declares InterruptedException.
     */
    public final boolean isSuppressed() throws InterruptedException {
        return dataStore.isImageTooltipShown();
    }

    /**
     * Returns the video-tooltip flag; unlike the image read, it declares no InterruptedException.
     */
    public final boolean isDismissed() {
        return dataStore.isVideoTooltipShown();
    }

    @NonNull
    public final Preferences getShownPreferences() throws InterruptedException {
        // Marks the image tooltip as shown and returns the Preferences the store gives back.
        return dataStore.markImageTooltipAsShown();
    }

    @NonNull
    public final Preferences getDismissedPreferences() throws InterruptedException {
        return dataStore.markVideoTooltipAsShown();
    }
}
