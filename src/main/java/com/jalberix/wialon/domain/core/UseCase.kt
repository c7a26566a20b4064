package com.jalberix.wialon.domain.core

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Base class for use cases in the Domain layer.
 * Each UseCase from the domain package extends this class to get
 * a result of the executing use case based on [Either] functional data type.
 * [Either] type as a result give us an ability to handle it as a normal value.
 *
 * Use cases are executed in [useCaseScope], which runs on [Dispatchers.IO];
 * results of [execute] are delivered on the main dispatcher.
 */
abstract class UseCase<R>(private val analyticsRepository: AnalyticsRepository? = null) {

    private var job: Job? = null

    protected val useCaseScope = CoroutineScope(Dispatchers.IO)

    open suspend fun run(): Either<Failure, R> {
        throw RuntimeException("This method is not supported. Use executeUseCase() method")
    }

    private var workerJob: Deferred<Either<Failure, R>>? = null

    fun execute(onResult: (Either<Failure, R>) -> Unit = {}) {
        // Starting a new run cancels any earlier one still in progress, so only the latest call
        // delivers a result.
        if (workerJob?.isActive == true) workerJob?.cancel()
        if (job?.isActive == true) job?.cancel()
        // Any exception thrown by run, including the default unsupported one, becomes a Left
        // instead of escaping the coroutine.
        workerJob = useCaseScope.async {
            try {
                run()
            } catch (e: Exception) {
                e.printStackTrace()
                Either.Left(handleException(e))
            }
        }
        // Waits off the caller's thread, then calls onResult on the main dispatcher.
        job = useCaseScope.launch(Dispatchers.Main) {
            // workerJob was assigned just above in this call, so it is non-null here.
            onResult(workerJob!!.await())
        }
    }

    protected fun <R> executeUseCase(block: () -> R): Flow<Either<Failure, R>> {
        // The block runs only when the flow is collected, once per collection, on the IO
        // dispatcher.
        return flow {
            emit(
                try {
                    Either.Right(block())
                } catch (e: Exception) {
                    e.printStackTrace()
                    Either.Left(handleException(e))
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    internal fun handleException(e: Exception): Failure {

        var failure: Failure = Failure.UnknownFailure
        when (e) {
            is EnterpriseException -> {
                // codes 0, 4 and 8 are not reported to analytics
                if (e.code != 0 && e.code != 4 && e.code != 8) {
                    analyticsRepository?.postEvent(AnalyticsEvent("error_api", "error_code", "${e.code}"))
                }
                // Any code not listed, including 0, maps to InvalidSessionFailure.
                return when (e.code) {
                    4,
                    8,
                    -> Failure.InvalidTokenFailure
                    7 -> Failure.AccessDeniedFailure
                    else -> Failure.InvalidSessionFailure
                }
            }
            is LocalExpiredException -> failure = Failure.LocalExpirationFailure
            is PasswordChangeException -> {
                failure = Failure.CouldNotChangePassword(e.reason)
            }
        }
        // Exceptions of other types fall through to UnknownFailure.
        return failure
    }
}
