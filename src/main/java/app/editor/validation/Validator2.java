/*
 * Validates a list of components against a document adapter at an optional index and yields a
 * ValidationResult. ValidatorDefaults forwards calls that leave out the index, turning it into
 * null before delegating to the validator.
 */
package app.editor.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;

import java.util.List;

public interface Validator2 {
  @NonNull ValidationResult validate(
      @NonNull final List<? extends Component> components,
      @NonNull final SEEditorDocumentAdapter adapter,
      @Nullable Integer index);

  public final static class ValidatorDefaults {
    // Default-argument bridge: bit 4 of the mask means the index was left out and becomes null.
    public static ValidationResult validate$default(Validator2 validator, List components, SEEditorDocumentAdapter adapter,
        Integer index, int mask, Object superCall) {
      // A non-null superCall is refused with UnsupportedOperationException before any validation
      // runs.
      if (superCall != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: validate");
      }
      // Only bit 4 is tested: mask 4 or 5 passes null, while mask 0 or 3 passes index unchanged.
      return validator.validate(components, adapter, (mask & 4) != 0 ? null : index);
    }
  }
}
