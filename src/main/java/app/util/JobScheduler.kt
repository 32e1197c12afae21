/*
 * All jobs share one thread, so they never overlap; each submission first drops finished futures,
 * so the list holds only jobs pending or running.
 */
package app.util

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** One named worker thread running jobs now or after a delay; [cancelAllJobs] drops those not yet run. */
internal class JobScheduler(name: String) {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, name).apply { isDaemon = true }
    }
    private val jobs = mutableListOf<Future<*>>()

    @Synchronized
    fun execute(job: () -> Unit) {
        jobs.removeAll { it.isDone }
        jobs += executor.submit(job)
    }

    @Synchronized
    fun schedule(job: () -> Unit, delay: Long, unit: TimeUnit) {
        jobs.removeAll { it.isDone }
        jobs += executor.schedule(job, delay, unit)
    }

    @Synchronized
    fun cancelAllJobs() {
        // cancel(false) lets a job already running finish and drops only those not yet started;
        // the scheduler stays usable afterwards.
        jobs.forEach { it.cancel(false) }
        jobs.clear()
    }
}
