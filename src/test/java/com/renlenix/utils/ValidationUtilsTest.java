package com.renlenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.renlenix.utils.youtube.YoutubeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationUtilsTest {

    @Test
    public void emailsAreCheckedByForm() {
        assertTrue(ValidationUtils.isValidEmail("ana.perez@example.org"));
        assertFalse(ValidationUtils.isValidEmail("ana.perez@"));
        assertFalse(ValidationUtils.isValidEmail("no at sign.org"));
        assertFalse(ValidationUtils.isValidEmail(""));
        assertFalse(ValidationUtils.isValidEmail(null));
    }

    @Test
    public void phonesNeedSixToFifteenDigits() {
        assertTrue(ValidationUtils.isValidPhone("+34 600 123 456"));
        assertTrue(ValidationUtils.isValidPhone("600-123-456"));
        assertFalse(ValidationUtils.isValidPhone("12345"));
        assertFalse(ValidationUtils.isValidPhone("+1234567890123456"));
        assertFalse(ValidationUtils.isValidPhone("600abc123"));
    }

    @Test
    public void youtubeLinksGiveTheirVideoId() {
        assertEquals("dQw4w9WgXcQ", YoutubeUtils.extractVideoId("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=10"));
        assertEquals("dQw4w9WgXcQ", YoutubeUtils.extractVideoId("youtu.be/dQw4w9WgXcQ"));
        assertNull(YoutubeUtils.extractVideoId("https://example.org/watch?v=dQw4w9WgXcQ"));
        assertFalse(YoutubeUtils.isYoutubeLink("https://vimeo.com/123"));
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", YoutubeUtils.watchUri("dQw4w9WgXcQ").toString());
    }
}
