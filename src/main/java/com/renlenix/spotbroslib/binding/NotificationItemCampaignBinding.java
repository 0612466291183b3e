/*
 * Binds the campaign notification item: a LinearLayout root reused as campaignBox, with a
 * learn-more box, three icons, a separator line and three text views located by ID. inflate and
 * inflateAttached create the item and pass it to bind. bind checks each child in turn and returns
 * a fully populated binding or throws NullPointerException naming the first absent ID.
 */
package com.renlenix.spotbroslib.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class NotificationItemCampaignBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the root itself, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout campaignBox;

    @NonNull
    public final LinearLayout learnMoreBox;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final ImageView notificationIcon;

    @NonNull
    public final ImageView typeIcon;

    /**
     * Held as a plain View and read from R.id.separatorLine.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView campaignText;

    @NonNull
    public final TextView learnMoreText;

    @NonNull
    public final TextView typeText;

    private NotificationItemCampaignBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxCampaign,
                                            @NonNull LinearLayout boxLearnMore, @NonNull ImageView iconArrow,
                                            @NonNull ImageView iconNotificationCampaign,
                                            @NonNull ImageView iconTypeCampaign, @NonNull View separatorLine,
                                            @NonNull TextView txtCampaign, @NonNull TextView txtLearnMore,
                                            @NonNull TextView txtTypeCampaign) {
        this.rootView = rootView;
        campaignBox = boxCampaign;
        learnMoreBox = boxLearnMore;
        arrowIcon = iconArrow;
        notificationIcon = iconNotificationCampaign;
        typeIcon = iconTypeCampaign;
        separator = separatorLine;
        campaignText = txtCampaign;
        learnMoreText = txtLearnMore;
        typeText = txtTypeCampaign;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static NotificationItemCampaignBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and attachment, when asked for, happens
        // through addView, so bind always receives the item root. attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.notification_item_campaign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationItemCampaignBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting first means a root that is not a LinearLayout throws ClassCastException
            // before any child lookup. The same reference later fills both rootView and
            // campaignBox.
            LinearLayout campaignBox = (LinearLayout) rootView;
            // Checks run in the order boxLearnMore, iconArrow, iconNotificationCampaign,
            // iconTypeCampaign, separatorLine, txtCampaign, txtLearnMore, txtTypeCampaign. Each
            // one assigns id first, so a null result leaves id naming that view. For example, if
            // only txtLearnMore is absent, the error names R.id.txtLearnMore.
            id = R.id.boxLearnMore;
            LinearLayout learnMoreBox = rootView.findViewById(id);
            if (learnMoreBox != null) {
                id = R.id.iconArrow;
                ImageView iconArrow = rootView.findViewById(id);
                if (iconArrow != null) {
                    id = R.id.iconNotificationCampaign;
                    ImageView iconNotificationCampaign = rootView.findViewById(id);
                    if (iconNotificationCampaign != null) {
                        id = R.id.iconTypeCampaign;
                        ImageView iconTypeCampaign = rootView.findViewById(id);
                        if (iconTypeCampaign != null) {
                            id = R.id.separatorLine;
                            View separatorLine = rootView.findViewById(id);
                            if (separatorLine != null) {
                                id = R.id.txtCampaign;
                                TextView campaignText = rootView.findViewById(id);
                                if (campaignText != null) {
                                    id = R.id.txtLearnMore;
                                    TextView learnMoreText = rootView.findViewById(id);
                                    if (learnMoreText != null) {
                                        id = R.id.txtTypeCampaign;
                                        TextView typeText = rootView.findViewById(id);
                                        if (typeText != null) {
                                            // The root is cast a second time here, but both casts
                                            // see the same object, so this one cannot fail once
                                            // the first has passed.
                                            return new NotificationItemCampaignBinding((LinearLayout) rootView, campaignBox,
                                                    learnMoreBox, iconArrow, iconNotificationCampaign, iconTypeCampaign,
                                                    separatorLine, campaignText, learnMoreText, typeText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Only the labelled break leads here, with id holding the ID that failed. getResourceName
        // expands it into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
