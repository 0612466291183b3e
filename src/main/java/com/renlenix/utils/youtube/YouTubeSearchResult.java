/*
 * Turns a JSON search response into a list of results that can travel through an Android Parcel.
 * parseSearchResults walks the response's "items" array and fills only title and description from
 * each entry, leaving user, thumbnail, views and duration empty. writeToParcel and the Parcel
 * constructor must keep the same field order for a result to survive the trip.
 */
package com.renlenix.utils.youtube;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeSearchResult implements Parcelable {

    /**
     * Returns an empty list when the text is not a JSON object or has no "items" array, because
     * the outer catch swallows that error.
     */
    public static List<YouTubeSearchResult> parseSearchResults(String jsonResult) throws JSONException {
        List<YouTubeSearchResult> searchResults = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(jsonResult);
            JSONArray items = result.getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {
                // Any failure inside this try is logged and skips only this entry, so later
                // entries still parse.
                try {
                    JSONObject entry = items.getJSONObject(i);
                    // getJSONObject and getString throw on a missing key, so an entry lacking
                    // id.videoId, snippet or title ends in the catch below.
                    String contentId = entry.getJSONObject("id").getString("videoId");
                    String description = null;
                    JSONObject snippet = entry.getJSONObject("snippet");
                    String title = snippet.getString("title");
                    // The description has its own try, so an entry without one is still kept with
                    // a null description.
                    try {
                        description = snippet.getString("description");
                    } catch (Exception ignored) {
                        // The description is optional.
                    }
                    String derUrl = "https://www.youtube.com/watch?v=" + contentId;
                    String thumbUrl = null;
                    // Thumbnail, views and duration are not read from the JSON, so each result
                    // gets null, 0 and 0 for them, and the user is null.
                    long views = 0;
                    long duration = 0;
                    // Skip entries missing the url or the title.
                    if (derUrl == null || title == null) {
                        continue;
                    }
                    searchResults.add(new YouTubeSearchResult(title, null, thumbUrl,
                            views, duration, description));
                } catch (Exception e) {
                    // A problem in the current video. Keep going with other videos.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Stop the parsing process in this edge case
        }
        return searchResults;
    }

    private String description;
    private String title;
    private String user;
    private long views, duration;
    private String thumbnailUri;

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public long getViews() {
        return views;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }
    
    /**
     * Android uses CREATOR to rebuild results, singly or as arrays, from a Parcel.
     */
    public static final Parcelable.Creator<YouTubeSearchResult> CREATOR = new Parcelable.Creator<YouTubeSearchResult>() {
        @Override
        public YouTubeSearchResult createFromParcel(Parcel in) {
            return new YouTubeSearchResult(in);
        }
        
        @Override
        public YouTubeSearchResult[] newArray(int size) {
            return new YouTubeSearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is description, duration, views, title, user, thumbnail URI; the Parcel
        // constructor reads back in exactly this order.
        dest.writeString(description);
        dest.writeLong(duration);
        dest.writeLong(views);
        dest.writeString(title);
        dest.writeString(user);
        dest.writeString(thumbnailUri);
    }

    /**
     * Only parseSearchResults calls this, always passing null for the user.
     */
    private YouTubeSearchResult(String title, String user, String thumbnailUri, long views, long duration, String description) {
        this.title = title;
        this.views = views;
        this.user = user;
        this.thumbnailUri = thumbnailUri;
        this.duration = duration;
        this.description = description;
    }

    private YouTubeSearchResult(Parcel in) {
        // Must mirror writeToParcel's order, or fields would be read into the wrong slots.
        description = in.readString();
        duration = in.readLong();
        views = in.readLong();
        title = in.readString();
        user = in.readString();
        thumbnailUri = in.readString();
    }
}
