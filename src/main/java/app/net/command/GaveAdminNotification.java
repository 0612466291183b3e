/*
 * Notification pairing a Group2 profile with a User profile, each stored as a nested map under V1
 * and V2. Reading builds both model objects straight from the buffer by key. Writing converts each
 * one back with toMap and skips any that is null, so a half-filled notification writes fewer keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;
import app.model.Group2;
import app.model.User;

public class GaveAdminNotification extends PlainEvent
{
    private Group2 gsProfile;
    private User userProfile;

    public GaveAdminNotification()
    {
        super(385875989);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception
    {
        // Each profile is built from its own key, so V1 must hold the group map and V2 the user
        // map.
        gsProfile = new Group2(messageBuffer, "V1", true);
        userProfile = new User(messageBuffer, "V2", true);
    }

    public Group2 getGsProfile()
    {
        return gsProfile;
    }

    public User getUserProfile()
    {
        return userProfile;
    }

    public void setGsProfile(Group2 gSProfile)
    {
        gsProfile = gSProfile;
    }

    public void setUserProfile(User userProfile)
    {
        this.userProfile = userProfile;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception
    {
        super.writeTo(messageBuffer);
        // The null checks keep writeTo from calling toMap on a profile that was never set, for
        // example after the no-argument constructor.
        if(gsProfile != null)
        {
            messageBuffer.writeMap("V1", gsProfile.toMap());
        }
        if(userProfile != null)
        {
            messageBuffer.writeMap("V2", userProfile.toMap());
        }
        return messageBuffer.flush();
    }

    /**
     * Constructor used to create a POJO from MessageBuffer
     */
    public GaveAdminNotification(MessageBuffer messageBuffer) throws Exception
    {
        super(385875989, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * Constructor used to create a POJO with initialized contents
     */
    public GaveAdminNotification(Group2 gSProfile, User userProfile)
    {
        super(385875989);
        this.gsProfile = gSProfile;
        this.userProfile = userProfile;
    }

    @Override
    public String getTypeName()
    {
        return "GAVE_ADMIN_NOTIFICATION";
    }
}
