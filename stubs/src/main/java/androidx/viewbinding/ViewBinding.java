/* Stand-in for androidx.databinding:viewbinding (served only from Google's repository, not Maven
 * Central): the interface every generated *Binding class implements. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The root view of the bound layout. */
    View getRoot();
}
