/*
 * Walks both strings with separate indexes, comparing a whole run of digits at once when both
 * sides stand at a digit, and a single character otherwise.
 */
package com.jalberix.wialon.domain.core

/**
 * Compares strings in natural order: runs of digits are compared by their numeric value, so
 * "Unit 2" sorts before "Unit 10"; other characters are compared one by one.
 */
class NaturalOrderComparator : Comparator<String> {

    override fun compare(s1: String, s2: String): Int {
        var i = 0
        var j = 0
        while (i < s1.length && j < s2.length) {
            val c1 = s1[i]
            val c2 = s2[j]
            if (c1.isDigit() && c2.isDigit()) {
                // Digit runs may differ in length, so i and j drift apart and each string keeps
                // its own index.
                val end1 = digitsEnd(s1, i)
                val end2 = digitsEnd(s2, j)
                val result = compareNumbers(s1.substring(i, end1), s2.substring(j, end2))
                if (result != 0) return result
                i = end1
                j = end2
            } else {
                val result = c1.compareTo(c2)
                if (result != 0) return result
                // Non-digits compare by UTF-16 code, so case matters: 'U' sorts before 'u'.
                i++
                j++
            }
        }
        // One string is a prefix of the other: the shorter comes first.
        return (s1.length - i).compareTo(s2.length - j)
    }

    private fun digitsEnd(s: String, start: Int): Int {
        var end = start
        while (end < s.length && s[end].isDigit()) end++
        return end
    }

    /**
     * Compares two digit runs by value without parsing, so runs of any length work.
     */
    private fun compareNumbers(n1: String, n2: String): Int {
        val t1 = n1.trimStart('0')
        val t2 = n2.trimStart('0')
        // Example: "007" and "12" trim to "7" and "12", so the shorter trimmed run, value 7, is
        // smaller; a run of only zeros trims to an empty string.
        if (t1.length != t2.length) return t1.length.compareTo(t2.length)
        val result = t1.compareTo(t2)
        // Equal values with different leading zeros: the shorter run comes first.
        return if (result != 0) result else n1.length.compareTo(n2.length)
    }
}
