/* Stand-in for ByteDance's content SDK: a built feed widget, shown as a fragment. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    /** Asks for the feed again from its first page. */
    void refresh();

    void destroy();
}
