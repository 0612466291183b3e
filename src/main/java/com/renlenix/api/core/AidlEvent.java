/*
 * Carries an Event across a Parcel by turning it into JSON plus a fixed run of side fields, and
 * rebuilds it on the other end. writeToParcel writes the type code, then a flag with either inline
 * JSON or a temporary file path, then the request and database ids, a flag, session and id
 * strings, optional user info, an optional nested request written as another AidlEvent, and
 * attachment lists for two message types. readFromParcel reads the same fields in the same order
 * and uses the inner EventParser to turn the JSON back into an Event. Reader and writer must stay
 * in step: a field added to one must be added to the other at the same position.
 */
package com.renlenix.api.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.aidl.observer.ObserverEvent1;
import app.core.aidl.observer.ObserverEvent2;
import app.core.aidl.observer.ObserverEvent3;
import c.n.b.c.RetryMessage;
import app.client.media.updates.ProfilePicUpdate;
import app.net.http.RequestRegistry;
import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.api.contract.MessageFactory;
import app.api.contract.RequestMessage;
import json.buffer.JsonBuffer;
import app.api.base.DefaultMessageFactory;
import app.net.command.InternalFailedEvent;
import app.net.command.SendMessageRequest;
import app.net.command.SendMessageToGroupSpot;
import app.model.Attachment;
import app.api.client.NotificationFactory;
import app.api.facade.ApiFacade;
import app.session.Events;
import app.mime.MediaStorage;

