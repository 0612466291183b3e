package app.events

import app.call.EventConstants

/**
 * Implemented by the screens that receive the results and notifications
 * ChatSessionManager routes to the resumed activity or fragment.
 */
interface ResultListener {
    /**
     * Triggers when a result or notification arrives
     * @param notificationType Event type of the result
     * @param eventType Code that comes with the event
     * @param params Parameters of the event
     */
    fun onResultsLoaded(notificationType: EventConstants.EventType?, eventType: Int, params: List<String>?)
}
