/*
 * Routes queued HTTP events through a RedirectManager and reacts to redirect and error responses.
 * When one of the listed redirect responses arrives, passThrough stores its topology, waits a
 * second and replays the original request; every other event is posted to the event bus. While
 * topology is stored, eventTag returns a URL from RedirectManager.getServerUrl instead of the
 * inherited value. Failed events of the listed types get a typed error event from
 * createErrorEvent, and all others fall back to the inherited error handling.
 */
package app.api.client2;

import app.api.contract.Event;
import app.api.contract.MessageFactory;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.NodeGroup;
import app.chat.model.StatusResponse;
import app.protocol.message.GetActivitySinceRedirectResponse;
import app.protocol.message.GetS3CredentialsErrorResponse;
import app.protocol.message.GetUserLocationsRedirectResponse;
import app.protocol.message.BanUserFromGroupRedirectResponse;
import app.protocol.message.CreateGroupErrorResponse2;
import app.protocol.message.InviteUserToGroupRedirectResponse;
import app.protocol.message.JoinGroupRedirectResponse2;
import app.protocol.message.ListGroupAdminsErrorResponse;
import app.protocol.message.ListGroupMembersErrorResponse2;
import app.protocol.message.RegisterAttachmentRedirectResponse;
import app.protocol.message.RestBanUserFromGroupErrorResponse;
import app.protocol.message.RestCommentMessageError;
import app.protocol.message.RestCommentMessageRedirectResponse;
import app.protocol.message.RestContactRequestError;
import app.protocol.message.RestContactRequestRedirect;
import app.protocol.message.RestCreateGroupRedirect;
import app.protocol.message.RestGetActivitySinceErrorResponse;
import app.protocol.message.RestGetMessageAuditErrorResponse;
import app.protocol.message.RestGetMessageAuditRedirect;
import app.protocol.message.RestGetS3CredentialsRedirectReply;
import app.protocol.message.RestInviteUserToGroupError;
import app.protocol.message.RestJoinGroupErrorResponse;
import app.protocol.message.RestListGroupAdminsRedirectResponse;
import app.protocol.message.RestListGroupMembersRedirectResponse;
import app.protocol.message.RestPingUserErrorResponse;
import app.protocol.message.RestPingUserRedirectResponse;
import app.protocol.message.RestRegisterAttachmentError;
import app.protocol.message.RestSearchProfilesError;
import app.protocol.message.RestSearchProfilesRedirectResponse;
import app.protocol.message.RestSendHtmlMessageRedirectResponse;
import app.protocol.message.RestSendTextMessageError;
import app.protocol.message.RestSendTextMessageRedirect;
import app.protocol.message.RestSetLicenseLocationRedirect;
import app.protocol.message.RestUpdateLocationRedirectResponse;
import app.protocol.message.SendHtmlMessageErrorResponse;
import app.protocol.message.SetTrackerLocationsRedirectResponse;
import net.jalvovia.queue.DefaultHttpQueue;
import net.jalvovia.queue.ProgressEntity;

public class RedirectingEventHandler extends DefaultHttpQueue {

    /**
     * Sole store of redirect state for this queue; the accessors at the end of the class delegate
     * to it.
     */
    private RedirectManager redirects = new RedirectManager();

