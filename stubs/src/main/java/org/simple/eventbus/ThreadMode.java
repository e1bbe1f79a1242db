/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not served): the members this app calls.
 * Subscribers are methods annotated @Subscriber with one parameter; an event reaches those whose
 * parameter type takes it and whose tag matches the one it is posted with.
 */
package org.simple.eventbus;

/** Where a subscriber runs: the main thread, the posting thread, or a thread of its own. */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
