/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;

/** An activity that reports its lifecycle events to a subject. */
public interface ActivityLifecycleable {
    Subject<ActivityEvent> provideLifecycleSubject();
}
