/*
 * Fetches an attachment's text over HTTP using the current session's id, credentials and API key,
 * keyed by the attachment's MD5. The result is stored in the shared attachmentTexts map and then
 * shown on the main thread. A non-200 status stores and shows the loading string instead of the
 * body.
 */
package app.adapters

import app.adapters.AttachmentViewAdapter.AttachmentHolder
import app.model.CloudAttachment
import com.google.common.base.Charsets
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.volley.CertificatePinner
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.http.HttpResponse
import org.apache.http.client.methods.HttpGet

private suspend fun AttachmentViewAdapter.prepareAttachMiniPost(attachment: CloudAttachment, holder: AttachmentHolder, n: Int) {
    val uriFile = UrlHelper.buildFileUrlWithApiKey(AppSessionManager.getInstance().api.sessionId, attachment.getAttMD5(), AppSessionManager.getInstance().api.credentials, AppSessionManager.getInstance().api.apiKey)
    try {
        val response: HttpResponse = CertificatePinner().execute(HttpGet(uriFile))
        val text =
            if (response.statusLine.statusCode == 200) ResponseByteSource(response).asCharSource(Charsets.UTF_8).read()
            else activity.getString(R.string.app_loading)

        // Cache the text by the attachment's MD5 before showing it
        AttachmentViewAdapter.attachmentTexts.put(attachment.getAttMD5(), text)
        // Only the display call switches to the main dispatcher; the fetch and the cache write run
        // in the caller's context.
        withContext(Dispatchers.Main) { attachText(holder, text, n) }
    } catch (e: IOException) {
        // An IOException skips both the cache write and the display.
        e.printStackTrace()
    }
}
