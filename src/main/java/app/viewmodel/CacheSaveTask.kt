package app.viewmodel

import android.content.Context
import com.renlenix.database.reposositories.ConversationMsgsRepository

internal suspend fun CacheSaveTask(context: Context, sbcode: String, date: Long, limit: Int, viewModel: ChatViewModel) {
    val repo = ConversationMsgsRepository(context)
    val list = repo.getMessagesFromDateLoader(sbcode, date, limit)
    // A null result caches nothing, while an empty list is still passed on to the cache.
    if (list != null) {
        viewModel.cacheMessagesForSbcode(list, sbcode)
    }
}
