/*
 * Sends one forward request for every combination of source pair and destination value. Each
 * message is built by the view model's prepareForwardMessages and handed to the session API's
 * sendMessage callback. The view model itself goes into each payload under "observer".
 */
package app.viewmodel

import android.util.Pair
import com.renlenix.base.AppSessionManager
import com.renlenix.utils.RenlenixUtils

internal suspend fun forwardMessageTask(
    pairs: List<Pair<String, Int>>,
    keys: Map<Long, String>,
    contactPickerViewModel: ContactPickerViewModel
): Boolean {
    val api = AppSessionManager.getInstance().api
    for (pair in pairs) {
        // The map's keys are ignored and only its values reach prepareForwardMessages, so two keys
        // with the same value send the same forward twice.
        for ((_, value) in keys) {
            val message = contactPickerViewModel.prepareForwardMessages(
                pair.first,
                pair.second,
                value
            )
            val payload = HashMap<String, Any>()
            val previewText = message.previewText
            if (previewText != null) {
                payload["previewText"] = previewText
            }
            payload["observer"] = contactPickerViewModel
            payload["messageType"] =
                message.messageType
            api.callbacks.sendMessage(
                message.conversationId,
                message.groupId,
                RenlenixUtils.generateUniqueId(),
                message.sequence  + 1L,
                payload
            )

        }
    }
    // Always true once the loops finish, even when the list or map is empty and nothing was sent.
    return true
}
