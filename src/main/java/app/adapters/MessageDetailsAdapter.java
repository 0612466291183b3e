/*
 * Shows the details of one message in a list. The rows are a snapshot bitmap, then a "read by"
 * header and its users, then a "received by" header and its users. setMessageAndReceipts flattens
 * these into DetailEntry rows, each tagged with one of three view types. getView switches on that
 * tag to inflate or reuse the matching layout, keeping view holders in tags for snapshot and user
 * rows. setMessageAndReceipts does not notify observers itself.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.facade.ApiFacade;
import app.model.UserStamp;
import app.net.http.TextFormat;

import com.renlenix.base.UrlHelper;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDetailsAdapter extends BaseAdapter {

    /**
     * value is a Bitmap for a snapshot row, a String for a header and a UserStamp for a user row;
     * getView casts by viewType, so the pairing must hold.
     */
    private static class DetailEntry {
        public DetailEntry(Object content, int type) {
            this.value = content;
            this.viewType = type;
        }

        final Object value;
        final int viewType;
    }

    private static final int VIEW_TYPE_SNAPSHOT = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_USER = 2;
    /**
     * The list needs every getItemViewType result to be in the range 0 to this count minus one;
     * types are 0, 1 and 2.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private List<DetailEntry> entries;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Fixed per adapter; it picks whether the snapshot aligns right (own message) or left.
     */
    private final boolean ownMessage;

    public MessageDetailsAdapter(Context ctx, boolean isOwnMessage) {
        // Only the application context is kept, and it serves both inflation and string lookup.
        context = ctx.getApplicationContext();
        inflater = LayoutInflater.from(context);
        ownMessage = isOwnMessage;
        entries = new ArrayList<>();
    }

    @Override
    public DetailEntry getItem(int position) {
        return entries.get(position);
    }

    private static class SnapshotViewHolder {
        ImageView snapshot;
    }

    private static class UserViewHolder {
        ImageView picture;
        TextView name;
        TextView time;
    }

    /**
     * Both headers are always added, even for null or empty lists; for example, one reader and no
     * receivers give four rows: snapshot, "read by", the reader, "received by".
     */
    public void setMessageAndReceipts(Bitmap message, List<UserStamp> usersThatRead, List<UserStamp> usersThatReceived) {
        if (entries != null) {
            entries.clear();
        } else {
            entries = new ArrayList<>();
        }

        entries.add(new DetailEntry(message, VIEW_TYPE_SNAPSHOT));

        entries.add(new DetailEntry(context.getString(R.string.read_by), VIEW_TYPE_HEADER));
        if (usersThatRead != null && !usersThatRead.isEmpty()) {
            for (UserStamp user : usersThatRead) {
                entries.add(new DetailEntry(user, VIEW_TYPE_USER));
            }
        }

        entries.add(new DetailEntry(context.getString(R.string.received_by), VIEW_TYPE_HEADER));
        if (usersThatReceived != null && !usersThatReceived.isEmpty()) {
            for (UserStamp user : usersThatReceived) {
                entries.add(new DetailEntry(user, VIEW_TYPE_USER));
            }
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    /**
     * The list passes a convertView only of the same view type as the row, which is what lets the
     * tag and TextView casts below hold.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SnapshotViewHolder snapshotViewHolder = null;

        UserViewHolder userViewHolder = null;

        View view = null;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SNAPSHOT:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.message_details_snapshot, parent, false);
                    snapshotViewHolder = new SnapshotViewHolder();
                    snapshotViewHolder.snapshot = view.findViewById(R.id.snapshot);
                    view.setTag(snapshotViewHolder);
                } else {
                    view = convertView;
                    snapshotViewHolder = (SnapshotViewHolder) convertView.getTag();
                }

                snapshotViewHolder.snapshot.setImageBitmap((Bitmap) getItem(position).value);

                // добавим вставку в правую или левую часть экрана в зависимости от направления сообщения
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) snapshotViewHolder.snapshot.getLayoutParams();
                // addRule sets the rule on the existing params, and since ownMessage never
                // changes, a reused row gets the same rule again.
                lp.addRule(ownMessage ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                snapshotViewHolder.snapshot.setLayoutParams(lp);

                return view;
            case VIEW_TYPE_HEADER:
                TextView header = null;
                if (convertView == null) {
                    header = (TextView) inflater.inflate(R.layout.message_details_header, parent, false);
                } else {
                    header = (TextView) convertView;
                }

                header.setText((String) getItem(position).value);
                return header;
            case VIEW_TYPE_USER:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.message_details_user, parent, false);
                    userViewHolder = new UserViewHolder();

                    userViewHolder.picture = view.findViewById(R.id.picture);
                    userViewHolder.name = (TextView) view.findViewById(R.id.name);
                    userViewHolder.time = view.findViewById(R.id.time);

                    view.setTag(userViewHolder);
                } else {
                    view = convertView;
                    userViewHolder = (UserViewHolder) convertView.getTag();
                }

                UserStamp user = (UserStamp) getItem(position).value;

                String name = user.getUserName() + " " + user.getUserLastName();
                // The picture URL comes from the user's sbCode and profile picture MD5; the
                // locator type is sbcode in test mode and hash otherwise.
                String profilePictureUrl = ProfilePictureCache.getInstance(parent.getContext())
                        .getPictureUrl(user.getSbCode(), user.getUserProfilePicMd5(), name, user.getSbCode(), false,
                                ApiFacade.isTestMode() ? UrlHelper.LocatorType.sbcode : UrlHelper.LocatorType.hash);
                // When the URL is null or empty, no load starts and the ImageView is left as it
                // was.
                if (!TextFormat.isNullOrEmpty(profilePictureUrl) && !profilePictureUrl.isEmpty()) {
                    // A fixed "U" code picks the default picture passed with the URL.
                    ImageLoader.load(profilePictureUrl, ProfilePictureCache.getDefaultPictureForGender("U"), true,
                            parent.getContext(), userViewHolder.picture, null, null);
                }

                userViewHolder.name.setText(user.getUserName() + " " + user.getUserLastName());
                try {
                    // getTimeMs holds epoch milliseconds as text; null or non-numeric text makes
                    // parseLong throw NumberFormatException, which clears the time.
                    String dateTime = ViewUtils.MESSAGE_DATE_FORMAT_FULL.format(new Date(Long.parseLong(user.getTimeMs())));
                    userViewHolder.time.setText(dateTime);
                } catch (NumberFormatException e) {
                    userViewHolder.time.setText(null);
                }

                return view;
        }

        // Reached only for a view type outside the three constants.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
