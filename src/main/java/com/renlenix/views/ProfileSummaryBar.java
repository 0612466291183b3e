/*
 * Shows a profile's round picture and name for one of four kinds of entry, chosen by an integer
 * type that comes from XML or from code. The constructor reads the code, type and text color from
 * attributes and then calls bind(). bind() routes by type: self reads the session's first name,
 * contact and distribution query the contacts provider, and group queries the group spots
 * provider. Each provider loader returns whether a row was found, sets name and pictureMd5, and
 * calls refreshPicture, which fetches the picture URL from those fields later. setSbCode and
 * setType only store values, so bind() must run again to reload.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.facade.ApiFacade;
import app.net.http.TextFormat;
import com.renlenix.base.AppSessionManager;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.TextUtils2;

public class ProfileSummaryBar extends RelativeLayout {

    /**
     * Values for type; bind() switches on them, and any other value makes it return false without
     * loading anything.
     */
    public static final int TYPE_SELF = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_DISTRIBUTION = 3;

    private CircularImageView profilePicView;
    private TextView nameView;
    private String sbCode;
    private int type;

    private String name;
    private String pictureMd5;

    /**
     * Used only by getSessionId; it stays null until setActivityBase is called, and getSessionId
     * returns null until then.
     */
    private AppSessionManager activityBase = null;

    public ProfileSummaryBar(Context context) {
        this(context, null);
    }

    private String getSessionId() {
        if (activityBase != null) {
            return activityBase.getApi().getSessionId();
        }

        return null;
    }

    /**
     * Looks up the group row whose code equals sbCode and returns its name, type and picture hash
     * columns; a null sbCode yields a null cursor, which loadGroupData treats as not found.
     */
    private Cursor getSpotDataCursor() {
        if (sbCode == null) return null;

        String[] projection = new String[]{
                "tbRenleNixGroupSpotTableGSName",
                "tbRenleNixGroupSpotTableGSType",
                "tbSpotBrosGroupSpotTableGSProfilePicMD5"
        };

        // Defines a string to contain the selection clause
        String selectionClause = "tbRenleNixGroupSpotTableGSSBCode = ?";

        // Initializes an array to contain selection arguments
        String[] selectionArgs = new String[]{sbCode};

        return getContext().getContentResolver().query(RenleNixContract.GroupSpots.contentUri, projection, selectionClause, selectionArgs, null);
    }

    /**
     * Same lookup against contacts, returning first name, last name, gender and picture hash for
     * the row that matches sbCode.
     */
    private Cursor getUserDataCursor() {
        if (sbCode == null) return null;

        String[] projection = new String[]{
                "tbRenleNixContactsName",
                "tbRenleNixContactsLastName",
                "tbRenleNixContactsGender",
                "tbSpotBrosContactsProfilePicMd5"
        };

        // Defines a string to contain the selection clause
        String selectionClause = "tbRenleNixContactsSBCode = ?";

        // Initializes an array to contain selection arguments
        String[] selectionArgs = new String[]{sbCode};

        return getContext().getContentResolver().query(RenleNixContract.Contacts.contentUri, projection, selectionClause, selectionArgs, null);
    }

    /**
     * Distribution entries reuse the contact lookup, so they show the contact name and picture
     * stored for the same code.
     */
    private boolean loadContactFallback() {
        return loadContactData();
    }

    public ProfileSummaryBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Self entries need no code: the name comes from the user session, and no picture is requested
     * here.
     */
    private void loadSelfName() {
        name = new UserSession(null).getFirstName();
        nameView.setText(TextUtils2.linkifyText(name, nameView.getTextSize()));
    }

    /**
     * Reads only the first matching row, and the cursor is closed on both the found and not-found
     * paths. The group name is shown as plain text, while contact names are linkified.
     */
    private boolean loadGroupData() {
        Cursor cursor = getSpotDataCursor();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            // Called before the fields below are set, but the work is posted, so when this runs on
            // the UI thread the task reads the name and hash assigned later in this same call.
            refreshPicture();

            name = cursor.getString(cursor.getColumnIndex("tbRenleNixGroupSpotTableGSName")).trim();
            pictureMd5 = cursor.getString(cursor.getColumnIndex("tbSpotBrosGroupSpotTableGSProfilePicMD5")).trim();

            nameView.setText(name);

            cursor.close();
            return true;
        }

        if (cursor != null) cursor.close();
        return false;
    }

    private boolean loadContactData() {
        Cursor cursor = getUserDataCursor();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            refreshPicture();

            String firstName = cursor.getString(cursor.getColumnIndex("tbRenleNixContactsName")).trim();
            String lastName = cursor.getString(cursor.getColumnIndex("tbRenleNixContactsLastName")).trim();
            pictureMd5 = cursor.getString(cursor.getColumnIndex("tbSpotBrosContactsProfilePicMd5")).trim();

            // Both parts are trimmed first, so first name "A" and last name "B" give exactly "A
            // B".
            name = firstName + " " + lastName;
            nameView.setText(TextUtils2.linkifyText(name, nameView.getTextSize()));

            cursor.close();
            return true;
        }

        if (cursor != null) cursor.close();
        return false;
    }

    public void refreshPicture() {
        // Posting to the picture view defers the URL lookup and the image load to that view's
        // message queue instead of running them now.
        profilePicView.post(new Runnable() {
            @Override
            public void run() {
                // Group entries pass 3 and every other type passes 7 to getPictureResId; the
                // returned resource id goes to the loader along with the URL.
                int iconSize = (type == TYPE_GROUP) ? 3 : 7;

                // In test mode the picture is located by code, otherwise by hash.
                String url = ProfilePictureCache.getInstance(getContext()).getPictureUrl(sbCode, pictureMd5, name, sbCode, true, ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash);
                // A null or empty URL skips loading and leaves whatever the view already shows.
                if (!TextFormat.isNullOrEmpty(url)) {
                    ImageLoader.loadImage(url, ProfilePictureCache.getPictureResId(iconSize), true, getContext(), profilePicView, null, null);
                }
            }
        });
    }

    public void setActivityBase(AppSessionManager activityBase) {
        this.activityBase = activityBase;
    }

    /**
     * Returns true when data was loaded: always for self, and otherwise only when the query found
     * a row.
     */
    public boolean bind() {
        switch (type) {
            case TYPE_SELF:
                loadSelfName();
                return true;
            case TYPE_CONTACT:
                return loadContactData();
            case TYPE_GROUP:
                return loadGroupData();
            case TYPE_DISTRIBUTION:
                return loadContactFallback();
        }

        return false;
    }

    /**
     * The type defaults to TYPE_CONTACT and the text color to black when their attributes are
     * absent. bind() runs last, so a bar declared in XML with a code loads its data during
     * inflation.
     */
    public ProfileSummaryBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        inflate(getContext(), R.layout.profile_summary_bar, this);
        profilePicView = (CircularImageView) findViewById(R.id.profile_pic);
        nameView = (TextView) findViewById(R.id.name);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileSummaryBar, defStyle, 0);

        sbCode = a.getString(R.styleable.ProfileSummaryBar_profile_sbcode);
        type = a.getInt(R.styleable.ProfileSummaryBar_profile_type, TYPE_CONTACT);

        nameView.setTextColor(a.getColor(R.styleable.ProfileSummaryBar_text_color, Color.BLACK));

        a.recycle();

        bind();
    }

    public String getName() {
        return name;
    }

    public String getSbCode() {
        return sbCode;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only this bar and its children are released, not the rest of the hierarchy.
        RenlenixUtils.releaseViewResources(this);
        super.onDetachedFromWindow();
    }

    /**
     * Scales the bitmap to the picture view's current size once that view has been laid out;
     * before layout its width or height is 0, and the bitmap is set unscaled.
     */
    public void setPicture(Bitmap bitmap) {
        int width = profilePicView.getWidth();
        int height = profilePicView.getHeight();
        if (width > 0 && height > 0) {
            bitmap = BitmapUtils.scaleBitmap(bitmap, width, height, true, false);
        }
        profilePicView.setImageBitmap(bitmap);
    }

    /**
     * Stores the code only; call bind() afterwards to reload the name and picture.
     */
    public void setSbCode(String sbcode) {
        this.sbCode = sbcode;
    }

    /**
     * Changes only the stored type; bind() must run again for the change to take effect.
     */
    public void setType(int type) {
        this.type = type;
    }
}
