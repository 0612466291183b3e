/*
 * Renders a list of news-feed notifications in a RecyclerView, one row per entry, with a layout
 * chosen by the entry's numeric type. getItemViewType reads that type, onCreateViewHolder turns it
 * into a layout and a matching holder subclass, and onBindViewHolder sends each holder to a
 * set*Holder method by its class. Each of those methods casts the entry's item to its model, tints
 * the row for unread state, fills texts, loads the avatar through setProfilePicture, formats the
 * time through setUpdatedText, and sends taps to the NewsfeedInterface listener. The list changes
 * only through swapItems, addAll, loadNewNotifications and clear, and each of these notifies the
 * adapter.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.UserSession
import app.api.facade.ApiFacade
import app.newsfeed.parse.NewsfeedParser
import app.model.Attachment as AttachmentSt
import com.app.model.entityModel.CommentItem as NFItemCommentSt
import com.app.model.entityModel.NFUserItem as NFItemFriendshipSt
import com.app.model.entityModel.NFItemLikeSt
import com.app.model.entityModel.NFItemMentionSt
import com.app.model.entityModel.AdvertPostItem as NFItemNewCampaignSt
import com.app.model.entityModel.NewLoginItem as NFItemNewLoginSt
import com.app.model.entityModel.NFUserItem as NFItemProfilePicChangeSt
import com.app.model.entityModel.RemovedContactItem as NFItemRemovedContactSt
import app.net.http.TextFormat
import com.renlenix.model.finallyEntities.NewsFeedNotification
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.ViewFragmentSettingsActivity
import com.renlenix.spotbroslib.ui.settings.SettingsFragment
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.attachments.AttachmentManager
import org.json.JSONObject

/**
 * The context supplies strings, colours and drawables and also starts the browser and settings
 * activities, so it must be able to start activities. The listener receives row and avatar taps,
 * with the adapter position the row had when it was bound.
 */
