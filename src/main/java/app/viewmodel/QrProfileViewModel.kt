package app.viewmodel

import android.graphics.Bitmap
import android.graphics.Color

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.mapping.entity.UserProfileMapper
import app.protocol.message.SearchOkResponse
import app.chat.model.UserProfile
import com.renlenix.utils.TaskProgressData

/**
 * The user's own QR code (QrUserProfileActivity) and the lookup of a scanned one: the code holds
 * "mailto:" + email; a scan is looked up in the directory and the profile with that email (or
 * null) is posted on userResult.
 */
class QrProfileViewModel : ViewModel(), TaskEventListener {

    companion object {
        const val QR_PREFIX = "mailto:"
        private const val QR_SIZE = 512
    }

    private val _userResult = MutableLiveData<UserProfile?>()
    val userResult: MutableLiveData<UserProfile?>
        get() = _userResult

    private var searchedEmail: String? = null

    /** Null when the text cannot be encoded. */
    fun generateQrCode(email: String): Bitmap? {
        return try {
            val matrix = QRCodeWriter().encode(QR_PREFIX + email, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
            for (x in 0 until matrix.width) {
                for (y in 0 until matrix.height) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The email of a scanned code; a code without the prefix is taken as the email itself. */
    fun extractEmail(contents: String): String {
        val text = contents.trim()
        return if (text.startsWith(QR_PREFIX, ignoreCase = true)) text.substring(QR_PREFIX.length) else text
    }

    fun searchUser(email: String) {
        searchedEmail = email
        AppSessionManager.getInstance().api.callbacks
            .searchContacts(email, hashMapOf<String, Any>(Pair("observer", this)))
    }

    override fun onEventReceived(apiEvent: Event?) {

    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(notificationType: EventConstants.EventType?, eventType: Int, failEvent: RequestMessage?) {
        _userResult.postValue(null)
    }

    override fun onEventSent(eventBackendNew: Event) {
        when (eventBackendNew.eventType) {
            // directory search answered
            536871038 -> {
                val users = (eventBackendNew as SearchOkResponse).payload?.users ?: emptyList()
                val found = UserProfileMapper.entityBackendUserProfileToEntityModel(users)
                    .firstOrNull { it.email.equals(searchedEmail, ignoreCase = true) }
                _userResult.postValue(found)
            }
        }
    }
}
