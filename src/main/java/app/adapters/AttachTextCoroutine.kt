/*
 * Suspending wrapper that hands holder, text and n to showAttachmentText.
 */
package app.adapters

import app.adapters.AttachmentViewAdapter.AttachmentHolder

internal suspend fun AttachmentViewAdapter.attachText(holder: AttachmentHolder, text: String, n: Int) {
    showAttachmentText(holder, text, n)
}
