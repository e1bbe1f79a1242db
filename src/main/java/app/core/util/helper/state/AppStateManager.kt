package app.core.util.helper.state

/** Which main-screen tabs' pages are alive; a page tells it when it is destroyed. */
class AppStateManager private constructor() {
    private val destroyedTabs = HashSet<String>()

    fun onTabDestroy(tab: String) {
        destroyedTabs.add(tab)
    }

    companion object {
        private val instance = AppStateManager()

        fun getInstance(): AppStateManager = instance
    }
}
