/*
 * Sets the do-share-in-chat flag, then returns the Intent from vm.doShareInChat with the session
 * agenda cache.
 */
package app.viewmodel

import android.content.Intent
import android.net.Uri
import com.renlenix.base.AppSessionManager
import com.renlenix.database.AppPreferences

fun doShareInBackgroundSuspend(test: String?, vm: ContactPickerViewModel, phoneTags: ArrayList<String>?, imageUris: ArrayList<Uri>?): Intent? {
    val resetAgendaCacheWatchers = AppSessionManager.getInstance().database.agendaCache
    AppPreferences.setDoShareInChat(true)
    // A null test yields null, yet the flag stays set.
    return if (test != null) {
        vm.doShareInChat(test, resetAgendaCacheWatchers, phoneTags, imageUris)
    } else {
        null
    }
}
