/*
 * Defines the event objects that carry a session's life cycle. These cover the connect request,
 * being connected or disconnected, a successful login, the many ways a login or the service can be
 * refused, upload and download progress, and server redirection. Each nested class hands its own
 * integer code to its base class and reports a fixed label through getTypeName, except
 * ApiTwoEnabled and RedirectDataReceived, which keep the base label. UploadProgress,
 * UploadAttachmentsList, UploadAttachmentsListResponse and LoggedIn also write themselves to a
 * MessageBuffer: the base fields go first through super.writeTo, then their own keys, and
 * buffer.flush() gives the result. The last three of these can also be rebuilt from a buffer.
 */
package app.session;

import app.net.command.InternalFailedEvent;
import app.model.Attachment;
import app.model.MessageReference;
import app.model.NotificationInfo;
import app.model.UrlRequest;
import app.model.User;
import app.model.UserProfile2;
import app.chat.model.ApiKeyWhitelistConfig;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.ChannelSettings;
import app.chat.model.UserProfile;
import app.api.contract.BasicEvent;
import app.api.contract.DataModel;
import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.api.contract.ScriptEvent;
import app.api.facade.ApiModelConverter;
import app.api.facade.HashedContactProfile;
import app.attachment2.HostAddress;

import json.buffer.JsonBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the code constants and the event types as static nested classes, so each type is created
 * without an Events instance.
 */
public class Events {
  /**
   * The 39 codes below run consecutively from 1048577 through 1048615 with no gap and no repeat,
   * so the next unused value after the range is 1048616. UNKNOWN_CODE, at 1048599, is the only one
   * that no class here uses, and each other class passes a different code.
   */
  public static final int UNKNOWN_CODE = 1048599;
  public static final int CHANNEL_LIMIT_REACHED_CODE = 1048604;
  public static final int REMOTE_WIPE_CODE = 1048605;
  public static final int INVALID_CHANNEL_TYPE_CODE = 1048606;
  public static final int FATAL_LOGIN_ERROR_CODE = 1048607;
  public static final int REDIRECT_DATA_CODE = 1048608;
  public static final int API_TWO_CODE = 1048609;
  public static final int MORON_REDIRECTION_CODE = 1048610;
  public static final int BLOCKED_INACTIVITY_CODE = 1048611;
  public static final int PHONE_VALIDATION_CODE = 1048612;
  public static final int TWO_FACTOR_SENT_CODE = 1048613;
  public static final int INVALID_TWO_FACTOR_CODE = 1048614;
  public static final int UPLOAD_ATTACHMENTS_FAILED_CODE = 1048615;
  public static final int CONNECT_CODE = 1048577;
  public static final int CONNECTED_CODE = 1048578;
  public static final int DISCONNECTED_CODE = 1048579;
  public static final int LOG_OUT_CODE = 1048580;
  public static final int LOGGED_IN_CODE = 1048581;
  public static final int WRONG_CREDENTIALS_CODE = 1048582;
  public static final int UPLOAD_PROGRESS_CODE = 1048583;
  public static final int INVALID_ACTIVATION_CODE_CODE = 1048584;
  public static final int COMPANY_DISABLED_CODE = 1048585;
  public static final int DOMAIN_DISABLED_CODE = 1048586;
  public static final int REGISTRATION_REQUIRED_CODE = 1048587;
  public static final int UPLOAD_ATTACHMENTS_CODE = 1048588;
  public static final int OLD_VERSION_CODE = 1048589;
  public static final int SOCKS_PROXY_AUTH_FAILED_CODE = 1048590;
  public static final int MAINTENANCE_CODE = 1048591;
  public static final int USER_BLOCKED_CODE = 1048592;
  public static final int DESKTOP_VERSION_DISABLED_CODE = 1048593;
  public static final int LICENSE_DISABLED_CODE = 1048594;
  public static final int SERVICE_REDIRECTED_CODE = 1048595;
  public static final int DOWNLOAD_PROGRESS_CODE = 1048596;
  public static final int GENERIC_ERROR_CODE = 1048597;
  public static final int LOGIN_REJECTED_CODE = 1048598;
  public static final int UPLOAD_ATTACHMENTS_RESPONSE_CODE = 1048600;
  public static final int DEVICE_BANNED_CODE = 1048601;
  public static final int KEY_CALCULATION_STARTED_CODE = 1048602;
  public static final int KEY_CALCULATION_FINISHED_CODE = 1048603;
  /**
   * Carries no data; the event's type alone tells listeners that the key calculation has ended.
   */
  public static class EncryptionKeyCalculationFinished extends BasicEvent {
    public EncryptionKeyCalculationFinished() {
      super(KEY_CALCULATION_FINISHED_CODE);
    }

    @Override
    public String getTypeName() {
      return "FINISHED_ENCRYPTION_KEY_CALCULATION";
    }
  }

  /**
   * Carries no data and pairs with EncryptionKeyCalculationFinished, which uses the next lower
   * code.
   */
  public static class EncryptionKeyCalculationStarted extends BasicEvent {
    public EncryptionKeyCalculationStarted() {
      super(KEY_CALCULATION_STARTED_CODE);
    }

    @Override
    public String getTypeName() {
      return "STARTED_ENCRYPTION_KEY_CALCULATION";
    }
  }

  public static class ChannelBlockedForInactivity extends BasicEvent {
    /**
     * Kept as the text it was given, without being parsed as a number, so any string or null is
     * accepted.
     */
    private String days;

    public String getDays() {
      return days;
    }

    public ChannelBlockedForInactivity(String days) {
      super(BLOCKED_INACTIVITY_CODE);
      this.days = days;
    }

    @Override
    public String getTypeName() {
      // The label is not derived from the class name, so renaming the class leaves it unchanged.
      return "CHANNEL_BLOCKED_FOR_LACK_OF_USE";
    }
  }

