package com.melrivik.thirdlibrary.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment base of the thirdlibrary pages: the layout id is given to the constructor, and the
 * fragment inflates it itself (AacFragment inflates a ViewBinding instead).
 */
abstract class BaseFragment(@LayoutRes val layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view exists here, so the status bar spacer can be looked up.
        initStatusBar()
    }

    /** Shows or hides the page's own status bar area; called once the view is created. */
    protected open fun initStatusBar() {}
}
