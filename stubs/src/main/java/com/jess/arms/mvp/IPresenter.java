/*
 * Stand-in for MVPArms (me.jessyan:arms, not served): the members this app calls, doing their work.
 */
package com.jess.arms.mvp;

/** A presenter of the MVP triple. */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