  public static class InvalidChannelType extends BasicEvent {
    private String clientType;

    public String getClientType() {
      return clientType;
    }

    /**
     * The argument name differs from the field it fills, but getClientType returns exactly this
     * value.
     */
    public InvalidChannelType(String enabledClientType) {
      super(INVALID_CHANNEL_TYPE_CODE);
      this.clientType = enabledClientType;
    }

    @Override
    public String getTypeName() {
      return "INVALID_CHANNEL_TYPE";
    }
  }

  public static class RemoteWipe extends BasicEvent {
    public RemoteWipe() {
      super(REMOTE_WIPE_CODE);
    }

    @Override
    public String getTypeName() {
      return "REMOTE_WIPE";
    }
  }

  public static class ChannelLimitReached extends BasicEvent {
    public ChannelLimitReached() {
      super(CHANNEL_LIMIT_REACHED_CODE);
    }

    @Override
    public String getTypeName() {
      return "CHANNEL_LIMIT_REACHED";
    }
  }

  public static class FatalLoginError extends BasicEvent {
    public FatalLoginError() {
      super(FATAL_LOGIN_ERROR_CODE);
    }

    @Override
    public String getTypeName() {
      return "FATAL_LOGIN_ERROR";
    }
  }

  public static class GenericUnknownError extends BasicEvent {
    public GenericUnknownError() {
      super(GENERIC_ERROR_CODE);
    }

    @Override
    public String getTypeName() {
      return "GENERIC_UNKNOWN_ERROR_TRY_AGAIN";
    }
  }

  /**
   * Carries a redirection in one of two shapes: explicit host and port lists, or a single
   * BackendTopologyConfig. Whichever shape a constructor does not fill stays null. Every
   * constructor sets apiVersion, and only the ten-list constructor sets the four local lists.
   */
  public static class ServiceRedirected extends BasicEvent {
    /**
     * The lists are stored as given, without a copy, so later changes the caller makes to them
     * show up through the getters.
     */
    private List<String> serverHosts;
    private List<String> serverPorts;
    private List<String> localServerHosts;
    private List<String> localServerPorts;
    private List<String> webserverHosts;
    private List<String> localWebserverHosts;
    private List<String> webserverPorts;
    private List<String> localWebserverPorts;
    private String webserverProtocol;
    private BackendTopologyConfig redirectData;
    private int apiVersion;

    public List<String> getServerHosts() {
      return serverHosts;
    }

    public List<String> getServerPorts() {
      return serverPorts;
    }

    public List<String> getLocalServerHosts() {
      return localServerHosts;
    }

    public List<String> getLocalServerPorts() {
      return localServerPorts;
    }

    public List<String> getWebserverHosts() {
      return webserverHosts;
    }

    public List<String> getLocalWebserverHosts() {
      return localWebserverHosts;
    }

    public List<String> getLocalWebserverPorts() {
      return localWebserverPorts;
    }

    public List<String> getWebserverPorts() {
      return webserverPorts;
    }

    public String getWebserverProtocol() {
      return webserverProtocol;
    }

    public int getApiVersion() {
      return apiVersion;
    }

    public BackendTopologyConfig getRedirectData() {
      return redirectData;
    }

    /**
     * Wraps the single server and webserver hosts into one-element lists.
     */
    public ServiceRedirected(final String serverHost, List<String> serverPorts, final String webserverHost, List<String> webserverPorts,
      String webserverProtocol, int apiVersion) {
      // The server and webserver ports still come in as lists, and only the two host values are
      // wrapped.
      super(SERVICE_REDIRECTED_CODE);
      // The anonymous ArrayList subclass adds the single host in its initializer. A null host
      // therefore gives a one-element list that holds null, not an empty list.
      List<String> serverHosts = new ArrayList<String>() {
        // Initializer block
        {
          add(serverHost);
        }
      };
      List<String> webserverHosts = new ArrayList<String>() {
        // Initializer block
        {
          add(webserverHost);
        }
      };
      applyHosts(serverHosts, serverPorts, webserverHosts, webserverPorts, webserverProtocol, apiVersion);
    }

    /**
     * In this shape all eight host and port lists and webserverProtocol stay null, and callers
     * must read getRedirectData instead.
     */
    public ServiceRedirected(BackendTopologyConfig redirectData, int apiVersion) {
      super(SERVICE_REDIRECTED_CODE);
      this.redirectData = redirectData;
      this.apiVersion = apiVersion;
    }

    /**
     * This is shared by the three list-based constructors. It sets the six common fields and
     * leaves the local lists and redirectData untouched, so each constructor decides those itself.
     */
    private void applyHosts(List<String> serverHosts, List<String> serverPorts, List<String> webserverHosts,
      List<String> webserverPorts, String webserverProtocol, int apiVersion) {
      this.serverHosts = serverHosts;
      this.serverPorts = serverPorts;
      this.webserverHosts = webserverHosts;
      this.webserverPorts = webserverPorts;
      this.webserverProtocol = webserverProtocol;
      this.apiVersion = apiVersion;
    }

    public ServiceRedirected(List<String> serverHosts, List<String> serverPorts, List<String> webserverHosts,
      List<String> webserverPorts, String webserverProtocol, int apiVersion) {
      super(SERVICE_REDIRECTED_CODE);
      applyHosts(serverHosts, serverPorts, webserverHosts, webserverPorts, webserverProtocol, apiVersion);
    }

