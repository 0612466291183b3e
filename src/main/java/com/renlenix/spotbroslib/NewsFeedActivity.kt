package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.NewsfeedAdapter
import app.api.facade.ApiFacade
import app.newsfeed.parse.NewsfeedParser

import com.renlenix.base.AppSessionManager
import com.renlenix.base.BaseActivity2
import com.renlenix.database.RenleNixContract
import com.renlenix.database.mapper.NewsfeedItemMapper
import com.app.model.entityModel.NFItemMentionSt
import com.renlenix.model.finallyEntities.NewsFeedNotification
import com.renlenix.spotbroslib.binding.NewsFeedBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The newsfeed (ChatsFragmentV2's notifications button, campaign notifications): the items the
 * service stored in the newsfeed table, newest first, shown by NewsfeedAdapter (the unseen ones
 * marked, then all counted as seen). A profile item opens the profile, a mention the group chat, a
 * like or comment the mail message.
 */
class NewsFeedActivity : BaseActivity2(), NewsfeedAdapter.NewsfeedInterface {

    private lateinit var binding: NewsFeedBinding
    private lateinit var adapter: NewsfeedAdapter

    override fun initContent(savedInstanceState: Bundle?) {
        binding = NewsFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = NewsfeedAdapter(this, this)
        binding.rvNewsFeed.layoutManager = LinearLayoutManager(this)
        binding.rvNewsFeed.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        loadItems()
    }

    private fun loadItems() {
        lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) {
                readItems().also {
                    // shown, so seen: the chats tab's badge counts them no more, and the server keeps the date of this check
                    AppSessionManager.getInstance().database.setAllNewsfeedNotified(true)
                    ApiFacade.getService().checkOnNewsFeed()
                }
            }
            adapter.loadNewNotifications(items)
        }
    }

    private fun readItems(): List<NewsFeedNotification> {
        val result = ArrayList<NewsFeedNotification>()
        val parser = NewsfeedParser()
        val mapper = NewsfeedItemMapper()
        contentResolver.query(
            RenleNixContract.NewsfeedItems.contentUri,
            RenleNixContract.NewsfeedItems.projection,
            null, null,
            RenleNixContract.NewsfeedItems.timestampColumn + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val row = mapper.fromCursor(cursor)
                try {
                    val item = parser.parseNewsfeedItem(row.payload)
                    result.add(NewsFeedNotification(row.key, row.type, row.timestamp.toLong(), item,
                        row.notified == RenleNixContract.NewsfeedItems.valueFalse))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    override fun onProfileItemClicked(itemKey: String?, sbcode: String?, position: Int, name: String, userType: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", sbcode)
        startActivity(intent)
    }

    override fun onMentionItemClicked(itemKey: String?, messageId: String?, nfItem: NFItemMentionSt, position: Int, sbcodeGroup: String) {
        activityBase.startChat(this, sbcodeGroup, "G")
    }

    override fun onMessageItemClicked(itemKey: String?, messageId: String?, nfItem: Any, position: Int) {
        // Likes and comments are about a mail message, which opens in its viewer.
        if (messageId == null) return
        val intent = Intent(this, SBMailViewerActivity::class.java)
        intent.putExtra(SBMailViewerActivity.MESSAGE_ID, messageId)
        startActivity(intent)
    }
}
