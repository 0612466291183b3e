package app.events

/**
 * Implemented by the caller of ChatSessionManager.getOnlineStatusAsync.
 */
interface IndexListener {
    /**
     * Triggers when the connection state has been obtained
     * @param index Connection state
     */
    fun onIndexSelected(index: Int)
}