import com.renlenix.utils.FileUtils;
import com.renlenix.utils.DebugLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AidlEvent implements Parcelable {
    /**
     * The wrapped event; stays null when the JSON could not be parsed or when reading threw before
     * it was set.
     */
    private Event event;

    public AidlEvent(Event event) {
        this.event = event;
    }

    /**
     * Reads the string list written by writeAttachments and turns each JSON string into an
     * Attachment; an entry that throws while parsing is printed and skipped, so the result can be
     * shorter than the written list.
     */
    private ArrayList<Attachment> parseAttachments(Parcel in) {
        List<String> list = new ArrayList<>();
        ArrayList<Attachment> ret = new ArrayList<>();

        in.readStringList(list);
        for(String s : list) {
            try {
                Attachment attachment = new Attachment(new JsonBuffer(s));
                DebugLogger.info("parsed attachment: " + attachment.toString());
                ret.add(attachment);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Runs from the Parcel constructor and must read exactly what writeToParcel wrote, in order;
     * reading one field too few or too many shifts every later value.
     */
    private void readFromParcel(Parcel in) throws Exception {

        // The leading event type is logged and used to skip the payload of an event that fails
        // to parse; it must be consumed to reach the flag after it.
        int eventType = in.readInt();
        DebugLogger.debug("Parsing event from parcel: " + eventType);

        String jsonFromParcel;
        // Flag 1 means the JSON was written to a file and only its path follows; 0 means the JSON
        // string itself follows.
        if (in.readInt() == 1) {
            String path = in.readString();
            DebugLogger.debug("Parcel from file " + path);
            // The path is taken from the parcel, so it is checked against the tmp directory before
            // the file is read or deleted.
            if (!isInTmpFolder(path)) {
                throw new IOException("Parcel file is not in the tmp folder: " + path);
            }
            jsonFromParcel = FileUtils.readFileAsString(path);
            // The file is deleted right after reading, so each spill file can be read back only
            // once.
            FileUtils.deleteFile(path);
        }else {
            jsonFromParcel = in.readString();
        }
        if (jsonFromParcel == null) {
            DebugLogger.debug("serializedEvent is null");
        }
        EventParser parser = new EventParser();
        event = parser.parse(new JsonBuffer(jsonFromParcel));

        // The remaining fields are applied only when parsing produced an event; otherwise they
        // are read and dropped.
        if (event != null) {
            event.setRequestId(in.readInt());
            event.setDataBaseId(in.readLong());
            event.setPhpEvent(in.readInt() == 1);
            event.setSessionId(in.readString());
            event.setId(in.readString());
            if (in.readInt() == 1) {
                event.setUserInfo(in.readHashMap(null));
            }
            if (in.readInt() == 1) {
                AidlEvent ev = in.readParcelable(AidlEvent.class.getClassLoader());
                event.setRequest(ev.getEvent());
            }
            /* parse additional data */
            readEventPayload(event, in);
            DebugLogger.info("Parsed User info: " + event.getUserInfo());
        } else {
            // These reads keep the parcel position aligned for whatever is read next; for example,
            // a parent AidlEvent reads its attachment payload right after its nested request, so a
            // short read here would corrupt the parent.
            in.readInt();
            in.readLong();
            in.readInt();
            in.readString();
            in.readString();
            if (in.readInt() == 1) {
                in.readHashMap(null);
            }
            if (in.readInt() == 1) {
                in.readParcelable(AidlEvent.class.getClassLoader());
            }
            // The type code from the parcel header stands in for the missing event, so for the two
            // attachment-carrying types the list is still consumed.
            if (eventType == 285212697 || eventType == 285212737) {
                parseAttachments(in);
            }
        }
    }

    /**
     * Both paths are resolved canonically, which follows '..' segments and symlinks, and a file is
     * accepted only if it lies strictly inside the parent directory of a freshly generated tmp
     * path. Adding the separator stops /a/tmp2/x from matching base /a/tmp. Example: /a/tmp/../x
     * resolves to /a/x and is rejected.
     */
    private static boolean isInTmpFolder(String path) throws IOException {
        File base = new File(MediaStorage.newTmpPath()).getCanonicalFile().getParentFile();
        File file = new File(path).getCanonicalFile();
        return base != null && file.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * Reads the type-specific tail: only the two attachment-carrying codes have one, and every
     * other type reads nothing here. Must match writeEventPayload.
     */
    private void readEventPayload(Event event, Parcel in) {
        switch(event.getEventType()) {
        case 285212697:
            ((SendMessageRequest)event).setAttachments(parseAttachments(in));
            break;
        case 285212737:
            ((SendMessageToGroupSpot)event).setAttachments(parseAttachments(in));
            break;
        }
    }

    /**
     * Null attachments are written as an empty list, and an attachment whose write throws is left
     * out, so the reader always finds a list.
     */
    private void writeAttachments(ArrayList<Attachment> attachments, Parcel out) {
        List<String> list = new ArrayList<String>();
        if (attachments != null) {

            for (Attachment attachment : attachments) {
                try {
                    list.add(attachment.write(new JsonBuffer()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        out.writeStringList(list);
    }


    /**
     * Writes the tail that readEventPayload reads back; other types write nothing.
     */
    private void writeEventPayload(Event event, Parcel out) {
        switch(event.getEventType()) {
        case 285212697:
            writeAttachments(((SendMessageRequest) event).getAttachments(), out);
            break;
        case 285212737:
            writeAttachments(((SendMessageToGroupSpot) event).getAttachments(), out);
            break;
        }
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Writes the event as JSON; events longer than 256000 characters are
     * passed through a temporary file instead of the parcel itself.
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The type code goes first and outside the JSON so the reader can still skip the
            // payload when the JSON fails to parse.
            dest.writeInt(event.getEventType());
            try {
                JsonBuffer buffer = new JsonBuffer();
                event.writeTo(buffer);
                // EventType is added after writeTo so that EventParser can choose the concrete
                // class from the JSON alone.
                buffer.writeInt("EventType", event.getEventType());
                String serializedEvent = buffer.toString();
                int len = serializedEvent.length();
                // Example: a 300000-character JSON writes flag 1 and a path, and the text goes to
                // that file; at exactly 256000 characters it still goes inline.
                if(len > 256000) {
                    dest.writeInt(1);
                    String path = MediaStorage.newTmpPath();
                    DebugLogger.warn("Parcel to file " + path + ", json len is " + len);
                    dest.writeString(path);
                    FileUtils.writeStringToFile(path, serializedEvent);
                }else {
                    dest.writeInt(0);
                    dest.writeString(serializedEvent);
                }
                dest.writeInt(event.getRequestId());
                dest.writeLong(event.getDataBaseId());
                dest.writeInt(event.isPhpEvent()? 1 : 0);
                dest.writeString(event.getSessionId());
                dest.writeString(event.getId());
                if (event.getUserInfo() != null) {
                    DebugLogger.info("User info: " + event.getUserInfo());
                    dest.writeInt(1);

                    // These two keys are removed from the map returned by getUserInfo before
                    // writeMap, so they are never sent.
                    event.getUserInfo().remove("observer");
                    event.getUserInfo().remove("attachmentsObjects");
                    dest.writeMap(event.getUserInfo());
                }else {
                    dest.writeInt(0);
                }
                if (event.getRequest() != null) {
                    dest.writeInt(1);
                    // The nested request is written with this same layout, and readFromParcel
                    // reads it back through readParcelable.
                    dest.writeParcelable(new AidlEvent(event.getRequest()), 0);
                }else {
                    dest.writeInt(0);
                }
                /* write additional data */
                writeEventPayload(event, dest);


            } catch(Exception e) {
                // Failures are logged and rethrown, so a partly written record is never passed
                // on.
                DebugLogger.error("Received an exception msg: " + e.getMessage() + ", error: " + e.getCause());
                throw e;
            }
        }catch(Exception e) {
            DebugLogger.error("Received an exception msg (2): " + e.getMessage() + ", error: " + e.getCause());
            // writeToParcel cannot declare checked exceptions, so anything thrown is wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Required by Parcelable; createFromParcel always returns an AidlEvent, even when reading
     * failed.
     */
    public static final Parcelable.Creator<AidlEvent> CREATOR = new Parcelable.Creator<AidlEvent>() {
        public AidlEvent createFromParcel(Parcel in) {
            return new AidlEvent(in);
        }

        public AidlEvent[] newArray(int size) {
            return new AidlEvent[size];
        }
    };

    //constructor:
    public AidlEvent(Parcel in) {
        // Any Throwable from readFromParcel is printed and logged rather than thrown, so getEvent
        // can return null afterwards.
        try {
            readFromParcel(in);
        } catch(Throwable e) {
            e.printStackTrace();
            DebugLogger.critical("Exception in parseFromParcel: " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Turns JSON written by writeToParcel into concrete Event classes, chosen by the EventType
     * field. It is only used for parsing, so createRequest returns null.
     */
    class EventParser implements MessageFactory {

        /**
         * Test mode gives DefaultMessageFactory and otherwise NotificationFactory; a new factory
         * is built on each call.
         */
        private MessageFactory createFallbackParser() {
            if(ApiFacade.isTestMode()) {
                return new DefaultMessageFactory();
            }else {
                return new NotificationFactory();
            }
        }

        @Override
        public Event parse(MessageBuffer source) throws Exception {
            // A missing EventType gives -1, which matches no case and goes to the fallback parser.
            int eventType = source.readIntOr("EventType", -1);
            switch (eventType) {
                case 1048581:
                    return new Events.UploadProgress(source);
                case EventTypes.TYPE_0:
                    return new ObserverEvent1(source);
                case EventTypes.TYPE_1:
                    return new ObserverEvent2(source);
                case EventTypes.TYPE_2:
                    return new ObserverEvent3(source);
                case EventTypes.TYPE_3:
                    return new RetryMessage(source);
                case EventTypes.TYPE_4:
                    return new ProfilePicUpdate(source);
                case 1048583:
                    return new Events.LoggedIn(source);
                case Events.UPLOAD_ATTACHMENTS_CODE:
                    return new Events.UploadAttachmentsList(source);
                case Events.UPLOAD_ATTACHMENTS_RESPONSE_CODE:
                    return new Events.UploadAttachmentsListResponse(source);
                case 301989893:
                    // The failure event is passed to RequestRegistry to rebuild a request result
                    // with the fallback parser; if that gives null, the failure event itself is
                    // returned.
                    InternalFailedEvent evt = new InternalFailedEvent(source);
                    RequestMessage request = RequestRegistry.buildResultFromEvent(evt, createFallbackParser());
                    if(request != null) {
                        return request;
                    }else {
                        return evt;
                    }
                default:
                    // On a fallback parse failure this returns null, and readFromParcel then reads
                    // and drops the remaining fields.
                    try {
                        return createFallbackParser().parse(source);
                    } catch (Exception e) {
                        DebugLogger.debug("Not parsed: " + e.getMessage());
                        return null;
                    }
            }
        }

        @Override
        public RequestMessage createRequest(int eventType) {
            return null;
        }

    }
}
