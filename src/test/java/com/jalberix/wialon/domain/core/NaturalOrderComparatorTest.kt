/*
 * Checks that sortedWithNaturalOrder compares runs of digits in names by value, so Unit 2 sorts
 * before Unit 10 and runs too long for a Long still sort by size.
 */
package com.jalberix.wialon.domain.core

import org.junit.Assert.assertEquals
import org.junit.Test

class NaturalOrderComparatorTest {

    private class Named(override val name: String) : NamedItem()

    @Test
    fun sortedWithNaturalOrderComparesDigitRunsByValue() {
        val expected = listOf(
            "Unit", "Unit 1", "Unit 2", "Unit 02", "Unit 10", "Unit 10 a", "Unit 10 b2", "Unit 10 b10",
            "Unit 99999999999999999999", "Unit 100000000000000000000", "Unit a"
        )
        /**
         * The input is reversed first, so the expected order cannot come from simply keeping the
         * input order.
         */
        val sorted = expected.reversed().map { Named(it) }.sortedWithNaturalOrder().map { it.name }
        assertEquals(expected, sorted)
    }
}
