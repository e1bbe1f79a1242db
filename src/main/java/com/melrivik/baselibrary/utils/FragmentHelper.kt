package com.melrivik.baselibrary.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Adds [fragment] to [containerId]. */
fun FragmentManager.addFragment(fragment: Fragment, containerId: Int) {
    beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
}

object FragmentHelper {
    /** Adds every fragment to [containerId] under its tag and shows only the one at [showIndex]. */
    fun addFragments(
        manager: FragmentManager,
        fragments: List<Fragment>,
        containerId: Int,
        tags: Array<String>,
        showIndex: Int
    ) {
        val transaction = manager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) transaction.add(containerId, fragment, tags[index])
            if (index == showIndex) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /** Shows the fragment at [index] and hides the others. */
    fun showFragment(index: Int, fragments: List<Fragment>) {
        val manager = fragments[index].parentFragmentManager
        val transaction = manager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
    }
}
