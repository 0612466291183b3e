/*
 * Works on the integer type codes carried by Event objects. getEventKey casts an event to the
 * request class that goes with its code and returns one identifying string from it, or null for
 * codes it does not list. isSpecialEvent sorts codes against a fixed set, and three of those codes
 * are decided by a field of the event. isAidlEventType tests a numeric range, and getTargetSBCode
 * picks a user locator by runtime class. The TYPE_ constants name a run of consecutive codes, five
 * of which EventParser in AidlEvent switches on.
 */
package com.renlenix.api.core;

import app.api.contract.Event;
import app.net.command.BanUserFromGroupRequest;
import app.net.command.ContactRequestNotification;
import app.net.command.FollowAppRequest;
import app.net.command.ForwardMessageRequest;
import app.net.command.GetGroupSpotMembersRequest;
import app.net.command.GetMessagesSinceRequest;
import app.net.command.GetMessagesTill;
import app.net.command.GetProfileRequest;
import app.net.command.GetSbCodeVotesRequest;
import app.net.command.GroupSpotInvitation;
import app.net.command.InviteContactsToGroupSpot;
import app.net.command.ListGroupAdminsRequest;
import app.net.command.ListGroupBansRequest;
import app.net.command.MakeGroupAdminRequest;
import app.net.command.PingContactRequest;
import app.net.command.PromoteGroupToPublic;
import app.net.command.RemoveGroupAdminRequest;
import app.net.command.SendContactRequestResponse;
import app.net.command.SendMessageRequest;
import app.net.command.SendMessageToGroupSpot;
import app.net.command.UnbanUserFromGroupRequest;

import com.renlenix.utils.RenlenixUtils;

public class EventTypes {
    /**
     * TYPE_0 through TYPE_20 are consecutive, each one more than the last, from 352321536 to
     * 352321556.
     */
    public static final int TYPE_0 = 352321536;
    public static final int TYPE_1 = 352321537;
    public static final int TYPE_2 = 352321538;
    public static final int TYPE_3 = 352321539;
    public static final int TYPE_4 = 352321540;
    public static final int TYPE_5 = 352321541;
    public static final int TYPE_6 = 352321542;
    public static final int TYPE_7 = 352321543;
    public static final int TYPE_8 = 352321544;
    public static final int TYPE_9 = 352321545;
    public static final int TYPE_10 = 352321546;
    public static final int TYPE_11 = 352321547;
    public static final int TYPE_12 = 352321548;
    public static final int TYPE_13 = 352321549;
    public static final int TYPE_14 = 352321550;
    public static final int TYPE_15 = 352321551;
    public static final int TYPE_16 = 352321552;
    public static final int TYPE_17 = 352321553;
    public static final int TYPE_18 = 352321554;
    public static final int TYPE_19 = 352321555;
    /**
     * Exclusive upper bound for isAidlEventType; it is not part of the TYPE_ run even though it is
     * declared among those constants.
     */
    public static final int TYPE_RANGE_END = 385880063;
    public static final int TYPE_20 = 352321556;

