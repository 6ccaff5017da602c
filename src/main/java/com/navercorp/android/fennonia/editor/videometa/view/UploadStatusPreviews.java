/*
 * Multipreview annotation: placing it on a composable makes Compose tooling render it twice, once
 * in light mode with the English locale and once in dark mode with the Korean locale, each on a
 * filled background and 48 dp tall.
 */
package com.navercorp.android.fennonia.editor.videometa.view;

import androidx.compose.ui.tooling.preview.Preview;

import android.content.res.Configuration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Both entries share the same height, so the two renders differ only in theme, locale and
 * background colour.
 */
@Preview.Container({
        @Preview(
                name = "Upload Status Light (EN)",
                showBackground = true,
                backgroundColor = 0xFFFBFCFCL, // Light background color
                uiMode = Configuration.UI_MODE_NIGHT_NO,
                locale = "en",
                heightDp = 48
        ),
        @Preview(
                name = "Upload Status Dark (KO)",
                showBackground = true,
                backgroundColor = 0xFF1E1F21L, // Dark background color
                uiMode = Configuration.UI_MODE_NIGHT_YES,
                locale = "ko",
                heightDp = 48
        )
})
@Retention(RetentionPolicy.RUNTIME)  // Annotation is available at runtime
public @interface UploadStatusPreviews {
} // End of UploadStatusPreviews
