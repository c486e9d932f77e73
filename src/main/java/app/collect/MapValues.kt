/*
 * Presents the values of a MapBuilder as a live collection. Size, lookups, iteration, clearing and
 * removal all go straight to the backing map. Adding throws UnsupportedOperationException, because
 * a value alone cannot form an entry.
 */
package app.collect

internal class MapValues<K, V>(
    private val backing: MapBuilder<K, V>
) : AbstractMutableCollection<V>() {

    override val size: Int
        get() = backing.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    /**
     * The backing map reports removal as a Boolean directly, whereas key removal returns an
     * index-like number.
     */
    override fun remove(element: V): Boolean = backing.removeValueInternal(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
