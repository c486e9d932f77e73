/*
 * Presents the keys of a MapBuilder as a live set. Size, lookups, iteration, clearing and removal
 * all go straight to the backing map. Adding throws UnsupportedOperationException, because a key
 * alone cannot form an entry.
 */
package app.collect

internal class MapKeys<K, V>(
    private val backing: MapBuilder<K, V>
) : AbstractMutableSet<K>() {

    override val size: Int
        get() = backing.size

    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<K>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: K): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<K> = backing.keysIterator()

    override fun remove(element: K): Boolean = backing.removeKeyInternal(element) >= 0

    /**
     * The mutability check runs before the inherited loop, even when elements is empty and the
     * loop would touch nothing.
     */
    override fun removeAll(elements: Collection<K>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<K>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
