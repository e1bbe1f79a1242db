/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.mvp;

/** A view of the MVP triple. */
public interface IView {
    default void showMessage(String message) {
    }
}