class NewsfeedAdapter(private val context: Context, private val listener: NewsfeedInterface) :
    RecyclerView.Adapter<NewsfeedAdapter.NewsFeedAdapterAdapterItemViewHolder>() {

    /**
     * Backing list that every bind and getItemViewType index by adapter position. Each entry's
     * type decides which item model the bind code casts it to, so a type that does not match its
     * item fails with a ClassCastException during binding.
     */
    private var items: ArrayList<NewsFeedNotification> = arrayListOf()

    /**
     * Compared against campaignType in setCampaignHolder. Any other value leaves the type label
     * and icon as they were left by the last row bound to that holder.
     */
    companion object {
        const val SECURITY = "SECURITY"
        const val APP_TIP = "APP_TIP"
        const val CURIOSITY = "CURIOSITY"
    }

    /**
     * All rows show their time through this method, so the time format lives in one place,
     * getRelativeTimeSpanInfo.
     */
    private fun setUpdatedText(
        holder: NewsFeedAdapterAdapterItemViewHolder,
        timestamp: String
    ) {
        holder.updateTimeTextView.text = getRelativeTimeSpanInfo(timestamp)
    }

    /**
     * Fills a new-contact row (type 11). isFriend is true here, so a tap on a GPS_TRACKER or
     * IP_WEBCAM avatar reaches the listener instead of opening a profile.
     */
    private fun setValuesForFriendship(
        friendShipItem: NFItemFriendshipSt,
        holder: NewsFeedFriendshipAdapterAdapterItemViewHolder,
        position: Int
    ) {
        holder.notificationTextView.text =
            context.getString(R.string.has_new_contact)
        val fullName =
            "${friendShipItem.userName}"
        holder.messageTextView?.text = fullName
        holder.secondMessageTextView?.text =
            context.getString(R.string.has_new_contact_company, friendShipItem.companyName)
        // A null or non-String userType makes the cast throw. The catch then returns "HUMAN", so
        // the click listener always receives a non-null type.
        val userType: String = try {
            friendShipItem.userType as String
        } catch (e: Exception) {
            e.printStackTrace()
            "HUMAN"
        }

        setProfilePicture(
            friendShipItem.userId,
            friendShipItem.avatar,
            friendShipItem.gender,
            fullName,
            holder.profilePictureImageView,
            false,
            userType,
            true
        )
        // Every row does this. An empty timestamp becomes "0" so toLong in getRelativeTimeSpanInfo
        // does not throw, and the row then shows a span measured from epoch millisecond 0.
        var timeUpdate = friendShipItem.timestamp
        if (timeUpdate.isNullOrEmpty())
            timeUpdate = "0"
        setUpdatedText(
            holder,
            timeUpdate
        )

        // position is captured at bind time. If rows are inserted later without a rebind, the
        // listener receives the old index.
        holder.itemView.setOnClickListener {
            listener.onProfileItemClicked(
                friendShipItem.key,
                friendShipItem.userId,
                position,
                fullName,
                userType
            )
        }
    }

    /**
     * Fills a removed-contact row, the branch setFriendshipHolder takes for any type other than 11
     * (only 1000 reaches it). It differs from the new-contact case in passing big=true and
     * isFriend=false, so GPS_TRACKER and IP_WEBCAM avatar taps do nothing here.
     */
    private fun setValuesForRemovedContact(
        friendShipItem: NFItemRemovedContactSt,
        holder: NewsFeedFriendshipAdapterAdapterItemViewHolder,
        position: Int
    ) {
        holder.notificationTextView.text =
            context.getString(R.string.no_longer_friends)
        val fullName =
            "${friendShipItem.userName}"
        holder.messageTextView?.text = fullName
        holder.secondMessageTextView?.text =
            context.getString(R.string.has_new_contact_company, friendShipItem.companyName)
        var timeUpdate = friendShipItem.timestamp
        if (timeUpdate.isNullOrEmpty())
            timeUpdate = "0"
        val userType: String = try {
            friendShipItem.userType as String
        } catch (e: Exception) {
            e.printStackTrace()
            "HUMAN"
        }
        setProfilePicture(
            friendShipItem.userId,
            friendShipItem.avatar,
            friendShipItem.gender,
            fullName,
            holder.profilePictureImageView,
            true,
            userType,
            false
        )
        setUpdatedText(
            holder,
            timeUpdate
        )

        holder.itemView.setOnClickListener {
            listener.onProfileItemClicked(
                friendShipItem.key,
                friendShipItem.userId,
                position,
                fullName,
                userType
            )
        }
    }


    /**
     * Formats a millisecond epoch string relative to now at minute resolution, so anything under a
     * minute counts as zero minutes. Example: a value 3 hours before currentTimeMillis gives the
     * three-hours-ago phrase of the current locale. A non-numeric string makes toLong throw
     * NumberFormatException.
     */
    private fun getRelativeTimeSpanInfo(
        timestamp: String
    ): String {
        var earlier: String = DateUtils.getRelativeTimeSpanString(
            timestamp.toLong(),
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
        // The lowercased result must equal the know_minutes_newsfeed resource exactly, so this
        // swap to the now string only works when that resource matches what DateUtils prints in
        // the active locale.
        if (earlier.lowercase() == context.getString(R.string.know_minutes_newsfeed))
            earlier = context.getString(R.string.now)
        return earlier
    }

    /**
     * Campaign rows bind through nullable views, so any view missing from the layout is skipped
     * rather than failing.
     */
    private fun setCampaignHolder(
        holder: NewsFeedCampaignAdapterAdapterItemViewHolder,
        position: Int
    ) {
        val item: NFItemNewCampaignSt = items[position].item as NFItemNewCampaignSt

        if (items[position].isUnread) {
            holder.boxCampaign?.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.boxCampaign?.setBackgroundColor(context.getColor(R.color.white))
        }
        holder.txtCampaign?.text = item.text
        // Captured once per bind. The learn-more listener below uses this copy, not the item, when
        // it is tapped.
        val url = item.url

        when (item.campaignType) {
            SECURITY -> {
                holder.txtTypeCampaign?.text =
                    context.getText(R.string.type_campaign_security)
                holder.iconCampaign?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context, R.drawable.ic_notification_campaign_security
                    )
                )
            }
            APP_TIP -> {
                holder.txtTypeCampaign?.text =
                    context.getText(R.string.type_campaign_tip)
                holder.iconCampaign?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context, R.drawable.ic_notification_campaign_tip
                    )
                )
            }
            CURIOSITY -> {
                holder.txtTypeCampaign?.text =
                    context.getText(R.string.type_campaign_curiosity)
                holder.iconCampaign?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context, R.drawable.ic_notification_campaign_curiosity
                    )
                )
            }
        }

        // A null url makes the tap do nothing. Otherwise the parsed Uri goes to ACTION_VIEW, and
        // the system picks the handling app.
        holder.boxLearnMore?.setOnClickListener {
            if (url != null) {
                val webpage = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                context.startActivity(intent)
            }
        }

        // Opens the settings activity on its notification fragment. The boolean extra is the only
        // thing that sets this launch apart from a plain notification-settings launch.
        holder.iconNotificationCampaign?.setOnClickListener {
            val intent = Intent(context, ViewFragmentSettingsActivity::class.java)
            intent.putExtra("type", SettingsFragment.Companion.TypeGoingFragment.Notification)
            intent.putExtra("intent_frag_noti_shadow_campaign", true)
            context.startActivity(intent)
        }
    }

    /**
     * Comment rows show the commenter, a wording that depends on who owns the commented message,
     * the original message and the new comment text.
     */
    private fun setCommentHolder(
        holder: NewsFeedCommentAdapterAdapterItemViewHolder,
        position: Int
    ) {
        val item = items[position].item as NFItemCommentSt
        if (items[position].isUnread) {
            holder.boxComment?.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.boxComment?.setBackgroundColor(context.getColor(R.color.white))
        }
        val comment = item
        val messageId = item.targetId
        val senderName = "${comment.userName}"
        holder.notificationTextView.text = senderName
        // Reads the local user's sbCode. When it equals targetUserId the row uses the your-message
        // wording, otherwise the generic one.
        val sharedPreferences = UserSession(null)
        if (item.targetUserId == sharedPreferences.sbCode) {
            holder.messageTextView?.text =
                context.getString(R.string.has_commented_on_your_message)
        } else {
            holder.messageTextView?.text = context.getString(R.string.has_commented_this_message)
        }
        //Original Message
        if (TextFormat.isNullOrEmpty(item.targetName?.trim())) {
            // A blank or null targetName makes the row rebuild the original message text from the
            // metadata stored locally for targetId. The result of fromMetadata must be an
            // ArrayList, or the cast throws.
            val mAttachments =
                AttachmentManager.fromMetadata(
                    AppSessionManager.getInstance().database.getMessageMetadata(messageId)
                ) as ArrayList<AttachmentSt?>
            val originalMessage = AttachmentManager.buildMessageText(mAttachments)

            holder.secondMessageTextView?.text = originalMessage
        } else {
            holder.secondMessageTextView?.text = item.targetName
        }

        val newMessage = comment.content
        holder.thirdMessageTextView?.text = newMessage
        setProfilePicture(
            comment.userId,
            comment.avatar,
            comment.gender,
            senderName,
            holder.profilePictureImageView,
            false,
            null,
            false
        )
        // Same empty-to-"0" rule as the other rows.
        var timeUpdate = item.timestamp
        if (timeUpdate.isNullOrEmpty())
            timeUpdate = "0"
        setUpdatedText(
            holder,
            timeUpdate
        )

        holder.itemView.setOnClickListener {
            listener.onMessageItemClicked(item.key, item.targetId, item, position)
        }
        // Set after setProfilePicture, so it replaces the profile-opening listener installed
        // there. In comment rows the avatar opens the message, like the rest of the row.
        holder.profilePictureImageView.setOnClickListener {
            listener.onMessageItemClicked(item.key, item.targetId, item, position)
        }
    }


    /**
     * Only view types 11 and 1000 create this holder. Type 11 is bound as a new contact, and every
     * other type is cast to the removed-contact model. Both branches tint the same box for unread
     * state before filling it.
     */
    private fun setFriendshipHolder(
        holder: NewsFeedFriendshipAdapterAdapterItemViewHolder,
        position: Int
    ) {
        if (getItemViewType(position) == 11) {
            val friendShipItem: NFItemFriendshipSt = items[position].item as NFItemFriendshipSt

            if (items[position].isUnread) {
                holder.boxFriendShip.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
            } else {
                holder.boxFriendShip.setBackgroundColor(context.getColor(R.color.white))
            }
            setValuesForFriendship(friendShipItem, holder, position)
        } else {
            val friendShipItem: NFItemRemovedContactSt = items[position].item as NFItemRemovedContactSt

            if (items[position].isUnread) {
                holder.boxFriendShip.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
            } else {
                holder.boxFriendShip.setBackgroundColor(context.getColor(R.color.white))
            }
            setValuesForRemovedContact(friendShipItem, holder, position)
        }
    }

    /**
     * Like rows choose between liked and disliked wording through NewsfeedParser.isLike, using a
     * new parser instance on every bind.
     */
    private fun setLikeChangeHolder(
        holder: NewsFeedLikeChangeAdapterAdapterItemViewHolder,
        position: Int
    ) {
        val likeChangeItem = items[position].item as NFItemLikeSt
        if (items[position].isUnread) {
            holder.boxLike.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.boxLike.setBackgroundColor(context.getColor(R.color.white))
        }
        val messageId = likeChangeItem.targetId
        val senderName =
            "${likeChangeItem.userName}"
        holder.notificationTextView.text = senderName
        if (NewsfeedParser().isLike(likeChangeItem)) {
            holder.messageTextView?.text = context.getString(R.string.notification_liked_msg)
        } else {
            holder.messageTextView?.text = context.getString(R.string.notification_disliked_msg)
        }

        //Original Message
        if (TextFormat.isNullOrEmpty(likeChangeItem.targetName?.trim())) {
            val mAttachments =
                AttachmentManager.fromMetadata(
                    AppSessionManager.getInstance().database.getMessageMetadata(messageId)
                ) as ArrayList<AttachmentSt?>
            val originalMessage = AttachmentManager.buildMessageText(mAttachments)

            holder.secondMessageTextView?.text = originalMessage
        } else {
            holder.secondMessageTextView?.text = likeChangeItem.targetName
        }

        // userType is null, so a tap on the avatar keeps the profile-opening listener from
        // setProfilePicture. The row itself opens the message below.
        setProfilePicture(
            likeChangeItem.userId,
            likeChangeItem.avatar,
            likeChangeItem.gender,
            senderName,
            holder.profilePictureImageView,
            false,
            null,
            false
        )
        var timeUpdate = likeChangeItem.timestamp
        if (timeUpdate.isNullOrEmpty())
            timeUpdate = "0"
        setUpdatedText(
            holder,
            timeUpdate
        )

        holder.itemView.setOnClickListener {
            listener.onMessageItemClicked(
                likeChangeItem.key,
                likeChangeItem.targetId,
                likeChangeItem,
                position
            )
        }
    }


    /**
     * New-login rows have no avatar binding and no click listener. They only show fixed security
     * wording plus device, location and IP from the record.
     */
    private fun setLoginHolder(
        holder: NewsFeedNewLoginAdapterAdapterItemViewHolder,
        position: Int
    ) {
        val eventRecord = items[position].item as NFItemNewLoginSt

        if (items[position].isUnread) {
            holder.boxNewLogin.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.boxNewLogin.setBackgroundColor(context.getColor(R.color.white))
        }
        // The app name comes from the application context, not the adapter's context, and is then
        // put into the credentials sentence.
        val app = RenlenixApplication.getAppContext()
        val nameApp = app.getString(R.string.app_name)

        holder.notificationTextView.text = context.getText(R.string.security_information)
        holder.messageTextView?.text = context.getString(R.string.new_session_credentials, nameApp)

        holder.secondMessageTextView?.text = eventRecord.deviceDescription

        holder.thirdMessageTextView?.text =
            context.getString(R.string.new_login_location, eventRecord.location)

        holder.fourthMessageTextView?.text =
            context.getString(R.string.new_login_ip_address, eventRecord.ipAddress)
        var timeUpdate = eventRecord.timestamp
        if (timeUpdate.isNullOrEmpty())
            timeUpdate = "0"
        setUpdatedText(
            holder,
            timeUpdate
        )
    }

    /**
     * Builds highlight ranges for each mentioned name, then fills sender, group and text. Both the
     * avatar and the row open the message through messageId, not targetId.
     */
    private fun setMentionHolder(
        holder: NewsFeedMentionAdapterAdapterItemViewHolder,
        position: Int
    ) {
        val eventRecord = items[position].item as NFItemMentionSt
        val isUnreadMention: Boolean = items[position].isUnread
        val mentionText = eventRecord.content ?: ""

        val listPosIni: MutableList<Pair<String?, String?>> = mutableListOf()

        // mentions must be JSON object text whose values are strings; invalid JSON throws
        // JSONException and a non-string value throws ClassCastException. Only the first
        // occurrence of each "@name" is found. Example: content "hi @Ann" with value "Ann" gives
        // the pair ("3", "7"). A name that is not in the text gives indexOf -1, so the pair
        // becomes ("-1", length-1).
        val usersMention = JSONObject(eventRecord.mentions)
        val iteratorUsers = usersMention.keys()
        while (iteratorUsers.hasNext()) {
            val firstName = (usersMention.get(iteratorUsers.next())) as String
            val firstNameformated = "@$firstName"
            val initIndex = mentionText.indexOf(firstNameformated)
            val finalIndex = initIndex + firstNameformated.length

            listPosIni.add(Pair(initIndex.toString(), finalIndex.toString()))
        }
        // The ranges are passed as strings, in the key order of the JSON object, and are coloured
        // with mention_user.
        val unHighLightedMention: Spannable =
            WindowUtils.BadgeUtils.highlightMentions(
                mentionText,
                listPosIni,
                context.getColor(R.color.mention_user)
            )
        if (isUnreadMention) {
            holder.boxMention?.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.boxMention?.setBackgroundColor(context.getColor(R.color.white))
        }
        val senderName =
            "${eventRecord.userName}"
        // In this holder secondMessageTextView is bound to the notificationTextView id, so the
        // sender name lands in the base title view.
        holder.secondMessageTextView?.text = senderName
        holder.messageTextView?.text =
            context.getText(R.string.mentioned)
        holder.nameGroup?.text = "#${eventRecord.targetName}"

        setProfilePicture(
            eventRecord.userId,
            eventRecord.avatar,
            eventRecord.gender,
            senderName,
            holder.profilePictureImageView,
            false,
            null,
            false
        )

        holder.thirdMessageTextView?.text = unHighLightedMention
        ApiFacade.getInstance().getGroupInfo(eventRecord.targetId, null)

        // Installed after setProfilePicture and so replaces its avatar listener. The avatar then
        // behaves like the rest of the row.
        holder.profilePictureImageView.setOnClickListener {
            listener.onMessageItemClicked(
                eventRecord.key,
                eventRecord.messageId,
                eventRecord,
                position
            )
        }
        holder.itemView.setOnClickListener {
            listener.onMessageItemClicked(
                eventRecord.key,
                eventRecord.messageId,
                eventRecord,
                position
            )
        }
    }


    /**
     * Shared avatar loader for all rows with a picture. sbcode is passed as both the first and
     * fourth argument of getPictureUrl. The locator is sbcode in test mode and hash otherwise. big
     * only affects the URL, while the crop comes from the view's tag.
     */
    private fun setProfilePicture(
        sbcode: String?,
        picHash: String?,
        gender: String?,
        name: String,
        profilePictureImageView: ImageView,
        big: Boolean,
        userType: String?,
        isFriend: Boolean
    ) {
        val url = ProfilePictureCache.getInstance(context)
            .getPictureUrl(
                sbcode,
                picHash,
                name,
                sbcode,
                big,
                if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
            )
        // A view tagged "big" gets a centre crop and every other view gets a circle crop.
        val glideFlag =
            if (profilePictureImageView.tag != null && profilePictureImageView.tag == "big") {
                RequestOptions.centerCropTransform()
            } else {
                RequestOptions.circleCropTransform()
            }
        // When no URL comes back, the pending Glide request is cleared and the drawable is
        // removed. A recycled view then shows neither the previous row's avatar nor a load that
        // finishes late.
        if (!TextFormat.isNullOrEmpty(url)) {
            ImageLoader.load(
                url,
                ProfilePictureCache.getDefaultPictureForGender(gender),
                false,
                context,
                profilePictureImageView,
                glideFlag,
                null
            )
        } else {
            Glide.with(context).clear(profilePictureImageView)
            profilePictureImageView.setImageDrawable(null)
        }
        // Null and unknown userType open the profile directly. GPS_TRACKER and IP_WEBCAM go to the
        // listener only when isFriend is true and sbcode is non-null, with an empty key and
        // position 0. Callers that set their own avatar listener afterwards replace this one.
        profilePictureImageView.setOnClickListener {
            when (userType) {
                null -> AppSessionManager.getInstance().openProfileWithTop(
                    context,
                    sbcode, true
                )
                "GPS_TRACKER", "IP_WEBCAM" -> {
                    if (isFriend && sbcode != null && name != null)
                        listener.onProfileItemClicked("", sbcode, 0, name, userType)
                }
                else -> AppSessionManager.getInstance().openProfileWithTop(
                    context,
                    sbcode, true
                )
            }
        }
    }


    /**
     * Profile-picture rows request the big URL. userType is resolved after setProfilePicture,
     * which received null, so an avatar tap always opens the profile, and only the row tap
     * forwards the resolved type.
     */
    private fun setProfilePictureHolder(
        holder: NewsFeedProfilePictureChangeAdapterAdapterItemViewHolder,
        position: Int
    ) {
        val pictureChange = items[position].item as NFItemProfilePicChangeSt
        if (items[position].isUnread) {
            holder.boxPictureChange.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
        } else {
            holder.boxPictureChange.setBackgroundColor(context.getColor(R.color.white))
        }
        val name = "${pictureChange.userName}"
        holder.notificationTextView.text = name
        holder.messageTextView?.text =
            context.getString(R.string.has_updated_his_profile_picture)
        setProfilePicture(
            pictureChange.userId,
            pictureChange.avatar,
            pictureChange.gender,
            name,
            holder.profilePictureImageView,
            true,
            null,
            false
        )
        var timeUpdate = pictureChange.timestamp
        if (timeUpdate.isNullOrEmpty())
            timeUpdate = "0"
        setUpdatedText(
            holder,
            timeUpdate
        )

        // Same cast-or-"HUMAN" fallback as the contact rows.
        val userType: String = try {
            pictureChange.userType as String
        } catch (e: Exception) {
            e.printStackTrace()
            "HUMAN"
        }

        holder.itemView.setOnClickListener {
            listener.onProfileItemClicked(
                pictureChange.key,
                pictureChange.userId,
                position,
                name,
                userType
            )
        }
    }


    /**
     * The holder subclasses do not inherit from each other, so only one branch can match. A plain
     * base holder, made for unknown view types, shows the item's class name. A null item leaves
     * the recycled text unchanged.
     */
    override fun onBindViewHolder(holder: NewsFeedAdapterAdapterItemViewHolder, position: Int) {
        if (holder is NewsFeedNewLoginAdapterAdapterItemViewHolder) {
            setLoginHolder(holder, position)
        } else if (holder is NewsFeedFriendshipAdapterAdapterItemViewHolder) {
            setFriendshipHolder(holder, position)
        } else if (holder is NewsFeedProfilePictureChangeAdapterAdapterItemViewHolder) {
            setProfilePictureHolder(holder, position)
        } else if (holder is NewsFeedLikeChangeAdapterAdapterItemViewHolder) {
            setLikeChangeHolder(holder, position)
        } else if (holder is NewsFeedCommentAdapterAdapterItemViewHolder) {
            setCommentHolder(holder, position)
        } else if (holder is NewsFeedMentionAdapterAdapterItemViewHolder) {
            setMentionHolder(holder, position)
        } else if (holder is NewsFeedCampaignAdapterAdapterItemViewHolder) {
            setCampaignHolder(holder, position)
        } else {
            val fallbackItem = items[position].item
            if (fallbackItem != null) {
                holder.notificationTextView.text = fallbackItem.javaClass.name
            }
        }
    }

    /**
     * Maps each view type to a layout and holder. These numbers must match the types stored in the
     * entries, and any other value falls back to the generic layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsFeedAdapterAdapterItemViewHolder {
        val v: View
        when (viewType) {
            8 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_comment, parent, false)
                return NewsFeedCommentAdapterAdapterItemViewHolder(v)
            }
            1 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_profile_picture_change, parent, false)
                return NewsFeedProfilePictureChangeAdapterAdapterItemViewHolder(v)
            }
            // Both types share the friendship layout. setFriendshipHolder then separates them by
            // type again.
            11, 1000 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_friendship, parent, false)
                return NewsFeedFriendshipAdapterAdapterItemViewHolder(v)
            }
            12 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_newlogin, parent, false)
                return NewsFeedNewLoginAdapterAdapterItemViewHolder(v)
            }
            13 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notificacion_item_mention, parent, false)
                return NewsFeedMentionAdapterAdapterItemViewHolder(v)
            }
            10 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_like, parent, false)
                return NewsFeedLikeChangeAdapterAdapterItemViewHolder(v)
            }

            14 -> {
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_campaign, parent, false)
                return NewsFeedCampaignAdapterAdapterItemViewHolder(v)
            }

            else -> {
                // The base holder has no message views, so only the title, avatar and time views
                // are available to it.
                v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item_layout, parent, false)
                return NewsFeedAdapterAdapterItemViewHolder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Reads the stored type, so the numbers in onCreateViewHolder and setFriendshipHolder depend
     * on what the data layer writes here.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Replaces one entry and rebinds only that row. The index must already exist in the list, or
     * the set throws IndexOutOfBoundsException.
     */
    fun swapItems(currentPositionClicked: Int, newsFeed: NewsFeedNotification) {
        items[currentPositionClicked] = newsFeed
        notifyItemChanged(currentPositionClicked)
    }

    /**
     * Empties and refills the same list instance, then redraws every row. An empty newItems leaves
     * an empty feed.
     */
    fun addAll(newItems: List<NewsFeedNotification>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Swaps in a fresh list instead of clearing the old one, so a list earlier passed to addAll by
     * reference is not affected.
     */
    fun clear() {
        items = arrayListOf()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): NewsFeedNotification {
        return items[position]
    }

    /**
     * Behaves exactly like addAll: full replacement followed by a full refresh.
     */
    fun loadNewNotifications(
        newList: List<NewsFeedNotification>
    ) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Every layout must contain notificationTextView, profilePictureImageView and
     * updateTimeTextView, because the !! throws while the holder is being built if one is missing.
     */
    open inner class NewsFeedAdapterAdapterItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val notificationTextView = itemView.findViewById<TextView>(R.id.notificationTextView)!!

        val profilePictureImageView = itemView.findViewById<ImageView>(R.id.profilePictureImageView)!!

        /**
         * The message slots start null here. Subclasses override them publicly with their own view
         * ids, and the bind code uses ?. so unset slots are skipped.
         */
        protected open var messageTextView: TextView? = null

        protected open var secondMessageTextView: TextView? = null

        //Use for Stuff like: New Message
        protected open var thirdMessageTextView: TextView? = null

        //Use for Stuff like: When login from other device
        protected open var fourthMessageTextView: TextView? = null

        val updateTimeTextView = itemView.findViewById<TextView>(R.id.updateTimeTextView)!!

        /**
         * Not asserted with !!, so layouts without a separator are allowed.
         */
        val separatorLine = itemView.findViewById<View>(R.id.separatorLine)
    }

    /**
     * Campaign views are all nullable and none of the message slots are overridden.
     * setCampaignHolder only touches these fields and the base views.
     */
    inner class NewsFeedCampaignAdapterAdapterItemViewHolder(itemView: View) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        val boxCampaign: LinearLayout? = itemView.findViewById(R.id.boxCampaign)
        val iconCampaign: ImageView? = itemView.findViewById(R.id.iconTypeCampaign)
        val txtTypeCampaign: TextView? = itemView.findViewById(R.id.txtTypeCampaign)
        val iconNotificationCampaign: ImageView? = itemView.findViewById(R.id.iconNotificationCampaign)
        val txtCampaign: TextView? = itemView.findViewById(R.id.txtCampaign)
        val boxLearnMore: LinearLayout? = itemView.findViewById(R.id.boxLearnMore)
    }


    /**
     * Reuses the notificationTextView id for secondMessageTextView, so the base field and this
     * slot point at the same view.
     */
    inner class NewsFeedMentionAdapterAdapterItemViewHolder(
        itemView: View
    ) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        public override var messageTextView: TextView? = itemView.findViewById(R.id.descriptionTextViewForMention)
        public override var secondMessageTextView: TextView? = itemView.findViewById(R.id.notificationTextView)
        public override var thirdMessageTextView: TextView? = itemView.findViewById(R.id.newMessage)
        var boxMention: RelativeLayout? = itemView.findViewById(R.id.boxMention)
        var nameGroup: TextView? = itemView.findViewById(R.id.nameGroup)
    }

    /**
     * The message slot holds the like/dislike wording and the second slot holds the original
     * message. boxLike is required by !!.
     */
    inner class NewsFeedLikeChangeAdapterAdapterItemViewHolder(
        itemView: View
    ) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        public override var messageTextView: TextView? = itemView.findViewById(R.id.likeDislike)
        public override var secondMessageTextView: TextView? = itemView.findViewById(R.id.likeDislikeMessage)
        val boxLike: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.boxLike)!!
    }

    /**
     * Message, original text and new comment go to the three slots. boxComment is optional.
     */
    inner class NewsFeedCommentAdapterAdapterItemViewHolder(
        itemView: View
    ) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        public override var messageTextView: TextView? = itemView.findViewById(R.id.descriptionTextViewForComment)
        public override var secondMessageTextView: TextView? = itemView.findViewById(R.id.originalMessage)
        public override var thirdMessageTextView: TextView? = itemView.findViewById(R.id.newMessage)
        var boxComment: RelativeLayout? = itemView.findViewById(R.id.boxComment)
    }

    /**
     * Shared by new-contact and removed-contact rows. The slots hold the user name and company,
     * and boxFriendShip is required.
     */
    inner class NewsFeedFriendshipAdapterAdapterItemViewHolder(
        itemView: View
    ) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        public override var messageTextView: TextView? = itemView.findViewById(R.id.userName)
        public override var secondMessageTextView: TextView? = itemView.findViewById(R.id.userCompany)
        val boxFriendShip: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.boxFriendShip)!!
    }

    /**
     * All four slots are bound, because login rows show wording, device, location and IP.
     */
    inner class NewsFeedNewLoginAdapterAdapterItemViewHolder(
        itemView: View
    ) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        public override var messageTextView: TextView? = itemView.findViewById(R.id.messageTextView)
        public override var secondMessageTextView: TextView? = itemView.findViewById(R.id.deviceName)
        public override var thirdMessageTextView: TextView? = itemView.findViewById(R.id.deviceLocation)
        public override var fourthMessageTextView: TextView? = itemView.findViewById(R.id.deviceIp)
        val boxNewLogin: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.boxNewLogin)!!
    }

    /**
     * Only the first message slot is bound, and boxPictureChange is required by !!.
     */
    inner class NewsFeedProfilePictureChangeAdapterAdapterItemViewHolder(
        itemView: View
    ) : NewsFeedAdapterAdapterItemViewHolder(itemView) {
        public override var messageTextView: TextView? = itemView.findViewById(R.id.descriptionTextView)
        val boxPictureChange: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.boxPictureChange)!!
    }

    /**
     * Callbacks the hosting screen implements. position is the adapter index at bind time, and
     * itemKey comes from the item's key, or is empty for avatar taps on GPS_TRACKER and IP_WEBCAM.
     */
    interface NewsfeedInterface {
        fun onProfileItemClicked(
            itemKey: String?,
            sbcode: String?,
            position: Int,
            name: String,
            userType: String
        )

        fun onMentionItemClicked(
            itemKey: String?,
            messageId: String?,
            nfItem: NFItemMentionSt,
            position: Int,
            sbcodeGroup: String
        )

        /**
         * nfItem receives the comment, like or mention model unchanged, so the receiver must check
         * its type before using it.
         */
        fun onMessageItemClicked(
            itemKey: String?,
            messageId: String?,
            nfItem: Any,
            position: Int
        )
    }
}
