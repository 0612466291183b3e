/*
 * Holds one country entry of four strings plus a free-form userInfo map, and converts it to and
 * from MessageBuffer content. parseList turns a list field, given directly or as embedded text,
 * into records: it points a fresh buffer copy at each element and calls the single-buffer
 * constructor. The three-argument constructor reads one record nested under a named field.
 * serialize and toMap write back under the keys the constructors read, and equals and hashCode
 * compare all five fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Country {

    /**
     * Starts as the empty map from the no-argument constructor, which all constructors call first,
     * and is replaced only when reading userInfo succeeds. getUserInfo and toMap share this
     * instance rather than copying it.
     */
    private HashMap<String, Object> userInfo;
    private String countryId;
    private String countryName;
    private String intlCode;
    private String isoCode;

    /**
     * Gives null when the list itself can't be read. Elements whose constructor throws are
     * silently left out, so four elements with one bad entry yield three records.
     */
    public static ArrayList<Country> parseList(final MessageBuffer m, final String field, final boolean serialized) {
        try {
            ArrayList<Object> list;
            if (serialized) {
                // the field holds the list as text, wrapped under "array"
                final MessageBuffer buffer = m.copy();
                buffer.setContent(m.readText(field));
                list = buffer.readList("array");
            } else {
                list = m.readList(field);
            }
            final int n = list.size();
            final ArrayList<Country> records = new ArrayList<>(n);
            for (int i = 0; i < n; ++i) {
                final MessageBuffer buffer = m.copy();
                buffer.setCurrent(list.get(i));

                // Null after a failed build, which the check below uses to skip the element.
                Country record = null;
                try {
                    record = new Country(buffer);
                } catch (final Exception e) { }

                if (record != null)
                    records.add(record);
            }
            return records;
        } catch (final Exception e) {
            return null;
        }
    }

    public Country() {
        userInfo = new HashMap<>();
    }
    public Country(final String countryId, final String countryName, final String intlCode, final String isoCode) {
        this();

        this.countryId = countryId;
        this.countryName = countryName;
        this.intlCode = intlCode;
        this.isoCode = isoCode;
    }

    /**
     * The field names differ from the message keys: intlCode comes from countryIntlCode and
     * isoCode from countryISOCode.
     */
    public Country(final MessageBuffer m) throws Exception {
        this();

        countryId = m.readString("countryId", null);
        countryName = m.readString("countryName", null);
        intlCode = m.readString("countryIntlCode", null);
        isoCode = m.readString("countryISOCode", null);

        // A read failure, or a map that fails the HashMap cast, keeps the empty map set by this().
        try {
            userInfo = (HashMap<String, Object>) m.readMap("userInfo");
        } catch (final Exception e) { }
    }

    /**
     * With serialized set, the field's text becomes the content of a copy of m; otherwise the copy
     * is pointed at the field's object. All reads then go through that copy.
     */
    public Country(final MessageBuffer m, final String field, final boolean serialized) throws Exception {
        this();
        final MessageBuffer buffer = m.copy();
        if (serialized)
            buffer.setContent(m.readText(field));
        else
            buffer.setCurrent(m.readObject(field));

        countryId = buffer.readString("countryId", null);
        countryName = buffer.readString("countryName", null);
        intlCode = buffer.readString("countryIntlCode", null);
        isoCode = buffer.readString("countryISOCode", null);

        try {
            userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (final Exception e) { }
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getIntlCode() {
        return intlCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Country)) return false;
        final Country country = (Country) o;
        return Objects.equals(countryId, country.countryId) && Objects.equals(countryName, country.countryName) && Objects.equals(intlCode, country.intlCode) && Objects.equals(isoCode, country.isoCode) && Objects.equals(userInfo, country.userInfo);
    }

    /**
     * Writes all four strings, even null ones, plus userInfo into the caller's buffer and returns
     * its text, whereas toMap drops null entries.
     */
    public String serialize(final MessageBuffer m) throws Exception {
        m.writeString("countryId", countryId);
        m.writeString("countryName", countryName);
        m.writeString("countryIntlCode", intlCode);
        m.writeString("countryISOCode", isoCode);
        m.writeMap("userInfo", userInfo);
        return m.toString();
    }

    public void setIsoCode(final String isoCode) {
        this.isoCode = isoCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(countryId, countryName, intlCode, isoCode, userInfo);
    }

    public void setCountryId(final String countryId) {
        this.countryId = countryId;
    }

    public void setIntlCode(final String intlCode) {
        this.intlCode = intlCode;
    }

    public void setCountryName(final String countryName) {
        this.countryName = countryName;
    }

    /**
     * A record from the no-argument constructor maps to only userInfo with an empty map, because
     * null strings are skipped but userInfo starts non-null.
     */
    public HashMap<String, Object> toMap() throws Exception {
        final HashMap<String, Object> m = new HashMap<>();
        if (countryId != null)
            m.put("countryId", countryId);
        if (countryName != null)
            m.put("countryName", countryName);
        if (intlCode != null)
            m.put("countryIntlCode", intlCode);
        if (isoCode != null)
            m.put("countryISOCode", isoCode);
        if (userInfo != null)
            m.put("userInfo", userInfo);
        return m;
    }

    /**
     * Ends with a newline so consecutive records print on separate lines.
     */
    @Override
    public String toString() {
        String to_return = "";
        to_return += "CountryId : " + countryId;
        to_return += ", CountryName : " + countryName;
        to_return += ", CountryIntlCode : " + intlCode;
        to_return += ", CountryISOCode : " + isoCode;
        to_return += ", userInfo : " + userInfo;
        to_return += "\n";
        return to_return;
    }
}
