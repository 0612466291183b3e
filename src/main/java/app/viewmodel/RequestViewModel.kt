/*
 * Loads unresolved notification entries through a ConversationRepository and exposes them as
 * LiveData for a screen to observe. A caller observes the object from getRequestsPending and
 * triggers getPendingRequest; the list stays unset until that load finishes.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renlenix.database.repositories.ConversationRepository
import com.renlenix.database.entity.NotificationEntry as RequestNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestViewModel(app: Application): AndroidViewModel(app) {

    private val requestsPending : MutableLiveData<List<RequestNotification>> = MutableLiveData()


    fun getPendingRequest() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                val context: Context = getApplication<Application>().applicationContext
                val chatsRepo = ConversationRepository(context)
                val pendings: List<RequestNotification> =  chatsRepo.getUnresolvedNotifications(true)
                // Setting value directly, rather than posting it, needs the main thread, which the
                // surrounding withContext(Dispatchers.Main) block guarantees.
                requestsPending.value = pendings
            }

        }

    }

    fun getRequestsPending(): MutableLiveData<List<RequestNotification>> = requestsPending
}
