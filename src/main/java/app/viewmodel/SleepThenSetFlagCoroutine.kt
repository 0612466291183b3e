package app.viewmodel

fun sleepThenSetFlagCoroutine(viewModel: ChatViewModel,delay: Long,start:Boolean) {
    // Blocks the current thread for the given delay, then updates the flag
    try {
        Thread.sleep(delay)
        if(start)
            viewModel.getLoadMoreMessages().value = true
        else
            viewModel.getLoadMoreMessages().value = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