    public ServiceRedirected(List<String> serverHosts, List<String> serverPorts, List<String> webserverHosts,
      List<String> webserverPorts, List<String> localServerHosts, List<String> localServerPorts,
      List<String> localWebserverHosts, List<String> localWebserverPorts, String webserverProtocol, int apiVersion) {
      super(SERVICE_REDIRECTED_CODE);
      // The common fields are set first through applyHosts, and the four local lists are then
      // added on top.
      applyHosts(serverHosts, serverPorts, webserverHosts, webserverPorts, webserverProtocol, apiVersion);
      this.localServerHosts = localServerHosts;
      this.localServerPorts = localServerPorts;
      this.localWebserverHosts = localWebserverHosts;
      this.localWebserverPorts = localWebserverPorts;
    }

    /**
     * Joins all eleven values with colons in a fixed order, and null values print as "null". For
     * example, the single-host constructor with host h, ports [1], webserver w, ports [2],
     * protocol https and version 2 gives "ServiceRedirected
     * ([h]:[1]:[w]:[2]:null:null:null:null:https:2:null)".
     */
    @Override
    public String toString() {
      return "ServiceRedirected (" + serverHosts + ":" + serverPorts + ":" + webserverHosts + ":" + webserverPorts
        + ":" + localServerHosts + ":" + localServerPorts + ":" + localWebserverHosts + ":" + localWebserverPorts
        + ":" + webserverProtocol + ":" + apiVersion + ":" + redirectData + ")";
    }

    @Override
    public String getTypeName() {
      return "SERVICE_REDIRECTED";
    }
  }

  public static class InvalidTwoFactorAuthCode extends BasicEvent {
    public InvalidTwoFactorAuthCode() {
      super(INVALID_TWO_FACTOR_CODE);
    }

    @Override
    public String getTypeName() {
      return "INVALID_TWO_FACTOR_AUTH_CODE";
    }
  }

  public static class TwoFactorAuthCodeSent extends BasicEvent {
    public TwoFactorAuthCodeSent() {
      super(TWO_FACTOR_SENT_CODE);
    }

    @Override
    public String getTypeName() {
      return "TWO_FACTOR_AUTH_CODE_SENT";
    }
  }

  public static class PhoneValidationMandatory extends BasicEvent {
    /**
     * The whitelist configuration travels unchanged as the event's only data.
     */
    private ApiKeyWhitelistConfig payload;

    public ApiKeyWhitelistConfig getPayload() {
      return payload;
    }

    public PhoneValidationMandatory(ApiKeyWhitelistConfig payload) {
      super(PHONE_VALIDATION_CODE);
      this.payload = payload;
    }

    @Override
    public String getTypeName() {
      return "PHONE_VALIDATION_MANDATORY";
    }
  }

  public static class MoronRedirection extends BasicEvent {
    /**
     * An uninterpreted string payload; nothing here parses or checks it.
     */
    private String payload;

    public String getPayload() {
      return payload;
    }

    public MoronRedirection(String payload) {
      super(MORON_REDIRECTION_CODE);
      this.payload = payload;
    }

    @Override
    public String getTypeName() {
      return "MORON_REDIRECTION";
    }
  }

  /**
   * There is no getTypeName override here, so the label is whatever BasicEvent supplies.
   */
  public static class ApiTwoEnabled extends BasicEvent {
    private boolean apiTwo;

    public boolean isApiTwo() {
      return apiTwo;
    }

    public ApiTwoEnabled(boolean apiTwo) {
      super(API_TWO_CODE);
      this.apiTwo = apiTwo;
    }
  }

  /**
   * Like ApiTwoEnabled, it keeps the base label. It carries the same config type that
   * ServiceRedirected and LoggedIn can hold.
   */
  public static class RedirectDataReceived extends BasicEvent {
    private BackendTopologyConfig redirectData;

    public BackendTopologyConfig getRedirectData() {
      return redirectData;
    }

    public RedirectDataReceived(BackendTopologyConfig redirectData) {
      super(REDIRECT_DATA_CODE);
      this.redirectData = redirectData;
    }
  }

  public static class LicenseDisabled extends BasicEvent {
    public LicenseDisabled() {
      super(LICENSE_DISABLED_CODE);
    }

    @Override
    public String getTypeName() {
      return "LICENSE_DISABLED";
    }
  }

  public static class DesktopVersionDisabled extends BasicEvent {
    public DesktopVersionDisabled() {
      super(DESKTOP_VERSION_DISABLED_CODE);
    }

    @Override
    public String getTypeName() {
      return "DESKTOP_VERSION_DISABLED";
    }
  }

  public static class DeviceBanned extends BasicEvent {
    public DeviceBanned() {
      super(DEVICE_BANNED_CODE);
    }

    @Override
    public String getTypeName() {
      return "DEVICE_BANNED";
    }
  }

  public static class UserBlocked extends BasicEvent {
    /**
     * The reason values are not checked against these two constants, and any int passed to the
     * constructor is kept.
     */
    public static final int REASON_0 = 0;
    public static final int REASON_1 = 1;
    private int reason;

    public int getReason() {
      return reason;
    }

    /**
     * With no argument, the reason is REASON_0.
     */
    public UserBlocked() {
      this(REASON_0);
    }

    public UserBlocked(int reason) {
      super(USER_BLOCKED_CODE);
      this.reason = reason;
    }

    @Override
    public String getTypeName() {
      return "USER_BLOCKED";
    }
  }

  public static class ServiceUnderMaintenance extends BasicEvent {
    public ServiceUnderMaintenance() {
      super(MAINTENANCE_CODE);
    }

    @Override
    public String getTypeName() {
      return "SERVICE_UNDER_MAINTENANCE";
    }
  }

  public static class SocksProxyAuthFailed extends BasicEvent {
    public SocksProxyAuthFailed() {
      super(SOCKS_PROXY_AUTH_FAILED_CODE);
    }

    @Override
    public String getTypeName() {
      return "SOCKS_PROXY_AUTH_FAILED";
    }
  }

  public static class OldVersion extends BasicEvent {
    public OldVersion() {
      super(OLD_VERSION_CODE);
    }

