/*
 * Text helpers: a JSON array parser, HTML wrappers and anchor builders for Swing-style HTML
 * labels, a file-size formatter, and string and JSON conversions. Each method is static and
 * independent. Errors are printed or turned into false, except where noted.
 */
package app.net.http;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextFormat {

    public static List<?> parseJsonArray(String jsonText) {
        List<Object> list = null;

        // Provided with json text it returns a new list of its items
        try {
            JSONArray json = null;

            // Only convert the incoming json string if it exists
            if(jsonText != null) json = new JSONArray(jsonText);

            if(json == null) {
                // A null input gives a null list, not an empty one.
                return list;
            }

            // Start the list since we have data
            list = new ArrayList<Object>(json.length());

            for(int i = 0; i < json.length(); i++) {
                // Iterate the elements and add them to the list
                list.add(json.get(i));
            }

        } catch(JSONException e) {
            e.printStackTrace();
        } catch(Throwable e) {
            e.printStackTrace();
        }

        // Return our list (null if no array was parsed, partial on failure)
        return list;
    }

    public static String wrapHtml(String subject) {
        return "<html>" + subject + "</html>";
    }

    public static String wrapHtmlWithFont(String subject, String fontName) {
        return "<html><body style=\"font-family: " + fontName + "\"><p>" + subject + "</p></body></html>";
    }

    public static String htmlLink(String url, String title) {
        return MessageFormat.format("<a href=\"{0}\">{1}</a>", url, title);
    }

    public static String styledLink(String url, String title, Font font, Color color, boolean forceUnderline) {
        String underlineKeyword = forceUnderline ? "underline" : "none";
        // Writes the color as lowercase #rrggbb and ignores alpha; for example, red 255, green
        // 128, blue 0 gives #ff8000.
        String colorString = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        // The point size comes from font.getSize() and is passed through MessageFormat, so it is
        // formatted as a number in the default locale.
        return MessageFormat.format("<a href=\"{0}\" style=\"font:{1}pt {2};color:{3};text-decoration:{4}\">{5}</a>",
                url, font.getSize(), font.getFamily(), colorString, underlineKeyword, title);
    }

    public static String iconLink(String url, String title, Font font, Color color, boolean forceUnderline, URL icon) {
        String underlineKeyword = forceUnderline ? "underline" : "none";
        // The icon URL is concatenated into the template itself rather than passed as an argument,
        // and it comes before the title.
        String template = icon != null ?
        "<a href=\"{0}\" style=\"font:{1}pt {2};color:{3};text-decoration:{4}\"><img src=\"" + icon + "\" border=\"0\" />" :
        "<a href=\"{0}\" style=\"font:{1}pt {2};color:{3};text-decoration:{4}\">";

        // The non-breaking space separates the title from the icon, and it is added even when
        // there is no icon.
        template += "&nbsp;{5}</a>";
        String colorString = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        return MessageFormat.format(template, url, font.getSize(), font.getFamily(), colorString, underlineKeyword, title);
    }

    public static String formatFileSize(long bytes) {
        final String units[] = {"bytes", "KB", "MB", "GB", "TB"};
        if(bytes <= 0) return "0 bytes";
        // The unit index is the floor of log base 1024. For 1536 bytes this gives 1.06, truncated
        // to 1, so the result is 1536/1024 formatted as "1.5 KB".
        int digitGroups = (int) (Math.log10((double) bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static boolean isDigits(String text) {
        try {
            // A null text throws inside matches and is caught, giving false; an empty string is
            // also false because at least one digit is required.
            return text.matches("^[0-9]+$");
        } catch(Exception e) {
            return false;
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    // Join a list elements using their toString method
    public static String join(String separator, List<?> list) {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for(Object object : list) {
            if(!isFirst) builder.append(separator);
            isFirst = false;
            builder.append(object.toString());
        }
        return builder.toString();
    }

    public static String stripAccents(String text) {
        // NFD splits a letter such as é into e plus a combining accent, and the regex then drops
        // the accent.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public static String repeat(String text, int amount) {
        String chunk = "";
        // An amount of zero or less returns the empty starting chunk.
        for(int i = 0; i < amount; i++) {
            chunk += text;
        }
        return chunk;
    }

    public static String toJsonArray(List<String> items) {
        // Null entries in the list become JSON null values.
        return new JSONArray(items).toString();
    }

    public static String toJsonObject(Map<String, String> items) {
        return new JSONObject(items).toString();
    }
}
