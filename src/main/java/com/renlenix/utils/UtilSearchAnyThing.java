package com.renlenix.utils;

import android.content.Context;

import com.renlenix.base.AppSessionManager;
import com.renlenix.model.finallyEntities.ItemCategory;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.Attachment2;
import kotlin.Triple;

/**
 * Drive items found by the search screen (SearchAnyThingActivity): their category, local copy,
 * file URL, the image list the image viewer pages through, and opening a downloaded file.
 */
public class UtilSearchAnyThing {

    public static ItemCategory getCategory(String category) {
        return CategoryUtils.getItemCategory(category);
    }

    /** The path of the downloaded copy the database records for the item, or null. */
    public static String getLocalPath(Attachment2 item) {
        if (item.getAttachmentId() == null) {
            return null;
        }
        return AppSessionManager.getInstance().getDatabase().getLocalPath(item.getAttachmentId());
    }

    public static String getFileUrl(String attachmentId) {
        return CloudUtils.Companion.getCloudFileUrl(attachmentId);
    }

    /**
     * The images among the items: their URLs (the local copy where there is one), their names, and
     * the position of the tapped item among them.
     */
    public static Triple<ArrayList<String>, ArrayList<String>, Integer> getImagesInfo(List<Attachment2> items, Attachment2 item) {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        int position = 0;
        for (Attachment2 image : items) {
            if (getCategory(image.getCategory()) != ItemCategory.Image) {
                continue;
            }
            if (image == item || (image.getAttachmentId() != null && image.getAttachmentId().equals(item.getAttachmentId()))) {
                position = urls.size();
            }
            String url = getLocalPath(image);
            if (url == null) {
                url = getFileUrl(image.getAttachmentId());
            }
            urls.add(url != null ? url : "");
            names.add(image.getName() != null ? image.getName() : "");
        }
        return new Triple<>(urls, names, position);
    }

    public static void openFile(String path, Context context) {
        FileUtils.openFile(path, context);
    }
}
