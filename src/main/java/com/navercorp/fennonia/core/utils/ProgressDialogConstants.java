/*
 * Holds one shared string constant, progressDialogTag, with a fixed value.
 */
package com.navercorp.fennonia.core.utils;

import androidx.annotation.NonNull;

public final class ProgressDialogConstants {
	public final static @NonNull String progressDialogTag = "se_progress_dialog";
}
