/* Stand-in for the lock-screen SDK's ad analytics (com.ellefen.android.report): records nothing. */
package com.ellefen.android.report;

public final class AdReporter {
    private AdReporter() {
    }

    public static void reportShow(String style) {
    }

    public static void reportClick(String style) {
    }
}
