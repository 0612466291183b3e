/*
 * Converts news feed items between their typed model objects and the NewsFeedItemRow form stored
 * in the database. Going to the row, mapEntityToModel dispatches on the item's runtime class,
 * copies it into a fresh instance of that class and stores its serialized JSON next to id, type,
 * creation time, numeric user id and state. Going back, mapModelToEntity runs the stored JSON
 * through NewsfeedParser to learn the item's class, then reads the same JSON again with Gson into
 * that class. Both directions handle the same eight item classes.
 */
package app.mapper

import json.buffer.JsonBuffer
import com.app.model.entityModel.AdvertPostItem
import com.app.model.entityModel.CommentItem
import com.app.model.entityModel.LikeItem
import com.app.model.entityModel.LocationPostItem
import com.app.model.entityModel.MediaPostItem
import com.app.model.entityModel.NewLoginItem
import com.app.model.entityModel.PhotoPostItem
import com.app.model.entityModel.RemovedContactItem
import app.newsfeed.parse.NewsfeedParser
import com.google.gson.Gson
import com.renlenix.database.entitiesDB.NewsFeedItemRow

class NewsFeedMapper {
    /**
     * Takes Any so callers can pass any feed item; the when checks classes in order and the first
     * matching branch wins. Every known branch follows one pattern: rebuild the item field by
     * field with its constructor, then fill the row from the copy. The user id goes through !!, so
     * a null userId throws a NullPointerException before any row is built; it is then narrowed
     * with toInt(). The itemJson column comes from the item's own serialize call on a new
     * JsonBuffer, and mapModelToEntity later reads it back.
     */
    fun mapEntityToModel(item: Any) : NewsFeedItemRow {
        when (item) {
            is PhotoPostItem -> {
                // Copies the photo post using the constructor's argument order; a field added to
                // PhotoPostItem has to be added here and in the matching branch of
                // mapModelToEntity, or it is dropped on the way through the row.
                val obj = PhotoPostItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.text,
                    item.photoUrl,
                    item.thumbnailUrl,
                    item.extraData,
                    item.state)

                // Row arguments are id, type, createdAt, user id, JSON and state, and every branch
                // below passes them in this same order.
                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is AdvertPostItem -> {
                val obj = AdvertPostItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.extraData,
                    item.state
                )

                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is LocationPostItem -> {
                val obj = LocationPostItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.place,
                    item.latitude,
                    item.longitude,
                    item.extraData,
                    item.state);

                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is RemovedContactItem -> {

                val obj = RemovedContactItem(item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.post,
                    item.images,
                    item.extraData,
                    item.state)

                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is MediaPostItem -> {

                val obj = MediaPostItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.post,
                    item.images,
                    item.links,
                    item.extraData,
                    item.state)

                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is LikeItem -> {

                // LikeItem's constructor takes post before user, so these arguments follow that
                // order rather than the one used by the other branches.
                val obj = LikeItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.post,
                    item.user,
                    item.postAuthor,
                    item.postId,
                    item.extraData,
                    item.state);


                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is CommentItem -> {

                val obj = CommentItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.extraData,
                    item.state
                )

                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                );
            }
            is NewLoginItem -> {
                val obj = NewLoginItem(
                    item.id,
                    item.type,
                    item.userId,
                    item.createdAt,
                    item.user,
                    item.extraData,
                    item.state
                )

                return NewsFeedItemRow(
                    obj.id,
                    obj.type,
                    obj.createdAt,
                    obj.userId!!.toInt(),
                    obj.serialize(JsonBuffer()),
                    obj.state
                )
            }
            else -> {
                // unknown item types map to a row filled with -1 and nulls
                return NewsFeedItemRow(-1, null, -1, -1, null, -1);
            }
        }
    }

    /**
     * Rebuilds the news feed model object stored in the given row.
     */
    fun mapModelToEntity(newsFeed: NewsFeedItemRow) : Any {
        // Assigned once below from the parser; its runtime class alone picks the when branch,
        // while the returned value is built from Gson's reading of the JSON.
        var parsedObject: Any;
        // The stored itemJson is passed through serializeNewsfeedItem with a fresh JsonBuffer, and
        // the resulting string is what both NewsfeedParser and Gson read, so the two parses see
        // identical text.
        val strJson = NewsfeedParser().serializeNewsfeedItem(newsFeed.itemJson,
             JsonBuffer());

        // parseNewsfeedItem is used here to learn the item's class; for the eight known classes
        // its result is replaced below.
        parsedObject = NewsfeedParser().parseNewsfeedItem(strJson);

        val jsonMapper = Gson();
        // Starting from the parser's result means a class outside the eight branches falls through
        // the empty else and is returned unchanged instead of being read by Gson.
        var entity: Any = parsedObject;

        when(parsedObject) {
             is PhotoPostItem -> {
                 // Gson fills a PhotoPostItem straight from the JSON text, matching JSON keys to
                 // the class's fields by name or by their serialization annotations; the
                 // constructor call then copies those fields into a fresh object, as
                 // mapEntityToModel does.
                 val obj = jsonMapper.fromJson(strJson, PhotoPostItem::class.java);
                 entity = PhotoPostItem(
                     obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.user,
                     obj.text,
                     obj.photoUrl,
                     obj.thumbnailUrl,
                     obj.extraData,
                     obj.state)
             }
            is AdvertPostItem -> {
                 val obj = jsonMapper.fromJson(strJson, AdvertPostItem::class.java);
                 entity = AdvertPostItem(
                     obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.user,
                     obj.extraData,
                     obj.state)
             }
            is LocationPostItem -> {
                 val obj = jsonMapper.fromJson(strJson, LocationPostItem::class.java);
                 entity = LocationPostItem(
                     obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.user,
                     obj.place,
                     obj.latitude,
                     obj.longitude,
                     obj.extraData,
                     obj.state)
             }
            is RemovedContactItem -> {
                 val obj = jsonMapper.fromJson(strJson, RemovedContactItem::class.java);
                 entity = RemovedContactItem(obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.user,
                     obj.post,
                     obj.images,
                     obj.extraData,
                     obj.state)
             }
            is MediaPostItem -> {
                 val obj = jsonMapper.fromJson(strJson, MediaPostItem::class.java);
                 entity = MediaPostItem(
                     obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.user,
                     obj.post,
                     obj.images,
                     obj.links,
                     obj.extraData,
                     obj.state)
             }
            is LikeItem -> {
                 // As in mapEntityToModel, post comes before user here to match LikeItem's
                 // constructor.
                 val obj = jsonMapper.fromJson(strJson, LikeItem::class.java);
                 entity = LikeItem(
                     obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.post,
                     obj.user,
                     obj.postAuthor,
                     obj.postId,
                     obj.extraData,
                     obj.state);
            }
            is CommentItem -> {
                 val obj = jsonMapper.fromJson(strJson, CommentItem::class.java);
                 entity = CommentItem(
                     obj.id,
                     obj.type,
                     obj.userId,
                     obj.createdAt,
                     obj.user,
                     obj.extraData,
                     obj.state);
            }
            is NewLoginItem -> {
                val obj = jsonMapper.fromJson(strJson, NewLoginItem::class.java);
                entity = NewLoginItem(
                    obj.id,
                    obj.type,
                    obj.userId,
                    obj.createdAt,
                    obj.user,
                    obj.extraData,
                    obj.state);
            }
            else -> {}
         }

        // Example: a row whose JSON parses to a LikeItem returns a new LikeItem built from Gson's
        // copy, while a row whose JSON parses to any other class returns that parsed object
        // itself.
        return entity;
    }
}
