package app.ui.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps one back stack of fragments per bottom-navigation tab in a single container: the factory
 * makes each tab's root fragment the first time the tab is shown; switching tabs detaches the
 * current tab's top fragment and attaches the other's, so each tab keeps its screens. The stacks
 * and the current tab are saved in and restored from the activity's state.
 */
class TabManager private constructor(
    savedInstanceState: Bundle?,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val factory: Factory,
    private val tabCount: Int
) {

    /**
     * Builds the root fragment of tab i, for i in 0 until tabCount; it is called again for a tab
     * whose top fragment can no longer be found.
     */
    interface Factory {
        fun createFragment(i: Int): Fragment
    }

    class Builder internal constructor(
        private val savedInstanceState: Bundle?,
        private val fragmentManager: FragmentManager,
        private val containerId: Int
    ) {
        private var factory: Factory? = null
        private var tabCount = 0

        /**
         * tabCount sets how many stacks exist. build() throws IllegalStateException (checkNotNull)
         * when this was never called.
         */
        fun setFactory(factory: Factory, tabCount: Int): Builder {
            this.factory = factory
            this.tabCount = tabCount
            return this
        }

        fun build(): TabManager =
            TabManager(savedInstanceState, fragmentManager, containerId, checkNotNull(factory), tabCount)
    }

    /**
     * One list of fragment tags per tab. The last tag is the fragment shown, and the first is the
     * tab's root.
     */
    private val stacks: List<ArrayList<String>> = List(tabCount) { ArrayList<String>() }
    private var currentTab = -1
    private var tagCount = 0

    init {
        if (savedInstanceState != null) {
            // Only the tags are read back, because the FragmentManager restores the fragments
            // under those tags itself. tagCount is restored too, so new tags never repeat restored
            // ones.
            currentTab = savedInstanceState.getInt(KEY_TAB, -1)
            tagCount = savedInstanceState.getInt(KEY_TAG_COUNT, 0)
            stacks.forEachIndexed { i, stack ->
                savedInstanceState.getStringArrayList(KEY_STACK + i)?.let { stack.addAll(it) }
            }
        } else {
            // A fresh start shows the first tab, which the bottom navigation starts on.
            switchTab(0)
        }
    }

    /** Shows the tab's top fragment, making its root first if needed; false for an unknown index. */
    fun switchTab(index: Int): Boolean {
        if (index !in 0 until tabCount) return false
        // The tab is already showing, so there is nothing to commit.
        if (index == currentTab && getCurrentFragment() != null) return true
        val transaction = fragmentManager.beginTransaction()
        getCurrentFragment()?.let { transaction.detach(it) }
        currentTab = index
        val stack = stacks[index]
        // When the stored top tag finds no fragment, the stack is cleared and a new root is made,
        // so the stack holds only that root.
        val top = stack.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }
        if (top != null) {
            transaction.attach(top)
        } else {
            stack.clear()
            val tag = newTag(index)
            stack.add(tag)
            transaction.add(containerId, factory.createFragment(index), tag)
        }
        // commitNow applies the change at once, so getCurrentFragment right after returns the new
        // top.
        transaction.commitNow()
        return true
    }

    /** Puts the fragment on top of the current tab's stack. */
    fun pushFragment(fragment: Fragment) {
        // Before any tab is shown there is no stack to push onto, so the fragment is dropped.
        if (currentTab < 0) return
        val transaction = fragmentManager.beginTransaction()
        getCurrentFragment()?.let { transaction.detach(it) }
        val tag = newTag(currentTab)
        stacks[currentTab].add(tag)
        transaction.add(containerId, fragment, tag)
        transaction.commitNow()
    }

    /** Removes the current tab's top fragment; a tab's root cannot be popped. */
    fun popFragment() {
        // This also throws when no tab is current, since isRootFragment is true then.
        if (isRootFragment()) throw UnsupportedOperationException("The root fragment of a tab can't be popped")
        popTo(stacks[currentTab].size - 1)
    }

    /** Pops the current tab back to its root fragment. */
    fun clearStack() {
        // popTo(1) keeps only the root.
        if (!isRootFragment()) popTo(1)
    }

    /**
     * True with no current tab, so popFragment refuses and clearStack does nothing.
     */
    fun isRootFragment(): Boolean = currentTab < 0 || stacks[currentTab].size <= 1

    fun getCurrentFragment(): Fragment? =
        stacks.getOrNull(currentTab)?.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }

    fun saveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB, currentTab)
        outState.putInt(KEY_TAG_COUNT, tagCount)
        // A copy goes into the Bundle, so later pushes and pops do not change the saved list.
        stacks.forEachIndexed { i, stack -> outState.putStringArrayList(KEY_STACK + i, ArrayList(stack)) }
    }

    /** Removes the current tab's fragments above the first `size` and shows the new top. */
    private fun popTo(size: Int) {
        val stack = stacks[currentTab]
        val transaction = fragmentManager.beginTransaction()
        // Tags are removed from the top down. A tag whose fragment is gone still leaves the stack.
        while (stack.size > size) {
            fragmentManager.findFragmentByTag(stack.removeAt(stack.size - 1))?.let { transaction.remove(it) }
        }
        // The new top was detached when the fragment above it was pushed, so it is attached again.
        fragmentManager.findFragmentByTag(stack.last())?.let { transaction.attach(it) }
        transaction.commitNow()
    }

    /**
     * One counter for all tabs keeps tags unique, e.g. "tab1-5", and no number is used twice.
     */
    private fun newTag(tab: Int): String = "tab$tab-${tagCount++}"

    companion object {
        private const val KEY_TAB = "app.ui.tabs.TabManager.tab"
        private const val KEY_TAG_COUNT = "app.ui.tabs.TabManager.tagCount"
        private const val KEY_STACK = "app.ui.tabs.TabManager.stack"

        fun newBuilder(savedInstanceState: Bundle?, fragmentManager: FragmentManager, containerId: Int): Builder =
            Builder(savedInstanceState, fragmentManager, containerId)
    }
}
