/*
 * Turns each client API operation into a request object and hands it to the single abstract
 * execute method. Each public method logs a fixed debug line, builds the request from its
 * arguments unchanged, and returns the long that execute gives back. A subclass therefore decides
 * how requests are sent and what that number means.
 */
package app.api.client2;

import app.api.client.ApiClient;
import app.api.contract.PhpEvent;
import app.net.http.Logger2;
import app.protocol.message.GetS3CredentialsCommand;
import app.protocol.message.ListGroupAdminsRequest;
import app.protocol.message.RestBanUserFromGroup;
import app.protocol.message.RestCommentMessage;
import app.protocol.message.RestContactRequest;
import app.protocol.message.RestCreateGroup;
import app.protocol.message.RestGetActivitySinceRequest;
import app.protocol.message.RestGetUserLocationsRequest;
import app.protocol.message.RestInviteUserToGroupRequest;
import app.protocol.message.RestJoinGroup;
import app.protocol.message.RestListGroupMembers;
import app.protocol.message.RestPingUser;
import app.protocol.message.RestSendTextMessageRequest;
import app.protocol.message.RestSetLicenseLocationRequest;
import app.protocol.message.GetMessageAuditRequest;
import app.protocol.message.RegisterAttachmentRequest;
import app.protocol.message.SearchProfilesRequest;
import app.protocol.message.SendHtmlMessageRequest;
import app.protocol.message.SetTrackerLocationsRequest;
import app.protocol.message.UpdateLocationRequest;
import app.chat.model.TrackerStatus;
import app.chat.model.VideoInfo;

import java.util.List;
import java.util.Map;

public abstract class RestGateway {
    /**
     * Debug lines from every method here go through the logger obtained for ApiClient.
     */
    private Logger2 logger = Logger2.getLogger(ApiClient.class);

    /**
     * Public, static and not final, so any code can reassign it, and the value is read at each use
     * rather than inlined as a compile-time constant.
     */
    public static     String DIFFUSION_LIST_TYPE = "DIFUSSION_LIST";

    /**
     * Same as above: a shared mutable field, not a constant.
     */
    public static     String CHAT_GROUP_TYPE = "CHAT_GROUP";

    /**
     * Every operation passes through this one point; the gateway adds no queuing, validation or
     * error handling of its own.
     */
    protected abstract long execute(PhpEvent event);

    public long banUserFromGroup(String userEmail, String group, boolean action) {
        logger.debug("RESTBanUserFromGroup - ");
        return execute(new RestBanUserFromGroup(userEmail, group, action));
    }

    public long commentMessage(String message, String text, List<String> attachments) {
        logger.debug("RESTCommentMessage - ");
        return execute(new RestCommentMessage(message, text, attachments));
    }

    public long contactRequest(String userEmail) {
        logger.debug("RESTContactRequest - ");
        return execute(new RestContactRequest(userEmail));
    }

    /**
     * Type is a free string; nothing here limits it to the two fields above.
     */
    public long createGroup(String name, String description, String type, boolean isPublic) {
        logger.debug("RESTCreateGroup - ");
        return execute(new RestCreateGroup(name, description, type, isPublic));
    }

    public long getActivitySince(String since) {
        logger.debug("RESTGetActivitySince - ");
        return execute(new RestGetActivitySinceRequest(since));
    }

    public long getMessageAudit(String message) {
        logger.debug("RESTGetMessageAudit - ");
        return execute(new GetMessageAuditRequest(message));
    }

    /**
     * The three values go to the command as given; nothing here checks size, mime type or md5.
     */
    public long getS3Credentials(int size, String mimeType, String md5) {
        logger.debug("RESTGetS3Credentials - ");
        return execute(new GetS3CredentialsCommand(size, mimeType, md5));
    }

    /**
     * The ttl is passed through untouched, and this class gives it no unit or meaning.
     */
    public long getUserLocations(int ttl) {
        logger.debug("RESTGetUserLocations - ");
        return execute(new RestGetUserLocationsRequest(ttl));
    }

    public long inviteUserToGroup(String userEmail, String group) {
        logger.debug("RESTInviteUserToGroup - ");
        return execute(new RestInviteUserToGroupRequest(userEmail, group));
    }

    public long joinGroup(String group) {
        logger.debug("RESTJoinGroup - ");
        return execute(new RestJoinGroup(group));
    }

    public long listGroupAdmins(String group) {
        logger.debug("RESTListGroupAdmins - ");
        return execute(new ListGroupAdminsRequest(group));
    }

    public long listGroupMembers(String group) {
        logger.debug("RESTListGroupMembers - ");
        return execute(new RestListGroupMembers(group));
    }

    public long pingUser(String userEmail) {
        logger.debug("RESTPingUser - ");
        return execute(new RestPingUser(userEmail));
    }

    public long registerAttachment(String s3Id, String type, VideoInfo tags, String collection) {
        logger.debug("RESTRegisterAttachment - ");
        return execute(new RegisterAttachmentRequest(s3Id, type, tags, collection));
    }

    public long searchProfiles(String term) {
        logger.debug("RESTSearchProfiles - ");
        return execute(new SearchProfilesRequest(term));
    }

    public long sendHtmlMessage(String userEmail, String groupSbcode, String subject, String htmlMessage) {
        logger.debug("RESTSendHTMLMessage - ");
        return execute(new SendHtmlMessageRequest(userEmail, groupSbcode, subject, htmlMessage));
    }

    /**
     * The caller's attachments list reference is handed straight to the request.
     */
    public long sendTextMessage(String userEmail, String groupSbcode, String text, List<String> attachments) {
        logger.debug("RESTSendTextMessage - ");
        return execute(new RestSendTextMessageRequest(userEmail, groupSbcode, text, attachments));
    }

    /**
     * Location values travel as strings; nothing here parses or range-checks latitude, longitude,
     * battery or altitude.
     */
    public long setLicenseLocation(String user, String latitude, String longitude, String battery, String altitude) {
        logger.debug("RESTSetLicenseLocation - ");
        return execute(new RestSetLicenseLocationRequest(user, latitude, longitude, battery, altitude));
    }

    /**
     * The caller's map reference goes straight into the request.
     */
    public long setTrackerLocations(Map<String, TrackerStatus> data) {
        logger.debug("RESTSetTrackerLocations - ");
        return execute(new SetTrackerLocationsRequest(data));
    }

    /**
     * Same string fields as setLicenseLocation but without the user, which this request does not
     * carry.
     */
    public long updateLocation(String latitude, String longitude, String battery, String altitude) {
        logger.debug("RESTUpdateLocation - ");
        return execute(new UpdateLocationRequest(latitude, longitude, battery, altitude));
    }
}