    @Override
    public String getTypeName() {
      return "OLD_VERSION";
    }
  }

  /**
   * This sets its code through setErrno after the InternalFailedEvent constructor has run, instead
   * of passing it to a super constructor as the BasicEvent types do.
   */
  public static class UploadAttachmentsListFailed extends InternalFailedEvent {
    public UploadAttachmentsListFailed() {
      setErrno(UPLOAD_ATTACHMENTS_FAILED_CODE);
    }

    @Override
    public String getTypeName() {
      // The label is shortened with a trailing F, and the response type below uses a trailing R;
      // both differ from the class names.
      return "UPLOAD_ATTACHMENTS_LIST_F";
    }
  }

  public static class UploadAttachmentsListResponse extends ScriptEvent {
    private List<Attachment> attachments;

    /**
     * Builds a new list of attachment IDs on each call, in the same order as the attachments. It
     * returns an empty list when attachments is null and assumes no element is null.
     */
    public List<String> getAttachmentNames() {
      List<String> names = new ArrayList<String>();
      if (attachments != null) {
        for (Attachment att : attachments) {
          names.add(att.getAttachmentId());
        }
      }
      return names;
    }

    public List<Attachment> getAttachments() {
      return attachments;
    }

    public UploadAttachmentsListResponse(List<Attachment> attachments) {
      super(UPLOAD_ATTACHMENTS_RESPONSE_CODE, false);
      this.attachments = attachments;
    }

    /**
     * Writes the base fields, then "attachments" as a list of maps. A null attachments field is
     * written as an empty collection, not left out.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // The anonymous subclass fills itself in its initializer, iterating an empty list when the
      // field is null so that toMap is never reached.
      List<Object> l = new ArrayList<Object>() {
        private static final long serialVersionUID = 1L;

        {
          for (Attachment at : UploadAttachmentsListResponse.this.attachments != null
            ? UploadAttachmentsListResponse.this.attachments : new ArrayList<Attachment>()) {
            add(at.toMap());
          }
        }
      };
      buffer.writeCollection("attachments", l);
      
      return buffer.flush();
    }

    /**
     * Reads the same "attachments" key that writeTo uses, so a written event can be parsed back.
     */
    private void parseAttachments(MessageBuffer buffer) throws Exception {
      this.attachments = Attachment.parseList(buffer, "attachments", false);
    }

    /**
     * The base constructor reads its own fields from the buffer before the attachments are parsed.
     */
    public UploadAttachmentsListResponse(MessageBuffer buffer) throws Exception {
      super(UPLOAD_ATTACHMENTS_RESPONSE_CODE, buffer, false);
      parseAttachments(buffer);
    }

    @Override
    public String getTypeName() {
      return "UPLOAD_ATTACHMENTS_LIST_R";
    }
  }

  /**
   * Carries the attachments that a request sends, and its buffer format matches the response type
   * above.
   */
  public static class UploadAttachmentsList extends PhpEvent {
    private List<Attachment> attachments;
    /**
     * This field is for local use only: writeTo does not write it, and the buffer constructor
     * leaves it null.
     */
    private PhpEvent parentEvent;

    public List<Attachment> getAttachments() {
      return attachments;
    }

    public UploadAttachmentsList(List<Attachment> attachments) {
      super(UPLOAD_ATTACHMENTS_CODE, false);
      this.attachments = attachments;
    }

    public PhpEvent getParentEvent() {
      return parentEvent;
    }

    public void setParentEvent(PhpEvent parentEvent) {
      this.parentEvent = parentEvent;
    }

    /**
     * Same layout as the response type: base fields, then "attachments" as maps, with null written
     * as empty.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      List<Object> l = new ArrayList<Object>() {
        private static final long serialVersionUID = 1L;

        {
          for (Attachment at : UploadAttachmentsList.this.attachments != null
            ? UploadAttachmentsList.this.attachments : new ArrayList<Attachment>()) {
            add(at.toMap());
          }
        }
      };
      buffer.writeCollection("attachments", l);
      
      return buffer.flush();
    }

    /**
     * Unlike the response type, this reads the attachments inline without a helper. It uses the
     * same key and the same flag.
     */
    public UploadAttachmentsList(MessageBuffer buffer) throws Exception {
      super(UPLOAD_ATTACHMENTS_CODE, buffer, false);
      attachments = Attachment.parseList(buffer, "attachments", false);
    }

    @Override
    public String getTypeName() {
      return "UPLOAD_ATTACHMENTS_LIST";
    }
  }

  /**
   * Unlike UploadProgress, this has no writeTo override or buffer constructor, so it only travels
   * as an in-process object.
   */
  public static class DownloadProgress extends BasicEvent {
    private int downloadId;
    private int downloadProgress;

    public int getDownloadId() {
      return downloadId;
    }

    public int getDownloadProgress() {
      return downloadProgress;
    }

    public DownloadProgress(int downloadId, int downloadProgress) {
      super(DOWNLOAD_PROGRESS_CODE);
      this.downloadId = downloadId;
      this.downloadProgress = downloadProgress;
    }

    @Override
    public String getTypeName() {
      return "DOWNLOAD_PROGRESS";
    }
  }

  public static class UploadProgress extends BasicEvent {
    private int uploadId;
    private int uploadProgress;

    public int getUploadId() {
      return uploadId;
    }

    public int getUploadProgress() {
      return uploadProgress;
    }

    public UploadProgress(int uploadId, int uploadProgress) {
      super(UPLOAD_PROGRESS_CODE);
      this.uploadId = uploadId;
      this.uploadProgress = uploadProgress;
    }

