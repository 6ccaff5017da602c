/*
 * Holds a failure code together with the components it concerns; Validator2.validate returns one
 * of these.
 */
package app.editor.validation;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class ValidationResult {
  public static final int stabilityVersion = 8;
  @NonNull
  public final AddComponentFailureCode validator;
  @NonNull
  public final List<Component> components;

  public ValidationResult(@NonNull AddComponentFailureCode validator, @NonNull List<? extends Component> components) {
    this.validator = validator;
    // The given list is stored as is, not copied, and cast to List<Component>, so later changes to
    // the caller's list show through getComponents.
    this.components = (List<Component>) components;
  }

  @NonNull
  public final AddComponentFailureCode getValidator() {
    return this.validator;
  }

  @NonNull
  public final List<Component> getComponents() {
    return this.components;
  }
}
