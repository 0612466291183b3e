package app.viewmodel

import kotlinx.coroutines.delay

internal suspend fun CacheRecoveryTask(viewModel: ChatViewModel) {
    try {
        // Waits 500 ms before flagging loading; any exception is only logged, never rethrown.
        delay(500)
        viewModel.getRecoveredGroupCacheData().postValue(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
