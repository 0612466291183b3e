/*
 * Chooses a notification model class from the text under the buffer key type and builds it from
 * the same buffer. A null buffer, or a type that matches none of the eight names, gives null.
 */
package app.chat.model;

import app.api.contract.BufferParser;
import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

public class NfiFactory implements BufferParser
{
    @Override
    public DataModel parse(MessageBuffer buffer) throws Exception
    {
        if (buffer == null)
        {
            return null;
        }

        // Matching uses String.equals, so it is exact and case-sensitive. For example, newloginnfi
        // matches no branch and the method returns null.
        String type = buffer.readText("type");

        if (type.equals("NewContactNFI"))
        {
            // Each branch passes the whole buffer rather than a nested entry, so the chosen class
            // reads its fields from the top level, including type again.
            return new NewContactNotification(buffer);
        }
        else if (type.equals("UnRequestContactNFI"))
        {
            return new UnrequestContactNotification(buffer);
        }
        else if (type.equals("CommentNFI"))
        {
            return new CommentNotification(buffer);
        }
        else if (type.equals("PPicUpdateNFI"))
        {
            return new ProfilePicUpdateNotification(buffer);
        }
        else if (type.equals("LikeNFI"))
        {
            return new ChatEvent(buffer);
        }
        else if (type.equals("NewLoginNFI"))
        {
            return new NewLoginNfi(buffer);
        }
        else if (type.equals("MentionNFI"))
        {
            return new NotificationEvent(buffer);
        }
        else if (type.equals("CampaignNFI"))
        {
            return new CampaignNfi(buffer);
        }

        return null;
    }
}
