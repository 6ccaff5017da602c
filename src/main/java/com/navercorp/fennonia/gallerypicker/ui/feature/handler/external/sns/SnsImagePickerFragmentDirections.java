/*
 * Supplies the argument-free navigation action from the SNS image picker to the preview screen;
 * the private constructor leaves only the static factory.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;

public class SnsImagePickerFragmentDirections {
  private SnsImagePickerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSnsImagePickerFragmentToPreviewFragment() {
    return new ActionOnlyNavDirections(R.id.action_snsImagePickerFragment_to_previewFragment);
  }
}