    /**
     * Appends the two ints under their field names after the base fields.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeInt("uploadId", uploadId);
      buffer.writeInt("uploadProgress", uploadProgress);
      return buffer.flush();
    }

    /**
     * Only the two keys of this class are read, each defaulting to -1 when it is absent. The base
     * constructor used here takes no buffer, so base fields that writeTo wrote are not read back.
     */
    public UploadProgress(MessageBuffer buffer) throws Exception {
      super(UPLOAD_PROGRESS_CODE);
      uploadId = buffer.readIntOr("uploadId", -1);
      uploadProgress = buffer.readIntOr("uploadProgress", -1);
    }

    @Override
    public String getTypeName() {
      return "UPLOAD_PROGRESS";
    }
  }

  public static class RegistrationRequired extends BasicEvent {
    public RegistrationRequired() {
      super(REGISTRATION_REQUIRED_CODE);
    }

    @Override
    public String getTypeName() {
      return "REGISTRATION_REQUIRED";
    }
  }

  public static class DomainDisabled extends BasicEvent {
    public DomainDisabled() {
      super(DOMAIN_DISABLED_CODE);
    }

    @Override
    public String getTypeName() {
      return "DOMAIN_DISABLED";
    }
  }

  /** getUserCTK refused the login (error code 2); the one internal code the list above leaves free. */
  public static class LoginRejected extends BasicEvent {
    public LoginRejected() {
      super(LOGIN_REJECTED_CODE);
    }

    @Override
    public String getTypeName() {
      return "LOGIN_REJECTED";
    }
  }

  public static class CompanyDisabled extends BasicEvent {
    public CompanyDisabled() {
      super(COMPANY_DISABLED_CODE);
    }

    @Override
    public String getTypeName() {
      return "COMPANY_DISABLED";
    }
  }

  public static class InvalidActivationCode extends BasicEvent {
    public InvalidActivationCode() {
      super(INVALID_ACTIVATION_CODE_CODE);
    }

    @Override
    public String getTypeName() {
      return "INVALID_ACTIVATION_CODE";
    }
  }

  public static class WrongUsernamePassword extends BasicEvent {
    /**
     * Any int is accepted as the type; these two constants are only named defaults.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    private int type;

    /**
     * Both attempt counters start at 0 and are filled only through their setters after
     * construction.
     */
    private int currentLoginAttempts;
    private int maxLoginAttempts;

    public int getCurrentLoginAttempts() {
      return currentLoginAttempts;
    }

    public int getMaxLoginAttempts() {
      return maxLoginAttempts;
    }

    public int getType() {
      return type;
    }

    public void setCurrentLoginAttempts(int currentLoginAttempts) {
      this.currentLoginAttempts = currentLoginAttempts;
    }

    public void setMaxLoginAttempts(int maxAllowedLoginAttempts) {
      this.maxLoginAttempts = maxAllowedLoginAttempts;
    }

    public void setType(int type) {
      this.type = type;
    }

    /**
     * With no argument, the type is TYPE_0.
     */
    public WrongUsernamePassword() {
      this(TYPE_0);
    }

    public WrongUsernamePassword(int type) {
      super(WRONG_CREDENTIALS_CODE);
      this.type = type;
    }

    @Override
    public String getTypeName() {
      return "WRONG_USERNAME_PASSWORD";
    }
  }

  /**
   * Carries everything a successful login hands to the rest of the session. It is built by one of
   * three constructors: from explicit values, from ChannelSettings, or from a MessageBuffer. Each
   * leaves different fields at their defaults.
   */
  public static class LoggedIn extends BasicEvent {
    private List<NotificationInfo> r2NotificationDataList;
    private User ownProfile;
    private List<DataModel> dataModels;
    private UrlRequest storageAccessData;
    private List<MessageReference> conversationsWithAvailableMessages; // conversations
                                                                       // of
                                                                       // messages
                                                                       // available
                                                                       // to
                                                                       // read
    private String currentSessionDate;
    private String lastSessionDate;
    private int maxUploadFileSizeMb;
    private String userName;
    private String passwordHash;
    private String encodedTk;
    private String sessionId;
    /**
     * Only the two value constructors set this; readFields does not read it, so it is 0 after
     * parsing a buffer.
     */
    private long loginTimeMs;
    private int newsfeedNotifications;

    private String theme;
    private String pinning;
    private String unrestrictFileDownloads;
    private String cloudDirtyFlags;
    private String lastInvalidTokenDate;
    private String agendaTimestamp;
    private String agendaMode;
    private ArrayList<String> domains;
    private String activationCode;
    private BackendTopologyConfig redirectData;
    private ChannelSettings channelSettings;

    private String apiKey;
    private String channelId;
    private String lastNewsFeedCheck;
    private boolean phoneService;
    private boolean fromChannelSettings;
    private Map<String, String> chatsLastTimeOpen;
    private String locationServiceMode;

    public String getActivationCode() {
      return activationCode;
    }

    public String getAgendaMode() {
      return agendaMode;
    }

    public String getAgendaTimestamp() {
      return agendaTimestamp;
    }

    public ChannelSettings getChannelSettings() {
      return channelSettings;
    }

    public String getChannelId() {
      return channelId;
    }

    public Map<String, String> getChatsLastTimeOpen() {
      return chatsLastTimeOpen;
    }

    public String getCloudDirtyFlags() {
      return cloudDirtyFlags;
    }

    public List<MessageReference> getConversationsWithAvailableMessages() {
      return conversationsWithAvailableMessages;
    }

    public String getCurrentSessionDate() {
      return currentSessionDate;
    }

    public ArrayList<String> getDomains() {
      return domains;
    }

    public String getEncodedTk() {
      return encodedTk;
    }

    public String getLastInvalidTokenDate() {
      return lastInvalidTokenDate;
    }

    public String getLastNewsFeedCheck() {
      return lastNewsFeedCheck;
    }

    public String getLastSessionDate() {
      return lastSessionDate;
    }

