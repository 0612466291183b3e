package app.viewmodel

import com.renlenix.base.AppSessionManager

internal suspend fun LoggedUserRefreshTask(viewModel: ChatViewModel) {
    if (AppSessionManager.getInstance().getDatabase().getStatus() != 6) {
        // postValue lets this run off the main thread; only status 6 skips the invite flag.
        viewModel.getInviteContact().postValue(true)
    }
}
