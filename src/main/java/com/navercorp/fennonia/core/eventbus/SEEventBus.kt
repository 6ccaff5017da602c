/*
 * Routes events for one editor key through a shared event flow held by EventFlows. post and
 * postDelayed wrap each event with the bus's key and emit it from a coroutine on the main
 * dispatcher, while collect exposes only events that carry the same key. register scans a
 * subscriber for methods annotated with Subscribe and launches one collecting job per method in a
 * process-wide supervisor scope, and unregister cancels those jobs. Each job keeps only its target
 * event class, then applies throttling, cancellation of the previous action and a start delay
 * before invoking the method reflectively, either directly or as a suspend function.
 */
package com.navercorp.fennonia.core.eventbus

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

@OptIn(InternalSeApi::class)
class SEEventBus @InternalSeApi @JvmOverloads constructor(private val config: EditorKey,
    private val debug: Boolean = false,
    private val mainDispatcher: CoroutineDispatcher = SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default,
): Flow<Any> {

    companion object {
        private const val TAG = "EventBus"

        /**
         * The scope sits in the companion, so every bus instance shares it; the SupervisorJob
         * keeps one failing job from cancelling the others.
         */
        private val scope = CoroutineScope(SupervisorJob())
    }

    private val subscriptions: ConcurrentHashMap<Any, List<Job>> = ConcurrentHashMap<Any, List<Job>>()

    fun register(subscriber: Any) {
        // Registering the same subscriber again returns here, so each annotated method keeps a
        // single collecting job.
        if (subscriptions.containsKey(subscriber)) {
            return
        }

        // Class.methods lists public methods, inherited ones included, so only public annotated
        // methods become handlers.
        val methods = subscriber::class.java.methods
        val subscribeMethods = methods.mapNotNull { method ->
            val subscribe = method.getAnnotation(Subscribe::class.java)
            return@mapNotNull when {
                subscribe != null -> method to subscribe
                else -> null
            }
        }

        val collectJobs = subscribeMethods.map { (method, subscribe) -> createCollectJob(subscriber, method, subscribe) }
        subscriptions[subscriber] = collectJobs
    }

    fun unregister(subscriber: Any) {
        // remove yields null for a subscriber that was never registered, so unregistering it does
        // nothing.
        subscriptions.remove(subscriber)?.forEach { it.cancel() }
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        // The bus is itself a Flow; matching on config hides events posted by buses with another
        // key.
        EventFlows.eventFlow.filter { it.editorKey == config }
            .map { it.event }
            .collect(collector)
    }

    private suspend fun collectImmediate(
        flow: Flow<Any>,
        subscriber: Any,
        method: Method,
        subscribe: Subscribe,
    ) {
        collectWithPolicy(flow, subscribe) { arg ->
            return@collectWithPolicy invokeAfterDelay(subscriber, method, arg, subscribe)
        }
    }

    private suspend fun collectThrottleFirst(
        flow: Flow<Any>,
        subscriber: Any,
        method: Method,
        subscribe: Subscribe,
    ) {
        var lastRun = 0L
        collectWithPolicy(flow, subscribe) { arg ->
            if (lastRun > System.currentTimeMillis() - subscribe.throttleOn) {
                // throttleOn() milliseconds 만큼은 방출 안 되도록
                return@collectWithPolicy
            }

            lastRun = System.currentTimeMillis()
            return@collectWithPolicy invokeAfterDelay(subscriber, method, arg, subscribe)
        }
    }

    private suspend fun collectThrottleLast(
        flow: Flow<Any>,
        subscriber: Any,
        method: Method,
        subscribe: Subscribe,
    ) {
        // sample emits only the latest event of each throttleOn period and drops the earlier ones
        // in that window.
        val throttledFlow = flow.sample(subscribe.throttleOn)
        collectWithPolicy(throttledFlow, subscribe) { arg ->
            return@collectWithPolicy invokeAfterDelay(subscriber, method, arg, subscribe)
        }
    }

    private suspend fun collectWithPolicy(
        flow: Flow<Any>,
        subscribe: Subscribe,
        action: suspend (arg: Any) -> Unit,
    ) {
        // With collectLatest, a newer event cancels an action still running, including its delayOn
        // wait.
        if (subscribe.cancelPreviousAction) {
            flow.collectLatest(action)
        } else {
            flow.collect { action(it) }
        }
    }

    private fun createCollectJob(
        subscriber: Any,
        method: Method,
        subscribe: Subscribe,
    ) = scope.launch(
        context = when (subscribe.runOn) {
            SEEventRunOn.MAIN -> mainDispatcher
            SEEventRunOn.BACKGROUND -> backgroundDispatcher
        },
        start = CoroutineStart.UNDISPATCHED,
    ) {
        val eventFlow = filteredEventFlow(subscribe.targetEvent)
        when {
            // Throttling applies only when throttleOn is positive and the type is not NONE; any
            // type other than FIRST falls back to sampling.
            subscribe.throttleOn > 0 && subscribe.throttleType != Subscribe.ThrottleType.NONE -> when (subscribe.throttleType) {
                Subscribe.ThrottleType.FIRST -> collectThrottleFirst(eventFlow, subscriber, method, subscribe)
                else -> collectThrottleLast(eventFlow, subscriber, method, subscribe)
            }

            else -> collectImmediate(eventFlow, subscriber, method, subscribe)
        }
    }

    /**
     * filter is applied to this bus, so events are already limited to this key; catch logs an
     * upstream error in debug mode and then completes the flow, which ends that subscription.
     */
    private fun filteredEventFlow(kc: KClass<*>) = filter { kc.isInstance(it) }.catch { e ->
        when (debug) {
            true -> SEOneLogger.errorThrowable("CoreEventBus", e, true)
            false -> Unit
        }
    }

    /**
     * If the invoked method returns without suspending, its value is returned at once; otherwise
     * this call resumes when the method resumes the continuation.
     */
    private suspend fun invokeSuspendable(
        method: Method,
        target: Any,
        arg: Any?,
    ) {
        // The continuation is passed as the trailing argument of the suspend method
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            method.invoke(target, arg, continuation)
        }
    }

    private suspend fun invokeAfterDelay(target: Any, method: Method, arg: Any?, subscribe: Subscribe) {
        val result: Result<Any?> = try {
            Result.success(
                run {
                    delay(subscribe.delayOn)
                    // A method with a Continuation parameter is a suspend function and gets the
                    // continuation as an extra argument.
                    when (method.hasContinuationParameter().not()) {
                        true -> method.invoke(target, arg)
                        else -> invokeSuspendable(method, target, arg)
                    }
                }
            )
        } catch (e: Throwable) {
            // A cancelled coroutine rethrows here instead of reporting the failure
            coroutineContext.ensureActive()
            // The failure is only logged in debug mode and otherwise swallowed, so a throwing
            // handler keeps receiving later events.
            Result.failure(e)
        }

        result.exceptionOrNull()?.let { e ->
            when (debug) {
                true -> SEOneLogger.errorThrowable(TAG, e, true)
                else -> Unit
            }
        }
    }

    /**
     * Checks if the [Method] has a [Continuation] parameter.
     *
     * This means that the function is marked as "suspend".
     */
    private fun Method.hasContinuationParameter(): Boolean {
        return parameterTypes.any { it == Continuation::class.java }
    }

    private fun logPost(event: Any) {
        if (!debug) {
            return
        }
        val eventClass = event::class.java
        val caller = Thread.currentThread().stackTrace[4] ?: return
        val file = caller.className
        // Keeps the text after the last dot, so "a.b.Foo" gives "Foo"; with no dot lastIndexOf
        // returns -1 and the whole name is kept.
        val fileWithoutPath = file.substring(1 + file.lastIndexOf('.'))

        SEOneLogger.debug(TAG, "Event posted: ${eventClass.simpleName} FROM :: $fileWithoutPath.${caller.methodName}")
    }

    fun post(event: Any) {
        logPost(event)

        // The emit runs in a launched coroutine, so post returns before any subscriber sees the
        // event.
        scope.launch(mainDispatcher) {
            EventFlows.eventFlow.emit(EventWrapper(config, event))
        }
    }

    fun postDelayed(event: Any, delay: Long) {
        logPost(event)

        scope.launch(mainDispatcher) {
            // The wait runs in the shared scope, so unregistering a subscriber does not cancel a
            // pending delayed post.
            delay(delay)
            EventFlows.eventFlow.emit(EventWrapper(config, event))
        }
    }
}