    public String getLocationServiceMode() {
      return locationServiceMode;
    }

    public long getLoginTimeMs() {
      return loginTimeMs;
    }

    @Override
    public String getApiKey() {
      return apiKey;
    }

    public int getMaxUploadFileSizeMb() {
      return maxUploadFileSizeMb;
    }

    public List<NotificationInfo> getR2NotificationDataList() {
      return r2NotificationDataList;
    }

    public int getNewsfeedNotifications() {
      return newsfeedNotifications;
    }

    public List<DataModel> getDataModels() {
      return dataModels;
    }

    public User getOwnProfile() {
      return ownProfile;
    }

    public String getPasswordHash() {
      return passwordHash;
    }

    public boolean isPhoneService() {
      return phoneService;
    }

    public String getPinning() {
      return pinning;
    }

    public BackendTopologyConfig getRedirectData() {
      return redirectData;
    }

    /**
     * sessionId backs getSessionId. It is set from the sessionId argument or read from the
     * "sessionId" key.
     */
    @Override
    public String getSessionId() {
      return sessionId;
    }

    public UrlRequest getStorageAccessData() {
      return storageAccessData;
    }

    public String getTheme() {
      return theme;
    }

    public String getUnrestrictFileDownloads() {
      return unrestrictFileDownloads;
    }

    public String getUserName() {
      return userName;
    }

    public boolean isFromChannelSettings() {
      return fromChannelSettings;
    }

    /**
     * Fills every field from its arguments except those that only the ChannelSettings path sets:
     * apiKey, channelId, lastNewsFeedCheck, chatsLastTimeOpen, channelSettings, redirectData and
     * phoneService. These stay null or false.
     */
    public LoggedIn(String userName, String passwordHash, String sessionId,
      List<MessageReference> conversationsWithAvailableMessages, List<UserProfile2> r1NotificationDataList,
      List<NotificationInfo> r2NotificationDataList, User ownProfile, UrlRequest storageAccessData,
      String currentSessionDate, String lastSessionDate, int maxUploadFileSizeMb, long loginTimeMs,
      int newsfeedNotifications, String encodedTk, String theme, String pinning, String unrestrictFileDownloads,
      String cloudDirtyFlags, String lastInvalidTokenDate, String agendaTimestamp, String agendaMode,
      ArrayList<String> domains, String activationCode) {
      super(LOGGED_IN_CODE);
      this.userName = userName;
      this.passwordHash = passwordHash;
      this.sessionId = sessionId;
      this.conversationsWithAvailableMessages = conversationsWithAvailableMessages;
      // The first notification list is not kept; it is converted into DataModel entries, and only
      // the converted list is stored.
      this.dataModels = ApiModelConverter.toNotificationList(r1NotificationDataList);
      this.r2NotificationDataList = r2NotificationDataList;
      this.ownProfile = ownProfile;
      this.storageAccessData = storageAccessData;
      this.currentSessionDate = currentSessionDate;
      this.lastSessionDate = lastSessionDate;
      this.maxUploadFileSizeMb = maxUploadFileSizeMb;
      this.loginTimeMs = loginTimeMs;
      this.newsfeedNotifications = newsfeedNotifications;
      this.encodedTk = encodedTk;
      this.theme = theme;
      this.pinning = pinning;
      this.unrestrictFileDownloads = unrestrictFileDownloads;
      this.cloudDirtyFlags = cloudDirtyFlags;
      this.lastInvalidTokenDate = lastInvalidTokenDate;
      this.agendaTimestamp = agendaTimestamp;
      this.agendaMode = agendaMode;
      this.domains = domains;
      // This is a fixed starting value; only the ChannelSettings constructor can replace it.
      this.locationServiceMode = "OFF";
      this.fromChannelSettings = false;
      this.activationCode = activationCode;
    }

    /**
     * Delegates first with placeholder values. maxUploadFileSizeMb starts at 100, lastSessionDate
     * comes from the channel's last session start, and cloudDirtyFlags through domains are null.
     * The lines after the delegating call then overwrite or add fields from channelData.
     */
    public LoggedIn(String userName, String passwordHash, String sessionId, long loginTimeMs,
      String currentSessionDate, ChannelSettings channelData, UserProfile userProfile, String encodedTk,
      String activationCode, BackendTopologyConfig redirectData) {
      // channelData is dereferenced while the arguments are built, so it must not be null.
      // ownProfile and storageAccessData start as null and newsfeedNotifications starts at 0. The
      // two channel booleans become strings through toOnOff. storageAccessData is then read from
      // the channel's credentials (a UrlRequest as JSON text) when they are sent.
      this(userName, passwordHash, sessionId,
        ApiModelConverter.toActivityList(channelData.getActivityReport()), new ArrayList<UserProfile2>(),
        new ArrayList<NotificationInfo>(), null, null, currentSessionDate,
        channelData.getLastSessionStart(), 100, loginTimeMs, 0, encodedTk,
        channelData.getCompanyTheme(), ApiModelConverter.toOnOff(channelData.isCertificatePinning()),
        ApiModelConverter.toOnOff(channelData.isDownloadButton()), null, null, null, null, null,
        activationCode);
      // The own profile is built from the user profile, the login name and the channel's tags. If
      // the converter returns null, ownProfile stays null from the delegating call.
      HashedContactProfile confProfile = ApiModelConverter.toUserWithEmail(userProfile, userName, channelData.getTags());
      if (confProfile != null) {
        this.ownProfile = confProfile.getProfile();
      }
      // This replaces the empty list produced by the delegating call's conversion with the
      // channel's own notifications.
      this.dataModels = channelData.getNotifications();
      // If parsing throws NumberFormatException, the exception is swallowed and the 100 set by the
      // delegating call stays.
      try {
        this.maxUploadFileSizeMb = Integer.valueOf(channelData.getMaxUploadMb());
      } catch (NumberFormatException e) {
      }
      try {
        // Null credentials give null. Any failure while parsing the JSON is swallowed, which also
        // leaves the field null.
        this.storageAccessData = channelData.getCredentials() == null ? null : new UrlRequest(new JsonBuffer(channelData.getCredentials()));
      } catch (Exception e) {
      }
      this.apiKey = channelData.getApiKey();
      this.channelId = channelData.getChannelId();
      this.lastNewsFeedCheck = channelData.getLastNewsFeedCheck();
      this.chatsLastTimeOpen = channelData.getChatsLastTimeOpen();
      // Only a non-null mode replaces the "OFF" default.
      if (channelData.getLocationServicesMode() != null) {
        this.locationServiceMode = channelData.getLocationServicesMode();
      }
      this.phoneService = channelData.isPhoneService();
      // Only this constructor sets the flag to true; the other two leave it false.
      this.fromChannelSettings = true;
      this.channelSettings = channelData;
      this.redirectData = redirectData;
    }