    /**
     * Each cast assumes the event's class matches its code, and a mismatch throws
     * ClassCastException. For the four admin and ban codes, the user locator is returned only when
     * isValidToken accepts it and null otherwise.
     */
    public static String getEventKey(Event event) {
        String result = null;
        switch(event.getEventType()) {
        case 285212693:
            result = ((GetProfileRequest)event).getSbCode();
            break;
        case 285212697:
            result = ((SendMessageRequest)event).getMsgUniqueId();
            break;
        case 285212737:
            result = ((SendMessageToGroupSpot)event).getSbCode();
            break;
        case 285212695:
            result = ((PingContactRequest)event).getSbCode();
            break;

        case 285212725:
            result = ((GetSbCodeVotesRequest)event).getSbCode();
            break;

        case 285212733:
            result = ((GetMessagesSinceRequest)event).getSbCode();
            break;

        case 285212735:
            result = ((GetMessagesTill)event).getSbCode();
            break;

        case 285212755:
            result = ((GetGroupSpotMembersRequest)event).getGroupSpotCode();
            break;

        case 285212859:
            MakeGroupAdminRequest mga = ((MakeGroupAdminRequest)event);
            if(RenlenixUtils.isValidToken(mga.getUserLocator())) {
                result = mga.getUserLocator();
            }
            break;

        case RemoveGroupAdminRequest.REMOVE_GROUP_ADMIN:
            RemoveGroupAdminRequest rmga = ((RemoveGroupAdminRequest)event);
            if(RenlenixUtils.isValidToken(rmga.getUserLocator())) {
                result = rmga.getUserLocator();
            }

            break;
        case 285212863:
            result = ((ListGroupAdminsRequest)event).getGroupSbCode();
            break;

        case 285212865:
            BanUserFromGroupRequest ban = ((BanUserFromGroupRequest) event);
            if(RenlenixUtils.isValidToken(ban.getUserLocator())) {
                result = ban.getUserLocator();
            }
            break;

        case 285212867:
            UnbanUserFromGroupRequest unban = ((UnbanUserFromGroupRequest) event);
            if(RenlenixUtils.isValidToken(unban.getUserLocator())) {
                result = unban.getUserLocator();
            }
            break;

        case 285212869:
            result = ((ListGroupBansRequest) event).getGroupCode();
            break;

        case 285212815:
            result = ((PromoteGroupToPublic)event).getSbCode();
            break;

        case 285212871:
            result = ((InviteContactsToGroupSpot)event).getGroupSbCode();
            break;

        case 285212775:
            result = ((ForwardMessageRequest)event).getSbCode();
            break;

        case 285212881:
            result = ((FollowAppRequest)event).getAppSBCode();
            break;
        }

        return result;
    }

    /**
     * Returns true for a fixed list of codes. Three codes depend on the event: an already-contact
     * notification, a response whose contacts are done, and an invitation whose type is G in
     * either case, so "g" also counts. Any other code gives false.
     */
    public static boolean isSpecialEvent(Event event) {

        switch(event.getEventType()) {
        case 1048581:
        case 285212686:
        case 285212690:
        case 285212694:
        case 285212702:
        case 285212706:
        case 285212732:
        case 285212740:
        case 285212742:
        case 285212748:
        case 285212812:
        case 285212816:
        case 285212818:
        case 285212860:
        case 285212862:
        case 285212872:
        case 385875973:
        case 385875983:
        case 385875989:
        case 385875990:
        case 536870926:
        case 536870929:
        case 536870957:
        case 536870981:
        case 536870999:
        case 536871026:
        case 536871035:
        case 536871044:
        case 536871050:
        case 553648151:
            return true;
        case 285212688:
            return ((ContactRequestNotification) event).getAlreadyContact();
        case 385875972:
            return ((SendContactRequestResponse) event).getContactsDone();
        case 385875982:{
            GroupSpotInvitation inv = ((GroupSpotInvitation) event);
            return inv.getType().equalsIgnoreCase("G");
        }
        default:
                return false;
        }
    }

    /**
     * Half-open range: 385875968 is accepted and TYPE_RANGE_END itself is not. All TYPE_0 to
     * TYPE_20 values lie below the lower bound, so they give false.
     */
    public static boolean isAidlEventType(int eventType) {
        return eventType >= 385875968 && eventType < TYPE_RANGE_END;
    }

    /**
     * The sbcode of the user a group admin or ban request is about (its user locator), or null
     * for any other request.
     */
    public static String getTargetSBCode(final Object request) {
        // Chooses by runtime class rather than type code and, unlike getEventKey, does not check
        // isValidToken; any other object, including null, gives null.
        if (request instanceof app.net.command.MakeGroupAdminRequest) {
            return ((app.net.command.MakeGroupAdminRequest) request).getUserLocator();
        }
        if (request instanceof app.net.command.RemoveGroupAdminRequest) {
            return ((app.net.command.RemoveGroupAdminRequest) request).getUserLocator();
        }
        if (request instanceof app.net.command.BanUserFromGroupRequest) {
            return ((app.net.command.BanUserFromGroupRequest) request).getUserLocator();
        }
        if (request instanceof app.net.command.UnbanUserFromGroupRequest) {
            return ((app.net.command.UnbanUserFromGroupRequest) request).getUserLocator();
        }
        return null;
    }
}
