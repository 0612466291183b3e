/*
 * Holds one set of channel settings and converts them between a MessageBuffer, a plain map and a
 * string. Instances are filled in one of two ways: the buffer constructors run load, or the long
 * constructor and the setters fill them. writeFields, toMap, equals, hashCode and toString each
 * walk the same 26 fields, and load and writeFields use the same key for each field, in the same
 * order. A new field therefore has to be added to all of these methods to keep them consistent.
 * Six on/off settings are kept as strings and become booleans only in the is-getters.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChannelSettings
        extends DataModel {
    /**
     * Reference fields may be null, for example when the buffer lacks a value or an instance is
     * built empty, and toMap and equals check for null on each of them.
     */
    private String channelId;
    private String lastSessionStart;
    private String credentials;
    private String companyTheme;
    private String maxUploadMb;
    /**
     * certificatePinning, downloadButton, phoneService, emailMatching, phoneMatching and
     * forcePasswordUpdate hold text. The setters and the full constructor only ever store "ON" or
     * "OFF". load keeps whatever text the buffer gives.
     */
    private String certificatePinning;
    private String downloadButton;
    private String apiKey;
    /**
     * Lists of models. They are read through readObjectList with a factory and turned back into
     * lists of maps by DataModel.toMapList when written.
     */
    private List<DataModel> notifications;
    private List<String> activityReport;
    private List<DataModel> newsFeed;
    private String lastNewsFeedCheck;
    private String passwordSecurity;
    private String agendaHash;
    /**
     * Holds a ForcePasswordUpdate object read from the nested "tags" value. It is not a flag like
     * the string field forcePasswordUpdate below.
     */
    private ForcePasswordUpdate tags;
    /**
     * String-to-string map read with readStringMap. Unlike the other fields, toMap puts it without
     * a null check.
     */
    private Map<String, String> chatsLastTimeOpen;
    private String locationServicesMode;
    private List<TextMessage> companyMessages;
    private String phoneService;
    private String emailMatching;
    private String phoneMatching;
    /**
     * The only primitive field. It is 0 on a fresh instance and is never left out of toMap.
     */
    private int ttlDays;
    private String phoneValidation;
    private String userBiometricControl;
    private String policyMd5;
    private String forcePasswordUpdate;

    /**
     * Runs only from the buffer constructors, so each field is still null (ttlDays 0) when its
     * read starts. Reads outside a try are unguarded, so an unchecked exception from any of them
     * stops the load and escapes the constructor.
     */
    private void load (MessageBuffer buffer) {
        channelId = buffer.readString("channel_id",null);
        lastSessionStart = buffer.readString("last_session_start",null);
        credentials = buffer.readString("credentials",null);
        companyTheme = buffer.readString("company_theme",null);
        maxUploadMb = buffer.readString("max_upload_mb",null);
        certificatePinning = buffer.readString("certificate_pinning",null);
        downloadButton = buffer.readString("download_button",null);
        apiKey = buffer.readString("api_key",null);
        // Each model list gets its own factory instance passed to readObjectList: a MessageFactory
        // here and a NotificationFactory for news_feed.
        notifications = readObjectList(buffer,"notifications",new MessageFactory());
        // Empty catch: if this read throws, activityReport stays null and loading goes on with the
        // next key. The same pattern guards tags and chats_last_time_open below.
        try {
            activityReport = buffer.readStringList("activity_report",false);
        } catch (Exception e){}
        newsFeed = readObjectList(buffer,"news_feed",new NotificationFactory());
        lastNewsFeedCheck = buffer.readString("last_news_feed_check",null);
        passwordSecurity = buffer.readString("password_security",null);
        agendaHash = buffer.readString("agenda_hash",null);
        try {
            // Read as a nested, non-serialized object (false third argument). On any exception
            // tags stays null, and writeFields and toMap then skip it.
            tags = new ForcePasswordUpdate(buffer,"tags",false);
        } catch (Exception e){}
        try {
            chatsLastTimeOpen = buffer.readStringMap("chats_last_time_open");
        } catch (Exception e) {}
        locationServicesMode = buffer.readString("location_services_mode",null);
        // An empty TextMessage is created only to call readListMaybeSerialized. Unlike the three
        // guarded reads, an exception here is not caught.
        companyMessages =(new TextMessage()).readListMaybeSerialized(buffer,"company_messages",false);
        phoneService = buffer.readString("phone_service",null);
        emailMatching = buffer.readString("email_matching",null);
        phoneMatching = buffer.readString("phone_matching",null);
        // Read with readIntOr and 0 as its second argument. 0 is also what the field holds on a
        // fresh instance.
        ttlDays = buffer.readIntOr("ttl_days",0);
        phoneValidation = buffer.readString("phone_validation",null);
        userBiometricControl = buffer.readString("user_biometric_control",null);
        policyMd5 = buffer.readString("policy_md5",null);
        forcePasswordUpdate = buffer.readString("force_password_update",null);
    }

    public String getPolicyMd5() {
        return policyMd5;
    }

    public String getCredentials() {
        return credentials;
    }

    /**
     * True only for the exact text "ON". null, "OFF", "on" or any other stored value gives false,
     * and the other is-getters apply the same rule to their own field.
     */
    public boolean isDownloadButton() {
        if("ON".equals(downloadButton)){
            return true;
        }

        return false;
    }

    /**
     * Same exact-"ON" test. A value set through setEmailMatching or the full constructor is always
     * "ON" or "OFF", so the getter then mirrors the boolean that was passed.
     */
    public boolean isEmailMatching() {
        if("ON".equals(emailMatching)){
            return true;
        }

        return false;
    }

    public boolean isForcePasswordUpdate() {
        if("ON".equals(forcePasswordUpdate)){
            return true;
        }

        return false;
    }

    public String getLastNewsFeedCheck() {
        return lastNewsFeedCheck;
    }

    public String getLastSessionStart() {
        return lastSessionStart;
    }

    public String getLocationServicesMode() {
        return locationServicesMode;
    }

    public String getMaxUploadMb() {
        return maxUploadMb;
    }

    public List<DataModel> getNewsFeed() {
        return newsFeed;
    }

    public List<DataModel> getNotifications() {
        return notifications;
    }

    public String getPasswordSecurity() {
        return passwordSecurity;
    }

    public boolean isPhoneMatching() {
        if("ON".equals(phoneMatching)){
            return true;
        }
        return false;
    }

    /**
     * Same exact-"ON" test. A phone_service value loaded as "true" reports false.
     */
    public boolean isPhoneService() {
        if("ON".equals(phoneService)){
            return true;
        }

        return false;
    }

    public String getPhoneValidation() {
        return phoneValidation;
    }

    public int getTtlDays() {
        return ttlDays;
    }

    public ForcePasswordUpdate getTags() {
        return tags;
    }

    public String getCompanyTheme() {
        return companyTheme;
    }


    /**
     * Writes the fields in the same key order that load reads them. The two model lists and
     * companyMessages go through DataModel.toMapList, and activityReport is written as given.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("channel_id",channelId);
        buffer.writeString("last_session_start",lastSessionStart);
        buffer.writeString("credentials",credentials);
        buffer.writeString("company_theme",companyTheme);
        buffer.writeString("max_upload_mb",maxUploadMb);
        buffer.writeString("certificate_pinning",certificatePinning);
        buffer.writeString("download_button",downloadButton);
        buffer.writeString("api_key",apiKey);
        buffer.writeCollection("notifications",DataModel.toMapList(notifications));
        buffer.writeCollection("activity_report",activityReport);
        buffer.writeCollection("news_feed",DataModel.toMapList(newsFeed));
        buffer.writeString("last_news_feed_check",lastNewsFeedCheck);
        buffer.writeString("password_security",passwordSecurity);
        buffer.writeString("agenda_hash",agendaHash);
        // tags needs toMap called on it before writing, so it is the one field skipped when null.
        // Every other field is handed to the buffer even when null.
        if(tags!=null){
            buffer.writeMap("tags",tags.toMap());
        }
        buffer.writeMap("chats_last_time_open",chatsLastTimeOpen);
        buffer.writeString("location_services_mode",locationServicesMode);
        buffer.writeCollection("company_messages",DataModel.toMapList(companyMessages));
        buffer.writeString("phone_service",phoneService);
        buffer.writeString("email_matching",emailMatching);
        buffer.writeString("phone_matching",phoneMatching);
        buffer.writeInt("ttl_days",ttlDays);
        buffer.writeString("phone_validation",phoneValidation);
        buffer.writeString("user_biometric_control",userBiometricControl);
        buffer.writeString("policy_md5",policyMd5);
        buffer.writeString("force_password_update",forcePasswordUpdate);
    }

    public void setActivityReport(List<String> activityReport) {
        this.activityReport = activityReport;
    }

    public void setAgendaHash(String agendaHash) {
        this.agendaHash = agendaHash;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUserBiometricControl(String biometricControl) {
        this.userBiometricControl = biometricControl;
    }

    /**
     * The flag setters store only "ON" or "OFF", so a flag set this way is never null and never
     * holds other text.
     */
    public void setCertificatePinning(boolean certificatePinningEnabled){
        if(certificatePinningEnabled){
            certificatePinning = "ON";
        } else {
            certificatePinning = "OFF";
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Stores the caller's map reference as is, so later changes made through that reference show
     * in this instance.
     */
    public void setChatsLastTimeOpen(Map<String, String> chatsOpenTime) {
        this.chatsLastTimeOpen = chatsOpenTime;
    }

    public void setCompanyMessages(List<TextMessage> companyMessages) {
        this.companyMessages = companyMessages;
    }

    public void setPolicyMd5(String companyPolicyHash) {
        this.policyMd5 = companyPolicyHash;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setDownloadButton(boolean downloadButtonEnabled){
        if(downloadButtonEnabled){
            downloadButton = "ON";
        } else {
            downloadButton = "OFF";
        }
    }

    /**
     * Compares all 26 fields, using each object's own equals and == for ttlDays, and treats two
     * nulls as equal. Flags are compared as raw text. An instance holding null and one holding
     * "OFF" are therefore unequal, even though both return false from the matching is-getter.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        else if (object instanceof ChannelSettings) {
            ChannelSettings ref = (ChannelSettings) object;
            return (this.channelId==null ? ref.channelId==null : this.channelId.equals(ref.channelId))  &&
                    (this.lastSessionStart==null ? ref.lastSessionStart==null : this.lastSessionStart.equals(ref.lastSessionStart))  &&
                    (this.credentials==null ? ref.credentials==null : this.credentials.equals(ref.credentials))  &&
                    (this.companyTheme==null ? ref.companyTheme==null : this.companyTheme.equals(ref.companyTheme))  &&
                    (this.maxUploadMb==null ? ref.maxUploadMb==null : this.maxUploadMb.equals(ref.maxUploadMb))  &&
                    (this.certificatePinning==null ? ref.certificatePinning==null : this.certificatePinning.equals(ref.certificatePinning))  &&
                    (this.downloadButton==null ? ref.downloadButton==null : this.downloadButton.equals(ref.downloadButton))  &&
                    (this.apiKey==null ? ref.apiKey==null : this.apiKey.equals(ref.apiKey))  &&
                    (this.notifications==null ? ref.notifications==null : this.notifications.equals(ref.notifications))  &&
                    (this.activityReport==null ? ref.activityReport==null : this.activityReport.equals(ref.activityReport))  &&
                    (this.newsFeed==null ? ref.newsFeed==null : this.newsFeed.equals(ref.newsFeed))  &&
                    (this.lastNewsFeedCheck==null ? ref.lastNewsFeedCheck==null : this.lastNewsFeedCheck.equals(ref.lastNewsFeedCheck))  &&
                    (this.passwordSecurity==null ? ref.passwordSecurity==null : this.passwordSecurity.equals(ref.passwordSecurity))  &&
                    (this.agendaHash==null ? ref.agendaHash==null : this.agendaHash.equals(ref.agendaHash))  &&
                    (this.tags==null ? ref.tags==null : this.tags.equals(ref.tags))  &&
                    (this.chatsLastTimeOpen==null ? ref.chatsLastTimeOpen==null : this.chatsLastTimeOpen.equals(ref.chatsLastTimeOpen))  &&
                    (this.locationServicesMode==null ? ref.locationServicesMode==null : this.locationServicesMode.equals(ref.locationServicesMode))  &&
                    (this.companyMessages==null ? ref.companyMessages==null : this.companyMessages.equals(ref.companyMessages))  &&
                    (this.phoneService==null ? ref.phoneService==null : this.phoneService.equals(ref.phoneService))  &&
                    (this.emailMatching==null ? ref.emailMatching==null : this.emailMatching.equals(ref.emailMatching))  &&
                    (this.phoneMatching==null ? ref.phoneMatching==null : this.phoneMatching.equals(ref.phoneMatching))  &&
                    this.ttlDays == ref.ttlDays  &&
                    (this.phoneValidation==null ? ref.phoneValidation==null : this.phoneValidation.equals(ref.phoneValidation))  &&
                    (this.userBiometricControl==null ? ref.userBiometricControl==null : this.userBiometricControl.equals(ref.userBiometricControl))  &&
                    (this.policyMd5==null ? ref.policyMd5==null : this.policyMd5.equals(ref.policyMd5))  &&
                    (this.forcePasswordUpdate==null ? ref.forcePasswordUpdate==null : this.forcePasswordUpdate.equals(ref.forcePasswordUpdate));
        }
        // Any object that is not a ChannelSettings, including null, fails the instanceof test and
        // is unequal.
        return false;
    }

    public void setEmailMatching(boolean emailMatching) {
        if(emailMatching){
            this.emailMatching = "ON";
        } else {
            this.emailMatching = "OFF";
        }
    }

    public void setForcePasswordUpdate(boolean forcePasswordUpdate) {
        if(forcePasswordUpdate){
            this.forcePasswordUpdate = "ON";
        } else {
            this.forcePasswordUpdate = "OFF";
        }
    }

    public void setLastNewsFeedCheck(String lastNewsfeedCheck) {
        this.lastNewsFeedCheck = lastNewsfeedCheck;
    }

    /**
     * Hashes the same 26 fields that equals compares, so equal instances get equal hashes. A field
     * added to equals must be added here too.
     */
    @Override
    public int hashCode() {
        return Objects.hash(channelId,lastSessionStart,credentials,companyTheme,
                maxUploadMb,certificatePinning,downloadButton,apiKey,notifications,activityReport,newsFeed,
                lastNewsFeedCheck,passwordSecurity,agendaHash,tags,chatsLastTimeOpen,
                locationServicesMode,companyMessages,phoneService,emailMatching,phoneMatching,ttlDays,phoneValidation,
                userBiometricControl,policyMd5,forcePasswordUpdate);
    }

    public void setLastSessionStart(String lastSession) {
        this.lastSessionStart = lastSession;
    }

    public void setLocationServicesMode(String locationServicesMode) {
        this.locationServicesMode = locationServicesMode;
    }

    public void setMaxUploadMb(String maxUploadMb) {
        this.maxUploadMb = maxUploadMb;
    }

    /**
     * Builds a new HashMap holding only non-null fields, with nested models turned into maps. For
     * an empty ChannelSettings the result is {chats_last_time_open=null, ttl_days=0}, because
     * those two keys are put unconditionally.
     */
    @Override
    public Map<String,Object> toMap()throws Exception {
        Map<String,Object> map = new HashMap<>();
        if(channelId!=null){
            map.put("channel_id",channelId);
        }
        if(lastSessionStart!=null){
            map.put("last_session_start",lastSessionStart);
        }
        if(credentials!=null){
            map.put("credentials",credentials);
        }
        if(companyTheme!=null){
            map.put("company_theme",companyTheme);
        }
        if(maxUploadMb!=null){
            map.put("max_upload_mb",maxUploadMb);
        }
        if(certificatePinning!=null){
            map.put("certificate_pinning",certificatePinning);
        }
        if(downloadButton!=null){
            map.put("download_button",downloadButton);
        }
        if(apiKey!=null){
            map.put("api_key",apiKey);
        }
        if(notifications!=null){
            map.put("notifications",DataModel.toMapList(notifications));
        }
        if(activityReport!=null){
            // Strings need no conversion, so the list object itself goes into the map.
            map.put("activity_report",activityReport);
        }
        if(newsFeed!=null){
            map.put("news_feed",DataModel.toMapList(newsFeed));
        }
        if(lastNewsFeedCheck!=null){
            map.put("last_news_feed_check",lastNewsFeedCheck);
        }
        if(passwordSecurity!=null){
            map.put("password_security",passwordSecurity);
        }
        if(agendaHash!=null){
            map.put("agenda_hash",agendaHash);
        }
        if(tags!=null){
            map.put("tags",tags.toMap());
        }
        // Put without a null check, so the key is present even when the map is null. HashMap
        // accepts a null value.
        map.put("chats_last_time_open",chatsLastTimeOpen);
        if(locationServicesMode!=null){
            map.put("location_services_mode",locationServicesMode);
        }
        if(companyMessages!=null){
            map.put("company_messages",DataModel.toMapList(companyMessages));
        }
        if(phoneService!=null){
            map.put("phone_service",phoneService);
        }
        if(emailMatching!=null){
            map.put("email_matching",emailMatching);
        }
        if(phoneMatching!=null){
            map.put("phone_matching",phoneMatching);
        }
        // Boxed to an Integer and always present, so 0 is written even when never set.
        map.put("ttl_days",ttlDays);
        if(phoneValidation!=null){
            map.put("phone_validation",phoneValidation);
        }
        if(userBiometricControl!=null){
            map.put("user_biometric_control",userBiometricControl);
        }
        if(policyMd5!=null){
            map.put("policy_md5",policyMd5);
        }
        if(forcePasswordUpdate != null){
            map.put("force_password_update",forcePasswordUpdate);
        }
        return map;
    }

    public void setNewsFeed(List<DataModel> newsfeed) {
        this.newsFeed = newsfeed;
    }

    public void setNotifications(List<DataModel> notifications) {
        this.notifications = notifications;
    }

    public void setPasswordSecurity(String passwordSecurity) {
        this.passwordSecurity = passwordSecurity;
    }

    public void setPhoneMatching(boolean phoneMatching) {
        if(phoneMatching){
            this.phoneMatching = "ON";
        } else {
            this.phoneMatching = "OFF";
        }
    }

    /**
     * Writes the fields into the caller's buffer and returns that buffer's text. The buffer is
     * changed as a side effect, and this instance is not.
     */
    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    public void setPhoneService(boolean phoneService) {
        if(phoneService){
            this.phoneService = "ON";
        } else {
            this.phoneService = "OFF";
        }
    }

    public void setPhoneValidation(String phoneValidation) {
        this.phoneValidation = phoneValidation;
    }

    /**
     * Returns a new instance built by the single-buffer constructor. The receiver is left
     * unchanged, so an empty instance can serve as the one parse is called on.
     */
    @Override
    public ChannelSettings parse(MessageBuffer buffer) throws Exception {
        return new ChannelSettings(buffer);
    }

    public void setTtlDays(int TTLDays) {
        this.ttlDays = TTLDays;
    }

    public List<String> getActivityReport() {
        return activityReport;
    }

    public void setTags(ForcePasswordUpdate tags) {
        this.tags = tags;
    }

    public String getAgendaHash() {
        return agendaHash;
    }

    public void setCompanyTheme(String theme) {
        this.companyTheme = theme;
    }

    /**
     * All references start null and ttlDays starts at 0, so every is-getter returns false until a
     * setter runs.
     */
    public ChannelSettings() {
        // Empty
    }

    /**
     * Labels differ from the buffer keys, for example LastSession for last_session_start and
     * CompanyPolicyHash for policy_md5. The string ends with a newline.
     */
    @Override
    public String toString() {
        String output = "ChannelId : " + channelId;
        output += ", LastSession : " + lastSessionStart;
        output += ", Credentials : " + credentials;
        output += ", Theme : " + companyTheme;
        output += ", MaxUploadMb : " + maxUploadMb;
        output += ", CertificatePinningEnabled : " + certificatePinning;
        output += ", DownloadButtonEnabled : " + downloadButton;
        output += ", ApiKey : " + apiKey;
        output += ", Notifications : " + notifications;
        output += ", ActivityReport : " + activityReport;
        output += ", Newsfeed : " + newsFeed;
        output += ", LastNewsfeedCheck : " + lastNewsFeedCheck;
        output += ", PasswordSecurity : " + passwordSecurity;
        output += ", AgendaHash : " + agendaHash;
        output += ", Tags : " + tags;
        output += ", ChatsOpenTime : " + chatsLastTimeOpen;
        output += ", LocationServicesMode : " + locationServicesMode;
        output += ", CompanyMessages : " + companyMessages;
        output += ", PhoneService : " + phoneService;
        output += ", EmailMatching : " + emailMatching;
        output += ", PhoneMatching : " + phoneMatching;
        output += ", TTLDays : " + ttlDays;
        output += ", PhoneValidation : " + phoneValidation;
        output += ", BiometricControl : " + userBiometricControl;
        output += ", CompanyPolicyHash : " + policyMd5;
        output += ", ForcePasswordUpdate : " + forcePasswordUpdate;
        return output+"\n";
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getUserBiometricControl() {
        return userBiometricControl;
    }

    public boolean isCertificatePinning(){
        if("ON".equals(certificatePinning)){
            return true;
        }

        return false;
    }

    public String getChannelId() {
        return channelId;
    }

    public Map<String, String> getChatsLastTimeOpen() {
        return chatsLastTimeOpen;
    }

    public List<TextMessage> getCompanyMessages() {
        return companyMessages;
    }

    /**
     * Loads from the buffer's current content directly, whereas the three-argument form first
     * moves to a nested value.
     */
    public ChannelSettings(MessageBuffer buffer)throws Exception{
        load(buffer);
    }

    /**
     * With serialized true, the text stored under key becomes the content of a copy of the buffer.
     * Otherwise, the object under key becomes the copy's current value. setContent and setCurrent
     * are called on the copy, and load reads the copy, not the buffer passed in.
     */
    public ChannelSettings(MessageBuffer buffer, String key, boolean serialized)throws Exception{
        MessageBuffer copy = buffer.copy();
        if(serialized){
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        load(copy);
    }

    /**
     * Takes the six flags as booleans and stores each as "ON" or "OFF", so instances built here
     * never hold null or other text in those fields. Lists, the map and tags are kept as the
     * references passed in.
     */
    public ChannelSettings (String channelId,
                            String lastSession,
                            String credentials,
                            String theme,
                            String maxUploadMb,
                            boolean certificatePinningEnabled,
                            boolean downloadButtonEnabled,
                            String apiKey,
                            List<DataModel> notifications,
                            List<String> activityReport,
                            List<DataModel> newsfeed,
                            String lastNewsfeedCheck,
                            String passwordSecurity,
                            String agendaHash,
                            ForcePasswordUpdate tags,
                            Map<String,String> chatsOpenTime,
                            String locationServicesMode,
                            List<TextMessage> companyMessages,
                            boolean phoneService,
                            boolean emailMatching,
                            boolean phoneMatching,
                            int TTLDays,
                            String phoneValidation,
                            String biometricControl,
                            String companyPolicyHash,
                            boolean forcePasswordUpdate){
        this.channelId = channelId;
        this.lastSessionStart = lastSession;
        this.credentials = credentials;
        this.companyTheme = theme;
        this.maxUploadMb = maxUploadMb;
        if(certificatePinningEnabled){
            this.certificatePinning = "ON";
        } else {
            this.certificatePinning = "OFF";
        }
        if(downloadButtonEnabled){
            this.downloadButton = "ON";
        } else {
            this.downloadButton = "OFF";
        }
        this.apiKey = apiKey;
        this.notifications = notifications;
        this.activityReport = activityReport;
        this.newsFeed = newsfeed;
        this.lastNewsFeedCheck = lastNewsfeedCheck;
        this.passwordSecurity = passwordSecurity;
        this.agendaHash = agendaHash;
        this.tags = tags;
        this.chatsLastTimeOpen = chatsOpenTime;
        this.locationServicesMode = locationServicesMode;
        this.companyMessages = companyMessages;
        if(phoneService){
            this.phoneService = "ON";
        } else {
            this.phoneService = "OFF";
        }
        if(emailMatching){
            this.emailMatching = "ON";
        } else {
            this.emailMatching = "OFF";
        }
        if(phoneMatching){
            this.phoneMatching = "ON";
        } else {
            this.phoneMatching = "OFF";
        }
        this.ttlDays = TTLDays;
        this.phoneValidation = phoneValidation;
        this.userBiometricControl = biometricControl;
        this.policyMd5 = companyPolicyHash;
        if(forcePasswordUpdate){
            this.forcePasswordUpdate = "ON";
        } else {
            this.forcePasswordUpdate = "OFF";
        }
    }
}
