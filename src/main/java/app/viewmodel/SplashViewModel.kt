/*
 * Reads the local app state from the session database and publishes whether the user counts as
 * authenticated. A caller observes getStatusAuthenticated and then calls statusAuthenticated to
 * fill it.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.base.AppSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : ViewModel() {

    /**
     * Holds null until statusAuthenticated runs, then true or false.
     */
    private val _getStatusAuthenticated: MutableLiveData<Boolean?> = MutableLiveData()

    fun statusAuthenticated() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                val localAppState: Int = AppSessionManager.getInstance().getDatabase().getLocalAppState()
                // only app state 6 counts as authenticated
                if (localAppState != 6) {
                    _getStatusAuthenticated.value = false
                } else {
                    _getStatusAuthenticated.value = true
                }
            }
        }
    }

    val getStatusAuthenticated: MutableLiveData<Boolean?>
        get() = _getStatusAuthenticated
}
