package com.jalberix.wialon.domain.core

/**
 * Represents a value of one of two possible types.
 * An instance of Either is either an instance of Left or Right.
 * FP Convention dictates that Left is used for "failure"
 * and Right is used for "success".
 */
sealed class Either<out L, out R> {

    val isRight get() = this is Right<R>

    val isLeft get() = this is Left<L>

    /**
     * Both branches return Any, so callers must cast the result or use it only for its side
     * effects.
     */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(l)
            is Right -> fnR(r)
        }

    data class Left<out L>(val l: L): Either<L, Nothing>()
    data class Right<out R>(val r: R): Either<Nothing, R>()
}

/**
 * Builds a new Left from the argument.
 */
fun <L> left(a: L) = Either.Left(a)

fun <R> right(b: R) = Either.Right(b)

@JvmName("toRight")
fun <R> R.right() = Either.Right(this)
