// Stand-in for the AndroidX view binding runtime (not served by the registry).
package androidx.viewbinding;

import android.view.View;

/** A generated view binding: gives access to the root view of its layout. */
public interface ViewBinding {
    View getRoot();
}
