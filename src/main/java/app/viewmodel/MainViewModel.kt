package app.viewmodel

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.UserSession
import com.renlenix.database.repositories.CallsRepository
import com.renlenix.database.repositories.ConversationMessageRepository
import com.renlenix.database.repositories.DriveRepository
import com.renlenix.model.finallyEntities.CallsInfo
import com.renlenix.model.finallyEntities.CloudDrive
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.CollectionType
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel {

    class DeleteConversationWork(private val sbCode: String) {
        suspend operator fun invoke() {
            AppSessionManager.getInstance().getDatabase().deleteMessages(sbCode, 0,-1L, -666L, null)
        }
    }

    class DeleteConversationJob(private val sbCode: String) {
        suspend operator fun invoke() {
            // The deletion runs on the IO dispatcher, off the caller's thread.
            withContext(Dispatchers.IO) { DeleteConversationWork(sbCode)() }
        }
    }

    class LoadAllMessagesJob(private val MainViewModel: MainViewModel, private val context: Context,
                             private val sbCode: String) {
        suspend operator fun invoke() {
            MainViewModel.allMessages.n(ConversationMessageRepository(context).getMessages(sbCode))
        }
    }
    /// <summary> Load CloudDrive...

    class LoadCloudDriveJob {
        suspend operator fun invoke(): CloudDrive {
            val drive = DriveRepository(RenlenixApplication.getAppContext()).getDriveData()
            // The collections are copied into a mutable list so they can be reordered, then
            // assigned back to the drive.
            val collections: MutableList<CollectionDrive> ?= drive.collections?.toMutableList()
            if( collections != null ) {
                // Move the default and uploads collections to the front
                val default = collections.removeAt(collections.indexOfFirst { it.type == CollectionType.Default })
                val uploads = collections.removeAt(collections.indexOfFirst { it.type == CollectionType.Uploads })
                collections.add(0,uploads)
                // uploads goes to index 0 first and default is then placed in front of it, so the
                // list reads default, uploads, then the rest in their old order. For example, [A,
                // Uploads, Default, B] becomes [Default, Uploads, A, B].
                collections.add(0,default)
                drive.collections = collections
            }
            return drive
        }
    }

    class LoadCallLogsJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): List<CallsInfo> {
            return CallsRepository(MainViewModel.getContext()).getCallsLog()
        }
    }

    class LoadLastCheckLogJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): String? {
            return CallsRepository(MainViewModel.getContext()).getCachedPhoneLogLastCheck()
        }
    }

    class LoadCallLogsGoToCallJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): List<CallsInfo> {
            return CallsRepository(MainViewModel.getContext()).getCallsLog()
        }
    }

    class LoadGoToCallJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): String? {
            return CallsRepository(MainViewModel.getContext()).getCachedPhoneLogLastCheck()
        }
    }

    class LoadImageUrlJob(
        private val MainViewModel: MainViewModel, private val userSession: UserSession,
        private val imageView: ImageView, private val forceRefresh: Boolean)
    {
        class LoadImageUrlDisplayJob(
            private val imageUrl: Ref.ObjectRef<String?>, private val MainViewModel: MainViewModel,
            private val imageView: ImageView, private val animResId: Int,
            private val forceRefresh: Boolean
        )
        {
            suspend operator fun invoke() {
                // A null or empty URL loads nothing and leaves lastImageUrl unchanged.
                if (!TextFormat.isNullOrEmpty(imageUrl.element)) {
                    MainViewModel.lastImageUrl = imageUrl.element
                    loadUrl(imageView,imageUrl.element ?: "", animResId, forceRefresh, MainViewModel.getContext(), MainViewModel)
                }
            }
        }

        suspend operator fun invoke() {
            val directoryLocatorUrl = MainViewModel.locatorUrl
            // Test mode locates the user by sbcode; otherwise it uses the hash.
            val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
            val userFullname = userSession.getFullName()
            // This holder is passed into the display job, so that job reads the final value,
            // stripped or not.
            val imageUrl = Ref.ObjectRef<String?>()
            imageUrl.element = UrlHelper.buildLocatorUrl(directoryLocatorUrl, userSession.getSbCode(), AppSessionManager.getInstance().getDatabase().getUserSessionKey(userSession.getSbCode()), userFullname, userSession.getSbCode(), true, locatorType)
            // With no directory locator URL, the signature parameters are stripped from the built
            // URL.
            if (TextUtils.isEmpty(directoryLocatorUrl))
            {
                imageUrl.element?.let {imageUrl.element = UrlHelper.stripSignatureParams(it) }
            }
            val animResId = ProfilePictureCache.getAnimationResId(7)
            // The image load runs on the main dispatcher because it works on the ImageView.
            withContext(Dispatchers.Main) { LoadImageUrlDisplayJob(imageUrl, MainViewModel, imageView, animResId, forceRefresh)() }
        }
    }
}
