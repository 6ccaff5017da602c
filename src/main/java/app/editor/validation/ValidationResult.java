package app.editor.validation;

import Nullability.NonNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class ValidationResult {
  public static final int stabilityVersion = 8;
  @NonNull2
  public final AddComponentFailureCode validator;
  @NonNull2
  public final List<Component> components;

  public ValidationResult(@NonNull2 AddComponentFailureCode validator, @NonNull2 List<? extends Component> components) {
    this.validator = validator;
    // The wildcard list is cast, not copied, so components is the caller's list and later changes
    // to it show here.
    this.components = (List<Component>) components;
  }

  @NonNull2
  public final AddComponentFailureCode getValidator() {
    return this.validator;
  }

  @NonNull2
  public final List<Component> getComponents() {
    return this.components;
  }
}
