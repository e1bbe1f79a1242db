/*
 * Stand-in for AndroidX ViewBinding's runtime interface (androidx.databinding:viewbinding, served
 * only from Google's repository, not Maven Central): what every binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
