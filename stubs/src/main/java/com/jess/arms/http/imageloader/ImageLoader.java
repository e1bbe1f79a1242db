/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.http.imageloader;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The image loader that presenters are given; this app's older code only holds it. */
@Singleton
public final class ImageLoader {
    @Inject
    public ImageLoader() {
    }
}
