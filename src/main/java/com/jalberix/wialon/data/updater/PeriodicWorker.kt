/*
 * Runs a callback over and over on the IO dispatcher, waiting the current interval after each run,
 * and tracks the loop in avlEventsJob.
 */
package com.jalberix.wialon.data.updater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PeriodicWorker {

    private val jobScope = CoroutineScope(Dispatchers.IO)
    private var avlEventsJob: Job? = null
    private var currentTimeInterval: Long = 10000
    private var inBlock: Boolean = false

    @Synchronized
    fun startRepeatingJob(timeInterval: Long, block: () -> Unit) {
        // Because && binds tighter than ||, this restarts the job when it is active with a
        // different interval, or whenever no block run is in progress.
        if (avlEventsJob?.isActive == true && currentTimeInterval != timeInterval || !inBlock) {
            stopJob()
        }

        currentTimeInterval = timeInterval

        if (avlEventsJob?.isActive == true) {
            return
        }

        avlEventsJob = jobScope.launch {
            // This checks the scope, which cancelling the job does not cancel, so the loop ends
            // when cancellation surfaces at delay.
            while (jobScope.isActive) {
                inBlock = true
                try {
                    block.invoke()
                } catch (e: Exception) {
                    // Exceptions from block are printed and the loop goes on to the next tick.
                    e.printStackTrace()
                }
                inBlock = false
                // The field is read on each pass, so an interval set by a later startRepeatingJob
                // applies from the next wait.
                delay(currentTimeInterval)
            }
        }
    }

    fun stopJob() {
        avlEventsJob?.cancel()
        avlEventsJob = null
    }

}
