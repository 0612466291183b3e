/*
 * Converts newsfeed items between JSON and model objects, and reads shared fields from an item
 * whose class is known only at runtime. parseNewsfeedItem reads the JSON once as NFItemSt to get
 * the type, then reads it again as the matching concrete class. The key, timestamp and type
 * getters each test the same eight classes in the same order, and getNewsfeedBasicItem combines
 * their results into an NFItemSt. serializeNewsfeedItemType writes an item back through its own
 * serialize method into a MessageBuffer the caller supplies. The class keeps no state between
 * calls, and each parse creates new Gson instances.
 */
package app.newsfeed.parse

import com.google.gson.Gson
import app.api.contract.MessageBuffer
import app.net.http.TextFormat
import com.app.model.entityModel.AdvertPostItem
import com.app.model.entityModel.CommentItem
import com.app.model.entityModel.LocationPostItem
import com.app.model.entityModel.MediaPostItem
import com.app.model.entityModel.NFItemLikeSt
import com.app.model.entityModel.NFItemSt
import com.app.model.entityModel.NewLoginItem
import com.app.model.entityModel.PhotoPostItem
import com.app.model.entityModel.RemovedContactItem
import org.json.JSONException

class NewsfeedParser {
    /**
     * These values are instance properties rather than constants, so code needs a NewsfeedParser
     * instance to read them. The when in parseNewsfeedItem tests plain number literals and does
     * not read these properties.
     */
    val NF_ITEM_TYPE_REMOVED_CONTACT = 1000
    val NF_ITEM_TYPE_USER_JOINED_GROUP = 2
    val NF_ITEM_TYPE_VOTE = 4
    val NF_ITEM_TYPE_USER_LEFT_GROUP = 3
    val NF_ITEM_TYPE_STATUS_UPDATE = 6
    val NF_ITEM_TYPE_COMMENT = 8
    val NF_ITEM_TYPE_LIKE = 10
    val NF_ITEM_TYPE_FRIENDSHIP = 11
    val NF_ITEM_TYPE_NEW_LOGIN = 12
    val NF_ITEM_TYPE_KICK_BAN = 9
    val NF_ITEM_TYPE_PROFILE_PIC_CHANGE = 1
    val NF_ITEM_TYPE_INVALID = 0

    /**
     * The timestamp is turned into a String, so an item of an unlisted class becomes an NFItemSt
     * with a null key, the text "0" and type -1.
     */
    fun getNewsfeedBasicItem(item: Any?): NFItemSt? {
        return NFItemSt(getNewsfeedItemKey(item), getNewsfeedItemTimestamp(item).toString(), getNewsfeedItemType(item))
    }

    /**
     * The first matching class sets the key, and any other object, or null, returns null.
     */
    fun getNewsfeedItemKey(item: Any?): String? {
        var key: String? = null
        if (item is MediaPostItem) {
            key = item.key
        } else if (item is CommentItem) {
            key = item.key
        } else if (item is NFItemLikeSt) {
            key = item.key
        } else if (item is AdvertPostItem) {
            key = item.key
        } else if (item is NewLoginItem) {
            key = item.key
        } else if (item is LocationPostItem) {
            key = item.key
        } else if (item is RemovedContactItem) {
            key = item.key
        } else if (item is PhotoPostItem) {
            key = item.key
        }

        return key
    }

    fun getNewsfeedItemTimestamp(item: Any?): Long {
        // The value stays 0 when no class matches.
        var timestamp: Long = 0
        try {
            if (item is MediaPostItem) {
                // If timestamp is null, !! throws a NullPointerException, and the catch below does
                // not handle it, so the exception reaches the caller.
                timestamp = item.timestamp!!.toLong()
            } else if (item is CommentItem) {
                timestamp = item.timestamp!!.toLong()
            } else if (item is NFItemLikeSt) {
                timestamp = item.timestamp!!.toLong()
            } else if (item is AdvertPostItem) {
                timestamp = item.timestamp!!.toLong()
            } else if (item is NewLoginItem) {
                timestamp = item.timestamp!!.toLong()
            } else if (item is LocationPostItem) {
                timestamp = item.timestamp!!.toLong()
            } else if (item is RemovedContactItem) {
                timestamp = item.timestamp!!.toLong()
            } else if (item is PhotoPostItem) {
                timestamp = item.timestamp!!.toLong()
            }
        } catch (e: NumberFormatException) {
            // a timestamp that is not a number leaves 0
        }

        return timestamp
    }

    fun getNewsfeedItemType(item: Any?): Int {
        // The value -1 is returned for null or an unlisted class, which keeps it apart from any
        // type value the parser handles.
        var type = -1
        if (item is MediaPostItem) {
            type = item.type
        } else if (item is CommentItem) {
            type = item.type
        } else if (item is NFItemLikeSt) {
            type = item.type
        } else if (item is AdvertPostItem) {
            type = item.type
        } else if (item is NewLoginItem) {
            type = item.type
        } else if (item is LocationPostItem) {
            type = item.type
        } else if (item is RemovedContactItem) {
            type = item.type
        } else if (item is PhotoPostItem) {
            type = item.type
        }

        return type
    }

