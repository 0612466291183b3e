/*
 * Defines the messaging client contract that callers use to log in and out, reconnect, send events
 * and messages, move attachments, send delivery and read receipts, register subscribers and read
 * or set session values. It extends RecordStore and CommandApi, and its three default methods turn
 * the calls named there into calls on methods inherited from those interfaces, passing the long
 * results straight back. MediaDelegate is a nested callback type that an implementation receives
 * through setMediaDelegate and uses for media inspection and thumbnail files. MessagingClient
 * implements this contract and returns request ids from its queueing calls.
 */
package app.messaging;

import app.api.base.RecordStore;
import app.api.client.CommandApi;
import app.api.contract.PhpEvent;
import app.attachment2.AesGcmCipher;
import app.attachment2.HostAddress;
import app.attachment2.IntCallback;
import app.chat.model.BackendTopologyConfig;
import app.model.Attachment;
import app.net.http.HttpFetcher;
import app.session.Events;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The long returned by the send, upload and download calls is, in MessagingClient, the request id
 * that later results are built for, or -1 when a send is refused.
 */
public interface MessagingApi extends RecordStore, CommandApi {

  /**
   * Callbacks for reading media properties and locating thumbnail and download files;
   * MessagingClient hands the instance to its upload queue, both in its constructor and in
   * setMediaDelegate.
   */
  interface MediaDelegate {
    String getVideoResolution(String path);

    String getMimeType(String path);

    File getWideThumbnailFile(File file, String name);

    File getSquareThumbnailFile(File file, String name);

    String getDownloadPath(String md5, Attachment attachment, IntCallback callback);

    boolean saveVideoFrame(String md5, String path, Attachment attachment);

    int getMediaBitrate(String path);

    File getThumbnailFile(File file, String name);

    /**
     * Unlike getMimeType, this one declares IOException, so its callers must handle a failed read.
     */
    String readMimeType(String path) throws IOException;

    int getMediaDuration(String path);

    String getImageResolution(String path);
  }

  String getAuthToken();

  void logout();

  void reconnect(int delay);

  String getDeviceId();

  /**
   * In MessagingClient the list is wrapped in an upload request with no parent event, and the
   * returned long is that request's id.
   */
  long uploadAttachments(List<Attachment> attachments);

  void registerSubscriber(Object subscriber);

  void markAsDelivered(String messageId);

  void reconnectNow();

  /**
   * MessagingClient forwards this to loginFull with null for the fields this variant lacks and
   * false for allowApiChange.
   */
  void loginBasic(String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode, int deviceType, String encodedTk, String pushToken) throws Exception;

  long uploadEventAttachments(Events.UploadAttachmentsList request);

  AesGcmCipher.Credentials2 getApiKey();

  long sendEvent(PhpEvent event);

  void logoutKeepingRedirect(boolean keepRedirect);

  void dispose();

  void setMediaDelegate(MediaDelegate mediaDelegate);

  boolean isPinnedRequest();

  void setActivityTimestamp(String activitySinceTimestamp);

  void setNewsfeedTimestamp(String newsfeedTimestamp);

  void unregisterSubscriber(Object subscriber);

  /**
   * Redeclared from a superinterface; MessagingClient gives each call a fresh request id and
   * returns it.
   */
  @Override
  long downloadAttachment(String attachmentMd5, String filePath, int fileSize);

  void setApiKey2(String apiKey);

  void setProxyAuthDelegate(HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate);

  long sendMessageWithMentions(String sbcode, String text, String uniqueId, long date, List<Attachment> attachments, List<String> mentionIds, Map<String, Object> userInfo);
  long sendTextMessage(String messageId, String text, String uniqueId, long date, List<Attachment> attachments, final Map<String, Object> userInfo);
  String getUserId();

  /**
   * MessagingClient always throws from this method, so callers there log in through loginBasic or
   * loginFull.
   */
  void loginWithRedirect(String userName, String passwordHash, int version, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, String activationCode, boolean activationFlag, BackendTopologyConfig redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken) throws Exception;

  void loginFull(String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode, int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, BackendTopologyConfig redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken);

  void markAsRead(String messageId);

  List<HostAddress> getPendingEvents();

  /**
   * The calls ConnectionManager makes after login and on notifications, over the existing
   * requests: the company policy when its hash changed, a cloud sync, and the phone log fetched
   * again on PHONE_LOG_UPDATED.
   */
  default long callN202() {
    return getCompanyPolicy();
  }

  default long callS156(Map<String, Object> userInfo) {
    // syncCloud gets null as its first argument and the caller's userInfo unchanged.
    return syncCloud(null, userInfo);
  }

  default long syncServiceState() {
    return getPhoneLog();
  }
}
