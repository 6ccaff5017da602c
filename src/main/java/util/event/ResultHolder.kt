/*
 * Pairs a value with an error. The error reaches at most one onError handler through a one-time
 * event, while onSuccess runs the handler on every call.
 */
package util.event

class ResultHolder<Result> @JvmOverloads constructor(
    val value: Result? = null,
    val error: Throwable? = null,
) {
    private val errorEvent: OneTimeEvent<Throwable> = OneTimeEvent(error)

    fun onError(
        errorHandler: (Throwable) -> Unit,
    ) {
        errorEvent.consume(errorHandler)
    }

    fun onSuccess(
        resultHandler: (Result) -> Unit,
    ) {
        value?.let(resultHandler)
    }
}
