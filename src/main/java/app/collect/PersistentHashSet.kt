/*
 * A set whose elements are the keys of a backing MapBuilder, with every read and edit delegated to
 * that map. Bulk edits check mutability before running the inherited loops. A non-empty build
 * hands back this very object, so the caller's Set and the builder are one instance.
 */
package app.collect

import java.io.Serializable

class PersistentHashSet<E> constructor(
    private val backing: MapBuilder<E, *> = MapBuilder<E, Any?>()
) : AbstractMutableSet<E>(), Serializable {

    override val size: Int
        get() = backing.size

    /**
     * A result of zero or more from addKey counts as an addition.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    // Freezes the backing map; an empty result is replaced by the shared empty set.
    fun build(): Set<E> {
        backing.makeImmutable()
        return if (size > 0) this else EMPTY
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKeyInternal(element) >= 0

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    private companion object {
        /**
         * A single empty set over MapBuilder.EMPTY, returned by every build of an empty set.
         */
        private val EMPTY = PersistentHashSet<Nothing>(MapBuilder.EMPTY)
    }
}