    /**
     * Reads the same keys that writeTo writes. Each nested object or list is parsed inside its own
     * try, so a missing or malformed part leaves that field null instead of failing the whole
     * event. Missing strings become null and missing ints become 0. userName, passwordHash,
     * encodedTk, activationCode, apiKey, channelId, dataModels and redirectData are neither
     * written nor read, so they are lost in a round trip.
     */
    private void readFields(MessageBuffer buffer) throws Exception {
      sessionId = buffer.readString("sessionId", null);
      try {
        conversationsWithAvailableMessages = MessageReference.parseList(buffer, "conversationsWithAvailableMessages", true);
      } catch (Exception e) {
      }
      try {
        r2NotificationDataList = NotificationInfo.parseList(buffer, "r2NotificationDataList", true);
      } catch (Exception e) {
      }
      currentSessionDate = buffer.readString("currentSessionDate", null);
      lastSessionDate = buffer.readString("lastSessionDate", null);
      newsfeedNotifications = buffer.readIntOr("newsfeedNotifications", 0);
      lastInvalidTokenDate = buffer.readString("lastInvalidTokenDate", null);
      cloudDirtyFlags = buffer.readString("cloudDirtyFlags", null);
      try {
        ownProfile = new User(buffer, "ownProfile", true);
      } catch (Exception e) {
      }
      agendaTimestamp = buffer.readString("agendaTimestamp", null);
      domains = buffer.readStringList("domains", true);
      agendaMode = buffer.readString("agendaMode", null);

      try {
        storageAccessData = new UrlRequest(buffer, "storageAccessData", true);
      } catch (Exception e) {
      }
      unrestrictFileDownloads = buffer.readString("unrestrictFileDownloads", null);

      // The default here is 0, not the 100 that the ChannelSettings constructor starts from.
      maxUploadFileSizeMb = buffer.readIntOr("maxUploadFileSizeMb", 0);

      theme = buffer.readString("theme", null);
      pinning = buffer.readString("pinning", null);

      // The key differs from the field name and must stay in step with the writeMap call in
      // writeTo.
      chatsLastTimeOpen = buffer.readStringMap("chatsOpenTime");
      locationServiceMode = buffer.readString("locationServiceMode", null);

      try {
        // The settings come back from the "channelData" key, which writeTo fills from
        // channelSettings.toMap().
        channelSettings = new ChannelSettings(buffer, "channelData", true);
      } catch (Exception e) {
      }
    }

    /**
     * The base constructor takes no buffer here, so only the fields that readFields covers are
     * restored.
     */
    public LoggedIn(MessageBuffer buffer) throws Exception {
      super(LOGGED_IN_CODE);
      readFields(buffer);
    }

    /**
     * Writes the base fields, then the keys of this class in a fixed order. Null lists are written
     * as empty collections, and null ownProfile, storageAccessData and channelSettings are left
     * out entirely. Null strings and a null chatsLastTimeOpen are passed to the buffer as they
     * are.
     */
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("sessionId", sessionId);
      // The initializer turns each reference into a map, using an empty list when the field is
      // null.
      List<Object> conversations = new ArrayList<Object>() {
        private static final long serialVersionUID = 1L;

        {
          for (MessageReference mr : LoggedIn.this.conversationsWithAvailableMessages != null
            ? LoggedIn.this.conversationsWithAvailableMessages : new ArrayList<MessageReference>()) {
            add(mr.toMap());
          }
        }
      };
      buffer.writeCollection("conversationsWithAvailableMessages", conversations);

      // Built the same way as the conversations list, from r2NotificationDataList only; dataModels
      // is not written.
      List<Object> notifications = new ArrayList<Object>() {

        private static final long serialVersionUID = 1L;

        {
          for (NotificationInfo ni : LoggedIn.this.r2NotificationDataList != null
            ? LoggedIn.this.r2NotificationDataList : new ArrayList<NotificationInfo>()) {
            add(ni.toMap());
          }
        }
      };
      buffer.writeCollection("r2NotificationDataList", notifications);
      buffer.writeString("currentSessionDate", currentSessionDate);
      buffer.writeString("lastSessionDate", lastSessionDate);
      buffer.writeInt("newsfeedNotifications", newsfeedNotifications);

      buffer.writeString("lastInvalidTokenDate", lastInvalidTokenDate);
      buffer.writeString("cloudDirtyFlags", cloudDirtyFlags);
      // The key is left out when the profile is null, and readFields then leaves ownProfile null.
      if (ownProfile != null) {
        buffer.writeMap("ownProfile", ownProfile.toMap());
      }
      buffer.writeString("agendaTimestamp", agendaTimestamp);
      buffer.writeCollection("domains", domains);
      buffer.writeString("agendaMode", agendaMode);
      if (storageAccessData != null) {
        buffer.writeMap("storageAccessData", storageAccessData.toMap());
      }
      buffer.writeString("unrestrictFileDownloads", unrestrictFileDownloads);

