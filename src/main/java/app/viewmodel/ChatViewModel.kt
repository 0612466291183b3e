package app.viewmodel

import android.app.Application
import android.content.Context
import com.renlenix.base.AppSessionManager
import com.renlenix.database.repositories.ConversationMessageRepository
import com.renlenix.database.repositories.ConversationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import java.util.HashMap

class ChatViewModel {

    class DeleteMessagesBySbcodeTask(
        private val viewModel: ChatViewModel,
        private val sbcode: String
    ) {
        suspend fun run() {
            val conversationMessageRepo = ConversationMessageRepository(viewModel.getApplication<Application>().applicationContext)
            conversationMessageRepo.deleteConversationMessagesBySBCode(sbcode)
        }
    }

    class LoadCloudBySbcodeRequest(
        private val sbcode: String,
        private val params: HashMap<String, Any>
    ) {
        suspend fun run() {
            val api = AppSessionManager.getInstance().api
            // Integer division truncates to whole seconds, e.g. 12_345_678 ms becomes "12345".
            val now = System.currentTimeMillis() / 1000
            // Requests at most 50 messages, starting at offset 0, up to the current time.
            api.getCallbacks().requestCloudMessages(sbcode, 0, "default", now.toString(), 50, params)
        }
    }

    class LoadCloudBySbcodeLauncher(
        private val sbcode: String,
        private val params: HashMap<String, Any>
    ) {
        suspend fun run() = withContext(Dispatchers.IO) {
            val task = LoadCloudBySbcodeRequest(sbcode, params)
            task.run()
        }
    }

    class QueryMessageByUniqueIdTask(
        private val context: Context,
        private val uniqueId: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            val messageRepository = ConversationMessageRepository(context)
            val messages = messageRepository.getMessagesByUniqueId(uniqueId)
            // Only the first match is published; an empty result leaves the current value
            // unchanged.
            if (messages.size > 0) {
                (viewModel.getNewMessageAttachment() as MutableLiveData<Any?>).value = messages[0]
            }
        }
    }

    class GetMessageWithUniqueIdTask(
        private val context: Context,
        private val uniqueId: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            try {
                // The query task assigns LiveData.value, which LiveData only allows on the main
                // thread, so this switches to Main even though the launcher starts on IO.
                withContext(Dispatchers.Main) {
                    val loadTask = QueryMessageByUniqueIdTask(context, uniqueId, viewModel)
                    loadTask.run()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class GetMessageWithUniqueIdLauncher(
        private val context: Context,
        private val uniqueId: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() = withContext(Dispatchers.IO) {
            val task = GetMessageWithUniqueIdTask(context, uniqueId, viewModel)
            task.run()
        }
    }

    class LoadMessagesTask(
        private val context: Context,
        private val sbcode: String,
        private val date: Long,
        private val count: Int,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            val messageRepository = ConversationMessageRepository(context)
            val loaded = messageRepository.getMessagesFromDateLoader(sbcode, date, count)
            // A null result posts nothing, so observers keep the last list.
            if (loaded != null) {
                // Posting under viewModel.lock orders this update against other code that
                // synchronizes on the same lock.
                synchronized(viewModel.lock) {
                    viewModel.getFirstMessages().postValue(loaded)
                }
            }
        }
    }

    class LoadMessagesLauncher(
        private val context: Context,
        private val sbcode: String,
        private val date: Long,
        private val count: Int,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() = withContext(Dispatchers.IO) {
            val task = LoadMessagesTask(context, sbcode, date, count, viewModel)
            task.run()
        }
    }

    class CountUnreadMessagesTask(
        private val context: Context,
        private val sbcode: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            val repo = ConversationRepository(context)
            val count = repo.getConversationUnreadNotOwnMessages(sbcode)
            // postValue is used so this works from any thread the caller runs it on.
            viewModel.getUnreadCount().postValue(count)
        }
    }
}