    /**
     * The bus is handed to the superclass; passThrough posts non-redirect events to it through the
     * inherited eventBus field.
     */
    public RedirectingEventHandler(com.google.common.eventbus.EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected String eventTag(Event event) {
        // With topology stored this call can block, since getServerUrl keeps retrying once a
        // second until a node answers or the thread is interrupted.
        if (redirects.hasRedirectData()) {
            return redirects.getServerUrl();
        } else {
            // Without topology the event is tagged exactly as the base queue would tag it.
            return super.eventTag(event);
        }
    }

    @Override
    protected Event createErrorResponse(Event event, int httpCode, String httpMessage, String errorCode, String errorDetail, String errorMessage, String errorId, MessageFactory factory) {
        // A non-null result is returned as is; the errorCode, errorDetail, errorMessage, errorId
        // and factory arguments are used only on the fallback path.
        Event response = createErrorEvent(event, httpCode, httpMessage);
        //for the events that have no redirect-specific error response
        if (response == null)
            return super.createErrorResponse(event, httpCode, httpMessage, errorCode, errorDetail, errorMessage, errorId, factory);
        else
            return response;
    }

    /**
     * Being static, it needs no queue instance and reads no redirect state. Each case builds the
     * error class for its type code and gives it a StatusResponse holding httpCode and
     * httpMessage. It then copies the request id and attaches the failed event as the request. For
     * example, type 536871204 with code 503 yields a GetS3CredentialsErrorResponse whose status
     * carries 503.
     */
    public static Event createErrorEvent(Event event, int httpCode, String httpMessage) {
        switch (event.getEventType()) {
            // Only the type code chooses the class; the event's own class is not checked here.
            case 536871183: {
                RestSendTextMessageError response = new RestSendTextMessageError();
                // The third StatusResponse argument is null in every case, so no further detail
                // reaches the error event.
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                // The error event gets the same request id as the failed request.
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871186: {
                RestBanUserFromGroupErrorResponse response = new RestBanUserFromGroupErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871189: {
                RestCommentMessageError response = new RestCommentMessageError();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871192: {
                RestContactRequestError response = new RestContactRequestError();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871195: {
                CreateGroupErrorResponse2 response = new CreateGroupErrorResponse2();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871198: {
                RestGetActivitySinceErrorResponse response = new RestGetActivitySinceErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871201: {
                RestGetMessageAuditErrorResponse response = new RestGetMessageAuditErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871204: {
                GetS3CredentialsErrorResponse response = new GetS3CredentialsErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871207: {
                RestInviteUserToGroupError response = new RestInviteUserToGroupError();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871210: {
                RestJoinGroupErrorResponse response = new RestJoinGroupErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871213: {
                ListGroupAdminsErrorResponse response = new ListGroupAdminsErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871216: {
                ListGroupMembersErrorResponse2 response = new ListGroupMembersErrorResponse2();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871219: {
                RestPingUserErrorResponse response = new RestPingUserErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871222: {
                RestRegisterAttachmentError response = new RestRegisterAttachmentError();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            // Unlike the other cases, this error class takes the status through setProfileData.
            case 536871225: {
                RestSearchProfilesError response = new RestSearchProfilesError();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setProfileData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

            case 536871228: {
                SendHtmlMessageErrorResponse response = new SendHtmlMessageErrorResponse();
                StatusResponse status = new StatusResponse(httpCode, httpMessage, null);
                response.setData(status);
                response.setRequestId(event.getRequestId());
                response.setRequest(event);
                return response;
            }

        }
        // Null marks an unlisted type, and createErrorResponse takes it as the cue to use the
        // inherited handling.
        return null;
    }

    /**
     * Each listed case casts the event to the redirect class for its type code, stores the
     * topology it carries, then leaves the switch for the delayed replay. The cast relies on the
     * code alone, so an event whose code and class disagree throws ClassCastException.
     */
    @Override
    protected Event passThrough(Event event, ProgressEntity.ProgressListener listener) {
        switch (event.getEventType()) {
            case 536936721: {
                // Storing replaces any earlier topology; a null payload clears it, after which
                // eventTag falls back to the inherited value.
                BackendTopologyConfig redirectData = ((RestSendTextMessageRedirect) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936724: {
                BackendTopologyConfig redirectData = ((BanUserFromGroupRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936727: {
                BackendTopologyConfig redirectData = ((RestCommentMessageRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936730: {
                BackendTopologyConfig redirectData = ((RestContactRequestRedirect) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936733: {
                // This redirect class exposes its topology through getGroupData rather than
                // getData.
                BackendTopologyConfig redirectData = ((RestCreateGroupRedirect) event).getGroupData();
                setRedirectData(redirectData);
                break;
            }

            case 536936736: {
                BackendTopologyConfig redirectData = ((GetActivitySinceRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936739: {
                BackendTopologyConfig redirectData = ((RestGetMessageAuditRedirect) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936742: {
                // Read through getPayload, as are the list-members and ping-user redirect replies
                // below.
                BackendTopologyConfig redirectData = ((RestGetS3CredentialsRedirectReply) event).getPayload();
                setRedirectData(redirectData);
                break;
            }

            case 536936745: {
                BackendTopologyConfig redirectData = ((InviteUserToGroupRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936748: {
                BackendTopologyConfig redirectData = ((JoinGroupRedirectResponse2) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936751: {
                BackendTopologyConfig redirectData = ((RestListGroupAdminsRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936754: {
                BackendTopologyConfig redirectData = ((RestListGroupMembersRedirectResponse) event).getPayload();
                setRedirectData(redirectData);
                break;
            }

            case 536936757: {
                BackendTopologyConfig redirectData = ((RestPingUserRedirectResponse) event).getPayload();
                setRedirectData(redirectData);
                break;
            }

            case 536936760: {
                BackendTopologyConfig redirectData = ((RegisterAttachmentRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936763: {
                BackendTopologyConfig redirectData = ((RestSearchProfilesRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936766: {
                BackendTopologyConfig redirectData = ((RestSendHtmlMessageRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            // These four cases follow the same pattern with codes out of ascending order; the
            // order of cases in a switch does not change which one runs.
            case 536936835: {
                BackendTopologyConfig redirectData = ((RestUpdateLocationRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936826: {
                BackendTopologyConfig redirectData = ((GetUserLocationsRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936832: {
                BackendTopologyConfig redirectData = ((SetTrackerLocationsRedirectResponse) event).getData();
                setRedirectData(redirectData);
                break;
            }

            case 536936829: {
                BackendTopologyConfig redirectData = ((RestSetLicenseLocationRedirect) event).getData();
                setRedirectData(redirectData);
                break;
            }

            //these events do not require redirection
            default:
                // Non-redirect events are both published on the bus and returned, so subscribers
                // and the caller see the same instance.
                eventBus.post(event);
                return event;
        }
        try {
            // The pause delays the replay by one second; an interrupt keeps the interrupt flag set
            // and returns the redirect response without a replay.
            Thread.sleep(1000l);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return event;
        }
        // Replays the request attached to the redirect response, with the same progress listener;
        // on this path the redirect event itself is neither returned nor posted.
        return processRequest(event.getRequest(), listener);
    }

    /**
     * Returns the manager's current topology, which is null before any redirect or load.
     */
    public BackendTopologyConfig getRedirectData() {
        return redirects.getRedirectData();
    }

    /**
     * buildRedirectData renames the given group, which becomes the only datacenter in the stored
     * topology.
     */
    public void applyNodes(NodeGroup nodes) {
        //apply nodes as singleton group
        setRedirectData(redirects.buildRedirectData(nodes));
    }

    /**
     * Used by outside callers and by passThrough; passing null turns redirect routing off until
     * new data arrives.
     */
    public void setRedirectData(BackendTopologyConfig data) {
        redirects.setRedirectData(data);
    }

}
