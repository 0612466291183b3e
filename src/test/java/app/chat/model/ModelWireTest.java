package app.chat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import json.buffer.JsonBuffer;

import org.junit.Test;

/**
 * The models the chat jobs use, read from JSON as the server sends it and written back.
 */
public class ModelWireTest {

    private static final String PROFILE = "{\"sbcode\":\"u1\",\"name\":\"Ana\",\"last_name\":\"Ruiz\","
            + "\"profile_pic_id\":\"p1\",\"email\":\"ana@example.org\",\"company_id\":\"c1\"}";

    private static final String MESSAGE = "{\"id\":\"m1\",\"creator\":" + PROFILE + ","
            + "\"date\":\"1700000000000\",\"text\":\"hello\",\"unique_id\":\"q1\",\"comments_num\":2,"
            + "\"deleted_by_owner\":\"OFF\",\"is_forward\":\"OFF\",\"liker_reg\":{\"u2\":\"1\"},"
            + "\"watcher_ids\":[\"u2\"],\"mentions\":{},"
            + "\"attachments\":[{\"id\":\"a1\",\"size\":1024,\"type\":\"1\",\"mime_type\":\"image/jpeg\","
            + "\"expiration\":0,\"user\":" + PROFILE + ",\"revoked_by_owner\":\"OFF\","
            + "\"tags\":{\"name\":\"pic.jpg\",\"thumbnailId1By1AR\":\"t1\",\"thumbnailId2By1AR\":\"t2\"}}]}";

    @Test
    public void messageWithAttachmentSurvivesAWriteAndRead() throws Exception {
        Message2 read = new Message2(new JsonBuffer(MESSAGE));
        assertEquals("hello", read.getText());
        FileAttachment attachment = read.getAttachments().get(0);
        assertEquals("pic.jpg", attachment.getTags().getOrigName());
        assertEquals("t1", attachment.getTags().getCloudThumbnailMd5());
        assertEquals("t2", attachment.getTags().getChatThumbnailMd5());

        String written = read.serialize(new JsonBuffer());
        assertEquals(read, new Message2(new JsonBuffer(written)));
    }

    @Test
    public void profileHolderReadsBothFormsOfTheProfile() throws Exception {
        UserProfileHolder active = new UserProfileHolder(new JsonBuffer("{\"active_subject\":" + PROFILE + "}"));
        UserProfileHolder other = new UserProfileHolder(new JsonBuffer("{\"user_profile\":" + PROFILE + "}"));
        assertNotNull(active.getActiveSubject());
        assertEquals(active.getActiveSubject(), other.getUserProfile());
        assertEquals("Ruiz", other.getActiveSubject().getLastName());

        UserProfileHolder back = new UserProfileHolder(new JsonBuffer(active.serialize(new JsonBuffer())));
        assertEquals(active, back);
    }
}
