/*
 * A ThreadPoolExecutor whose threads are named prefix-Thread-N, numbered from 1 by a per-executor
 * atomic counter. The queue is unbounded, so the pool never grows past corePoolSize and extra
 * tasks wait instead.
 */
package com.renlenix.utils

import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit?,
    namePrefix: String?
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    LinkedBlockingQueue(),
    object : ThreadFactory {
        private val counter = AtomicInteger()
        override fun newThread(runnable: Runnable): Thread {
            // Locale.ENGLISH keeps the thread number in ASCII digits whatever the device locale
            // is.
            val name: String = String.format(
                Locale.ENGLISH,
                NamedThreadPoolExecutor.Companion.THREAD_NAME_PATTERN,
                namePrefix,
                counter.incrementAndGet()
            )
            return Thread(runnable, name)
        }
    }) {
    companion object {
        private const val THREAD_NAME_PATTERN = "%s-Thread-%d"
    }
}
