package app.viewmodel

fun sleepThenSetFlagCoroutine(viewModel: ChatViewModel,delay: Long,start:Boolean) {
    // Blocks the current thread for the given delay, then updates the flag
    try {
        Thread.sleep(delay)
        if(start)
            viewModel.getLoadMoreMessages().postValue(true)
        else
            viewModel.getLoadMoreMessages().postValue(false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