    /**
     * The result is true only when like is exactly "1". Values such as "0", "true" or " 1" give
     * false.
     */
    fun isLike(item: NFItemLikeSt): Boolean {
        return if (!TextFormat.isNullOrEmpty(item.like) && "1" == item.like) true else false
    }

    fun NewsfeedParser() {}

    // Reads the basic item first, then re-reads the JSON as the concrete item class for its type
    @Throws(JSONException::class, Exception::class)
    fun parseNewsfeedItem(json: String?): Any {
        // Gson returns null for null or empty input, so reading type on the next line then throws.
        val basicItem = Gson().fromJson(json, NFItemSt::class.java)
        // For a type the when does not list, such as 2 or 9, the caller gets this NFItemSt back
        // unchanged.
        var parsedItem: Any = basicItem
        val it = basicItem.type
        // The JSON is parsed a second time as the concrete class. For example, {"type":10,...}
        // first yields an NFItemSt with type 10 and is then read as NFItemLikeSt.
        when (it) {
            1 -> {
                val item = Gson().fromJson(json, AdvertPostItem::class.java)
                // Each branch rebuilds the object through its constructor. Only the fields passed
                // to that constructor are kept, so any other field Gson filled is dropped.
                parsedItem = AdvertPostItem(item.id, item.key, item.timestamp, item.type, item.userId, item.userName, item.avatar)
            }
            4 -> {
                val locationPostItem = Gson().fromJson(json, LocationPostItem::class.java)
                parsedItem = LocationPostItem(locationPostItem.id, locationPostItem.key, locationPostItem.timestamp, locationPostItem.type, locationPostItem.userId, locationPostItem.userName, locationPostItem.avatar, locationPostItem.content, locationPostItem.targetId, locationPostItem.targetName)
            }
            6 -> {
                val removedContactItem = Gson().fromJson(json, RemovedContactItem::class.java)
                parsedItem = RemovedContactItem(removedContactItem.id, removedContactItem.key, removedContactItem.timestamp, removedContactItem.type, removedContactItem.userId, removedContactItem.userName, removedContactItem.avatar, removedContactItem.content, removedContactItem.targetId)
            }
            8 -> {
                val mediaItem = Gson().fromJson(json, MediaPostItem::class.java)
                parsedItem = MediaPostItem(mediaItem.id, mediaItem.key, mediaItem.timestamp, mediaItem.type, mediaItem.userId, mediaItem.userName, mediaItem.avatar, mediaItem.content, mediaItem.targetId, mediaItem.targetName)
            }
            10 -> {
                val likeItem = Gson().fromJson(json, NFItemLikeSt::class.java)
                parsedItem = NFItemLikeSt(likeItem.id, likeItem.key, likeItem.timestamp, likeItem.type, likeItem.userId, likeItem.userName, likeItem.avatar, likeItem.like, likeItem.targetId, likeItem.targetName)
            }
            11 -> {
                // A CommentItem keeps only seven constructor fields plus companyName, which is
                // copied afterwards in the also block.
                val commentItem = Gson().fromJson(json, CommentItem::class.java)
                // the friendship row (type 11) also shows the contact's company
                parsedItem = CommentItem(commentItem.id, commentItem.key, commentItem.timestamp, commentItem.type, commentItem.userId, commentItem.userName, commentItem.avatar)
                    .also { it.companyName = commentItem.companyName }
            }
            12 -> {
                val photoItem = Gson().fromJson(json, PhotoPostItem::class.java)
                parsedItem = PhotoPostItem(photoItem.id, photoItem.key, photoItem.timestamp, photoItem.type, photoItem.userId, photoItem.userName, photoItem.avatar, photoItem.content, photoItem.targetId, photoItem.targetName)
            }
            1000 -> {
                val item = Gson().fromJson(json, NewLoginItem::class.java)
                parsedItem = NewLoginItem(item.id, item.key, item.timestamp, item.type, item.userId, item.userName, item.avatar)
            }
            else -> {}
        }

        // The declared return type is Any, so callers must check the class, as the getters above
        // do.
        return parsedItem
    }

    /**
     * The type checks run in the same order as in the getters. Exceptions from serialize propagate
     * to the caller.
     */
    @Throws(Exception::class)
    fun serializeNewsfeedItemType(item: Any?, buffer: MessageBuffer): String? {
        // The result stays null for an unlisted class, including a plain NFItemSt returned by
        // parseNewsfeedItem for an unknown type.
        var json: String? = null
        if (item is MediaPostItem) {
            json = item.serialize(buffer)
        } else if (item is CommentItem) {
            json = item.serialize(buffer)
        } else if (item is NFItemLikeSt) {
            json = item.serialize(buffer)
        } else if (item is AdvertPostItem) {
            json = item.serialize(buffer)
        } else if (item is NewLoginItem) {
            json = item.serialize(buffer)
        } else if (item is LocationPostItem) {
            json = item.serialize(buffer)
        } else if (item is RemovedContactItem) {
            json = item.serialize(buffer)
        } else if (item is PhotoPostItem) {
            json = item.serialize(buffer)
        }

        return json
    }
}