      buffer.writeInt("maxUploadFileSizeMb", maxUploadFileSizeMb);
      buffer.writeString("theme", theme);
      buffer.writeString("pinning", pinning);
      buffer.writeMap("chatsOpenTime", chatsLastTimeOpen);
      buffer.writeString("locationServiceMode", locationServiceMode);

      if (channelSettings != null) {
        buffer.writeMap("channelData", channelSettings.toMap());
      }

      return buffer.flush();
    }

    @Override
    public String getTypeName() {
      return "LOGGED_IN";
    }
  }

  /**
   * Extends Event rather than BasicEvent, like Connected and Connect.
   */
  public static class LogOut extends Event {
    private boolean preserveRedirectData;

    public boolean isPreserveRedirectData() {
      return preserveRedirectData;
    }

    /**
     * By default redirect data is not preserved.
     */
    public LogOut() {
      this(false);
    }

    public LogOut(boolean preserveRedirectData) {
      super(LOG_OUT_CODE);
      this.preserveRedirectData = preserveRedirectData;
    }

    @Override
    public String getTypeName() {
      return "LOG_OUT";
    }
  }

  public static class Disconnected extends BasicEvent {
    public static final int REASON_0 = 0;
    public static final int REASON_1 = 1;
    public static final int REASON_2 = 2;
    public static final int REASON_3 = 3;
    /**
     * Any int is kept as the reason; the four constants are not enforced by the constructor or the
     * setter.
     */
    private int reason;
    private String message;

    public String getMessage() {
      return message;
    }

    public int getReason() {
      return reason;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public void setReason(int reason) {
      this.reason = reason;
    }

    /**
     * For example, the no-argument constructor gives "Reason: 0, message: null".
     */
    @Override
    public String toString() {
      return "Reason: " + reason + ", message: " + message;
    }

    public Disconnected() {
      this(REASON_0, null);
    }

    public Disconnected(int reason, String message) {
      super(DISCONNECTED_CODE);
      this.reason = reason;
      this.message = message;
    }

    @Override
    public String getTypeName() {
      return "DISCONNECTED";
    }
  }

  public static class Connected extends Event {
    /**
     * The endpoint is stored as given, and null is not rejected.
     */
    private HostAddress endpoint;

    public Connected(HostAddress endpoint) {
      super(CONNECTED_CODE);
      this.endpoint = endpoint;
    }

    public HostAddress getEndpoint() {
      return endpoint;
    }

    @Override
    public String getTypeName() {
      return "CONNECTED";
    }
  }

  /**
   * Carries every input for a connect attempt as an in-process object; there is no writeTo or
   * buffer constructor. All fields are set once by the constructor and have only getters.
   */
  public static class Connect extends Event {
    private String userName;
    private String userPasswordHash;
    private String activationCode;
    private boolean activationFlag;
    private int version;
    private int deviceType;
    private String encodedTk;
    private String pushToken;
    private String clientType;
    private String language;
    private String deviceId;
    private String deviceIdLegacy;
    private boolean allowApiChange;
    private BackendTopologyConfig redirectData;
    private String deviceDescription;
    private String twoFactorAuthCode;
    private boolean manageTK;
    private String voipToken;

    public String getActivationCode() {
      return activationCode;
    }

    public boolean isActivationFlag() {
      return activationFlag;
    }

    public boolean isAllowApiChange() {
      return allowApiChange;
    }

    public String getClientType() {
      return clientType;
    }

    public int getVersion() {
      return version;
    }

    public String getDeviceDescription() {
      return deviceDescription;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public String getDeviceIdLegacy() {
      return deviceIdLegacy;
    }

    public int getDeviceType() {
      return deviceType;
    }

    public String getEncodedTk() {
      return encodedTk;
    }

    public String getLanguage() {
      return language;
    }

    public boolean isManageTK() {
      return manageTK;
    }

    public String getPushToken() {
      return pushToken;
    }

    public BackendTopologyConfig getRedirectData() {
      return redirectData;
    }

    public String getTwoFactorAuthCode() {
      return twoFactorAuthCode;
    }

    public String getUserName() {
      return userName;
    }

    public String getUserPasswordHash() {
      return userPasswordHash;
    }

    public String getVoipToken() {
      return voipToken;
    }

    /**
     * Most of the parameters are adjacent Strings taken by position. The last two, voipToken and
     * then manageTK, come in a different order from the field declarations, so swapped arguments
     * compile without warning.
     */
    public Connect(String userName, String userPasswordHash,
      String activationCode, boolean activationFlag, int version,
      int deviceType, String encodedTk, String pushToken,
      String clientType, String language, String deviceId,
      String deviceIdLegacy, boolean allowApiChange,
      BackendTopologyConfig redirectData, String deviceDescription,
      String twoFactorAuthCode, String voipToken, boolean manageTK) {
      super(CONNECT_CODE);
      this.userName = userName;
      this.userPasswordHash = userPasswordHash;
      this.activationCode = activationCode;
      this.activationFlag = activationFlag;
      this.version = version;
      this.deviceType = deviceType;
      this.encodedTk = encodedTk;
      this.pushToken = pushToken;
      this.clientType = clientType;
      this.language = language;
      this.deviceId = deviceId;
      this.deviceIdLegacy = deviceIdLegacy;
      this.allowApiChange = allowApiChange;
      this.redirectData = redirectData;
      this.deviceDescription = deviceDescription;
      this.twoFactorAuthCode = twoFactorAuthCode;
      this.voipToken = voipToken;
      this.manageTK = manageTK;
    }

    @Override
    public String getTypeName() {
      return "CONNECT";
    }
  }
}
