/*
 * Decides whether a list of document components needs a one-time warning by checking each
 * component's ctype against the set a subclass returns from getCtypes. The warned flag is shared
 * state: the first matching call sets it, and later calls return false without scanning until
 * setWarned(false) clears it.
 */
package com.navercorp.android.fennonia.editor.xcamwarning;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.document.component.base.Component;
import com.navercorp.android.fennonia.document.component.base.TypedComponent;

import java.util.List;
import java.util.Set;

@StabilityInferred(parameters = 0)
public abstract class CamWarningPolicy {
  public static final int STABLE = 8;
  public boolean warned;

  public boolean containsWarnedType(@NonNull List<? extends Component> components) {
    boolean found = false;
    if (!this.warned) {
      for (TypedComponent component : components) {
        if (this.getCtypes().contains(component.getCtype())) {
          found = true;
          break;
        }
      }
    }

    if (found) {
      this.warned = true;
    }

    return found;
  }

  public final boolean isWarned() {
    return this.warned;
  }

  public final void setWarned(boolean warned) {
    this.warned = warned;
  }

  @NonNull
  public abstract Set<String> getCtypes();
}
