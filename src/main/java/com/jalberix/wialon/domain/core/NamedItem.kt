/*
 * Sorts any named item by its name through NaturalOrderComparator; sortedWith is stable, so items
 * with equal names keep their input order.
 */
package com.jalberix.wialon.domain.core

/**
 * An item shown and sorted by its name.
 */
abstract class NamedItem {
    abstract val name: String
}

/**
 * Sorts by name in natural order, so "Unit 2" comes before "Unit 10".
 */
fun <T : NamedItem> Iterable<T>.sortedWithNaturalOrder(): List<T> {
    val comparator = NaturalOrderComparator()
    return sortedWith { item1, item2 -> comparator.compare(item1.name, item2.name) }
}
