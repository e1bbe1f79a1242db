/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus, not served): the members this app calls.
 * Subscribers are methods annotated @Subscriber with one parameter; an event reaches those whose
 * parameter type takes it and whose tag matches the one it is posted with.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
