/*
 * Builds comparators that order two values by a list of selector functions, tried in turn until
 * one gives a nonzero result. Each pair of selected keys goes through compareNullable, which puts
 * null before any non-null key.
 */
package app.comparison

fun <T> compareBySelectors(vararg selectors: Function1<T, Comparable<*>?>): Comparator<T> {
    // With no selectors the loop would report every pair as equal, so an empty list throws
    // IllegalArgumentException.
    if (selectors.size <= 0) {
        throw IllegalArgumentException("Failed requirement.".toString())
    }
    return Comparator<T> { o, o1 ->
        compareWithSelectors(selectors, o, o1)
    }
}

private fun <T> compareWithSelectors(
    selectors: Array<out Function1<T, Comparable<*>?>>,
    o: T,
    o1: T
): Int = compareBySelectorList(o, o1, selectors)


fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}

private fun <T> compareBySelectorList(
    o: T,
    o1: T,
    functions: Array<out Function1<T, Comparable<*>?>>
): Int {
    for (function in functions) {
        val d = compareNullable(
            function.invoke(o) as Comparable<Any>?,
            function.invoke(o1) as Comparable<Any>?
        )
        // The first nonzero result decides the order, and later selectors only break ties.
        if (d != 0) return d
    }
    return 0
}


@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return kotlin.comparisons.naturalOrder<T>()
}
