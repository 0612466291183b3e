package com.renlenix.utils.youtube;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTube links: recognising them (youtube.com/watch?v=, youtu.be/, /embed/, /shorts/, /v/),
 * their 11-character video id, the watch URI and the preview picture.
 */
public class YoutubeUtils {

    private static final Pattern VIDEO_LINK = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})(?:[?&#/].*)?$");
    private static final Pattern VIDEO_ID = Pattern.compile("^[A-Za-z0-9_-]{11}$");

    public static boolean isYoutubeUrl(String url) {
        return url != null && VIDEO_LINK.matcher(url.trim()).matches();
    }

    public static boolean isYoutubeLink(String url) {
        return isYoutubeUrl(url);
    }

    /** The video id of a YouTube link, null for any other text. */
    public static String extractVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = VIDEO_LINK.matcher(url.trim());
        return m.matches() ? m.group(1) : null;
    }

    public static String videoIdFromUrl(String url) {
        return extractVideoId(url);
    }

    public static String thumbnailUrl(String videoId) {
        return "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
    }

    /** The watch URI of a link or of a bare video id. */
    public static Uri watchUri(String linkOrId) {
        String id = linkOrId != null && VIDEO_ID.matcher(linkOrId).matches() ? linkOrId : extractVideoId(linkOrId);
        return Uri.parse("https://www.youtube.com/watch?v=" + id);
    }

    public static Uri getVideoUri(String linkOrId) {
        return watchUri(linkOrId);
    }
}
