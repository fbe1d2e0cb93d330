@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.tasks

import kotlinx.coroutines.internal.ArrayQueue

abstract class TaskLoop : TaskBase() {
    var refCount = 0L
    var shutdownRequested = false

    fun release() {
        // the count moves in steps of 1 shl 32
        refCount -= 1L.shl(32)
        // Shutdown runs only once the count is zero or below, and only if it was already
        // requested.
        if (refCount > 0) return
        if (shutdownRequested) shutdown()
    }

    open fun shutdown() {}

    var queue: ArrayQueue<Task<*>>? = null
    fun enqueue(task: Task<*>) {
        // The queue is created on the first enqueue, so a loop that never enqueues holds none.
        var q = queue
        if (q == null) {
            q = ArrayQueue<Task<*>>().also { queue = it }
        }
        q.addLast(task)
    }

    // returns false only when the queue is absolutely empty
    fun runNextTask(): Boolean {
        val task = queue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
