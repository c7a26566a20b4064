/*
 * Checks that Either reports its side through isLeft and isRight, and that either() calls only the
 * function for that side and returns its result, built both with left() and with the right()
 * extension.
 */
package com.jalberix.wialon.domain.core

import com.jalberix.wialon.domain.core.failure.Failure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EitherTest {

    @Test
    fun leftIsLeftAndEitherCallsOnlyTheLeftBranch() {
        val either: Either<Failure, Int> = left(Failure.UnknownFailure)
        assertTrue(either.isLeft)
        assertFalse(either.isRight)
        assertEquals("left UnknownFailure", either.either({ "left ${it.javaClass.simpleName}" }, { "right $it" }))
    }

    @Test
    fun rightIsRightAndEitherCallsOnlyTheRightBranch() {
        val either: Either<Failure, Int> = 7.right()
        assertEquals(right(7), either)
        assertTrue(either.isRight)
        assertFalse(either.isLeft)
        assertEquals("right 7", either.either({ "left $it" }, { "right $it" }))
    }
}
