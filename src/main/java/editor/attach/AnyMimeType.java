package editor.attach;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AnyMimeType extends FilePickerResultContract {
   public static final int $stable = 0;

   public AnyMimeType() {
      super(null);
   }

   @Override
   @NonNull
   public String getMimeType() {
      // Wildcard type and subtype, so every kind of file is offered.
      return "*/*";
   }
}
