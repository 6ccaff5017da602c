/*
 * Gathers the extensions of every image component into one set, so duplicates collapse and an
 * empty component list yields an empty set.
 */
package app.document.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.annotation.NonNull;
import app.talreto.TalreTo;
import kotlin.collections.CollectionsKt;

public final class ExtensionUtils {
  @NonNull
  public static final Set<TalreTo> collectExtensions(@NonNull final List<ImageComponent> components) {
    final List<TalreTo> allExtensions = new ArrayList<>();
    for (final ImageComponent component : components) {
      CollectionsKt.addAll(allExtensions, component.getExtensions());
    }
    // Kotlin's toSet keeps the first-seen order of the gathered list.
    return CollectionsKt.toSet(allExtensions);
  }
}
