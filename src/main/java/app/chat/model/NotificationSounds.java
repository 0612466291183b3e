/*
 * Holds three notification settings as strings: a group sound, a unicast sound and an
 * other-settings value, under "group_sound", "unicast_sound" and "other_settings". load reads all
 * three with null fallbacks and toMap includes only those that are non-null. writeTo hands all
 * three to writeString unconditionally. equals and hashCode cover the same three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NotificationSounds extends DataModel  {
    
    /**
     * Fields are declared with unicast first, but load, toMap, writeTo and the constructor all
     * handle the group sound first.
     */
    private String unicastSound;
    private String groupSound;
    private String otherSettings;
    
    private void load(final MessageBuffer parser) {
        // The order of these reads does not matter, since each key is read independently from the
        // same parser.
        groupSound = parser.readString("group_sound", null);
        unicastSound = parser.readString("unicast_sound", null);
        otherSettings = parser.readString("other_settings", null);
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof NotificationSounds)) {
            return false;
        }
        final NotificationSounds _object = (NotificationSounds)object;
        boolean equal = true;
        equal = equal && (groupSound == null ? _object.groupSound == null : groupSound.equals(_object.groupSound));
        equal = equal && (unicastSound == null ? _object.unicastSound == null : unicastSound.equals(_object.unicastSound));
        equal = equal && (otherSettings == null ? _object.otherSettings == null : otherSettings.equals(_object.otherSettings));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(groupSound, unicastSound, otherSettings);
    }

    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(groupSound != null) {
            map.put("group_sound", groupSound);
        }
        if(unicastSound != null) {
            map.put("unicast_sound", unicastSound);
        }
        if(otherSettings != null) {
            map.put("other_settings", otherSettings);
        }
        return map;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    @Override
    public NotificationSounds parse(final MessageBuffer buffer) throws Exception {
        return new NotificationSounds(buffer);
    }

    public String getUnicastSound() {
        return unicastSound;
    }

    public String getGroupSound() {
        return groupSound;
    }

    public NotificationSounds() {}

    /**
     * Labels differ from the field and key names: groupSound prints as GroupNotificationSound and
     * unicastSound as ContactNotificationSound.
     */
    @Override public String toString() {
        String string = "";
        string += "GroupNotificationSound : " + groupSound;
        string += ", ContactNotificationSound : " + unicastSound;
        string += ", OtherSettings : " + otherSettings;
        string += "\n";
        return string;
    }

    public String getOtherSettings() {
        return otherSettings;
    }
    
    /**
     * Argument order is group sound, then contact sound, then other settings, and the contact
     * sound goes into unicastSound. Both sounds are plain strings, so swapping the first two
     * arguments swaps the stored sounds without any error.
     */
    public NotificationSounds(String groupNotificationSound, String contactNotificationSound, String otherSettings) {

        this.groupSound = groupNotificationSound;
        this.unicastSound = contactNotificationSound;
        this.otherSettings = otherSettings;
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("group_sound", groupSound);
        buffer.writeString("unicast_sound", unicastSound);
        buffer.writeString("other_settings", otherSettings);
    }

    /**
     * Sets the value written under "unicast_sound"; the parameter name uses the contact label seen
     * in toString.
     */
    public void setUnicastSound(String contactNotificationSound) {
        this.unicastSound = contactNotificationSound;
    }

    public void setGroupSound(String groupNotificationSound) {
        this.groupSound = groupNotificationSound;
    }

    public void setOtherSettings(String otherSettings) {
        this.otherSettings = otherSettings;
    }

    public NotificationSounds(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads the named entry from the passed buffer, as text when isString is true and as an object
     * otherwise. load then parses the fields from a copy that holds it.
     */
    public NotificationSounds(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
}
