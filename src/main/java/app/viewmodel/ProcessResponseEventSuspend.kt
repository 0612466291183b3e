/*
 * Runs the event dispatch on the main dispatcher and suspends until it finishes.
 */
package app.viewmodel

import app.api.contract.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processResponseEventSuspend(event: Event, vm: ContactPickerViewModel) {
    withContext(Dispatchers.Main) {
        processResponseEventDispatch(event, vm)
    }
}
