/*
 * Holds a value or a throwable: failure leaves value null and success leaves exception null,
 * though success(null) and failure(null) both produce two nulls.
 */
package app.result

class Result(
    private val value: Any?,
    private val exception: Throwable?
) {
    fun getValue(): Any? {
        return value
    }

    fun getException(): Throwable? {
        return exception
    }

    companion object {
        fun failure(e: Exception?): Result {
            return Result(null, e)
        }

        fun success(value: Any?): Result {
            return Result(value, null)
        }
    }
}
