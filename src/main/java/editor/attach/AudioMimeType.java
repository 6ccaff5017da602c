package editor.attach;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AudioMimeType extends FilePickerResultContract {
   public static final int $stable = 0;

   public AudioMimeType() {
      super(null);
   }

   @Override
   @NonNull
   public String getMimeType() {
      // Wildcard subtype, so any audio type is offered by the picker.
      return "audio/*";
   }
}
