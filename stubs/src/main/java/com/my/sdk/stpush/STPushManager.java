/*
 * Stand-in for the ST push SDK (com.my.sdk.stpush): sets the app's push tags. With no push server
 * the tags are only kept in memory; no set-tags result ever comes back.
 */
package com.my.sdk.stpush;

import android.content.Context;

import com.my.sdk.stpush.open.Tag;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class STPushManager {
    /** setTag's status when the tags were accepted for sending. */
    public static final int SUCCESS = 0;

    private static final STPushManager INSTANCE = new STPushManager();
    private volatile List<Tag> tags = Collections.emptyList();

    private STPushManager() {
    }

    public static STPushManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the app's tags; returns a status code. */
    public int setTag(Context context, Tag[] tags) {
        this.tags = Collections.unmodifiableList(Arrays.asList(tags.clone()));
        return SUCCESS;
    }

    /** The same as setTag(context, Tag[]) with the tags listed. */
    public int setTag(Context context, Tag tag, Tag... moreTags) {
        Tag[] all = new Tag[moreTags.length + 1];
        all[0] = tag;
        System.arraycopy(moreTags, 0, all, 1, moreTags.length);
        return setTag(context, all);
    }

    /** The tags last set. */
    public List<Tag> getTags() {
        return tags;
    }
}
