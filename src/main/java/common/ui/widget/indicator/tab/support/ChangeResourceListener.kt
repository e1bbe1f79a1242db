package common.ui.widget.indicator.tab.support

/**
 * Told when a title row's pager settles on a page: type 0 after a tap on a title, 1 after a swipe.
 */
interface ChangeResourceListener {
    fun onChangeResource(type: Int, position: Int)
}
