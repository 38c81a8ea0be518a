/*
 * Declares a one-argument function type that is contravariant in its input and covariant in its
 * result.
 */
package app.function

interface UnaryFunction<in P1, out R> {
    fun invoke(p1: P1): R
}
