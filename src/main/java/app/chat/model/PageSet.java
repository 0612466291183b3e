/*
 * Holds sixty-four separate lists of Attachment2, one per numbered page, and converts them to and
 * from a MessageBuffer, a plain map and text. Reading goes through initPages, which both
 * buffer-based constructors call. It looks up each page under the decimal string of its index, "0"
 * through "63". writeTo and toMap write the same keys, so the three must stay aligned. writeTo
 * emits every key, while toMap leaves out keys whose page is null. The setters, getters and
 * all-argument constructor share list references with callers rather than copying them.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/*
PageSet class. It is based on DataModel, supporting easy conversion to MessageBuffer,
then, be serialized as text or map.
*/
public class PageSet extends DataModel {

    /**
     * Each field pageN pairs with the buffer and map key "N". A field stays null until a
     * constructor, setter or initPages fills it. equals, hashCode, toMap and toString all treat a
     * null page as different from an empty list.
     */
    private List<Attachment2> page0;
    /**
     * The field order matters only for readability; every method addresses pages by name, not by
     * position, so moving a declaration changes no output.
     */
    private List<Attachment2> page1;
    private List<Attachment2> page2;
    private List<Attachment2> page3;
    private List<Attachment2> page4;
    private List<Attachment2> page5;
    private List<Attachment2> page6;
    private List<Attachment2> page7;
    private List<Attachment2> page8;
    private List<Attachment2> page9;
    private List<Attachment2> page10;
    private List<Attachment2> page11;
    private List<Attachment2> page12;
    private List<Attachment2> page13;
    private List<Attachment2> page14;
    private List<Attachment2> page15;
    private List<Attachment2> page16;
    private List<Attachment2> page17;
    private List<Attachment2> page18;
    private List<Attachment2> page19;
    private List<Attachment2> page20;
    private List<Attachment2> page21;
    private List<Attachment2> page22;
    private List<Attachment2> page23;
    private List<Attachment2> page24;
    private List<Attachment2> page25;
    private List<Attachment2> page26;
    private List<Attachment2> page27;
    private List<Attachment2> page28;
    private List<Attachment2> page29;
    private List<Attachment2> page30;
    private List<Attachment2> page31;
    private List<Attachment2> page32;
    private List<Attachment2> page33;
    private List<Attachment2> page34;
    private List<Attachment2> page35;
    private List<Attachment2> page36;
    private List<Attachment2> page37;
    private List<Attachment2> page38;
    private List<Attachment2> page39;
    private List<Attachment2> page40;
    private List<Attachment2> page41;
    private List<Attachment2> page42;
    private List<Attachment2> page43;
    private List<Attachment2> page44;
    private List<Attachment2> page45;
    private List<Attachment2> page46;
    private List<Attachment2> page47;
    private List<Attachment2> page48;
    private List<Attachment2> page49;
    private List<Attachment2> page50;
    private List<Attachment2> page51;
    private List<Attachment2> page52;
    private List<Attachment2> page53;
    private List<Attachment2> page54;
    private List<Attachment2> page55;
    private List<Attachment2> page56;
    private List<Attachment2> page57;
    private List<Attachment2> page58;
    private List<Attachment2> page59;
    private List<Attachment2> page60;
    private List<Attachment2> page61;
    private List<Attachment2> page62;
    /**
     * page63 is the highest slot and nothing checks bounds. Adding another page means a new field
     * plus matching lines in initPages, writeTo, toMap, equals, hashCode, toString and the
     * all-argument constructor.
     */
    private List<Attachment2> page63;


    /**
     * Leaves every page null. toMap on such an instance returns an empty map, while writeTo still
     * passes all sixty-four null pages to DataModel.toMapList.
     */
    public PageSet(){}

    /**
     * Overwrites all sixty-four fields from the given buffer, whatever they held before. Each line
     * creates a throwaway Attachment2 only to call readListMaybeSerialized, which returns the list
     * for one key, and the third argument is false for every page. initPages declares no checked
     * exception, so only unchecked ones can escape; if one does partway, the pages assigned before
     * it keep their new values.
     */
    private void initPages(final MessageBuffer buffer) {
        // The key is the index as a plain decimal string with no padding: page 0 uses "0" and page
        // 10 uses "10".
        this.page0 = new Attachment2().readListMaybeSerialized(buffer, "0", false);
        this.page1 = new Attachment2().readListMaybeSerialized(buffer, "1", false);
        this.page2 = new Attachment2().readListMaybeSerialized(buffer, "2", false);
        this.page3 = new Attachment2().readListMaybeSerialized(buffer, "3", false);
        this.page4 = new Attachment2().readListMaybeSerialized(buffer, "4", false);
        this.page5 = new Attachment2().readListMaybeSerialized(buffer, "5", false);
        this.page6 = new Attachment2().readListMaybeSerialized(buffer, "6", false);
        this.page7 = new Attachment2().readListMaybeSerialized(buffer, "7", false);
        this.page8 = new Attachment2().readListMaybeSerialized(buffer, "8", false);
        this.page9 = new Attachment2().readListMaybeSerialized(buffer, "9", false);
        // This is the first two-digit key. The string here must match the one used for page10 in
        // writeTo and toMap, or a written set would not read back into the same slot.
        this.page10 = new Attachment2().readListMaybeSerialized(buffer, "10", false);
        this.page11 = new Attachment2().readListMaybeSerialized(buffer, "11", false);
        this.page12 = new Attachment2().readListMaybeSerialized(buffer, "12", false);
        this.page13 = new Attachment2().readListMaybeSerialized(buffer, "13", false);
        this.page14 = new Attachment2().readListMaybeSerialized(buffer, "14", false);
        this.page15 = new Attachment2().readListMaybeSerialized(buffer, "15", false);
        this.page16 = new Attachment2().readListMaybeSerialized(buffer, "16", false);
        this.page17 = new Attachment2().readListMaybeSerialized(buffer, "17", false);
        this.page18 = new Attachment2().readListMaybeSerialized(buffer, "18", false);
        this.page19 = new Attachment2().readListMaybeSerialized(buffer, "19", false);
        this.page20 = new Attachment2().readListMaybeSerialized(buffer, "20", false);
        this.page21 = new Attachment2().readListMaybeSerialized(buffer, "21", false);
        this.page22 = new Attachment2().readListMaybeSerialized(buffer, "22", false);
        this.page23 = new Attachment2().readListMaybeSerialized(buffer, "23", false);
        this.page24 = new Attachment2().readListMaybeSerialized(buffer, "24", false);
        this.page25 = new Attachment2().readListMaybeSerialized(buffer, "25", false);
        this.page26 = new Attachment2().readListMaybeSerialized(buffer, "26", false);
        this.page27 = new Attachment2().readListMaybeSerialized(buffer, "27", false);
        this.page28 = new Attachment2().readListMaybeSerialized(buffer, "28", false);
        this.page29 = new Attachment2().readListMaybeSerialized(buffer, "29", false);
        this.page30 = new Attachment2().readListMaybeSerialized(buffer, "30", false);
        this.page31 = new Attachment2().readListMaybeSerialized(buffer, "31", false);
        this.page32 = new Attachment2().readListMaybeSerialized(buffer, "32", false);
        this.page33 = new Attachment2().readListMaybeSerialized(buffer, "33", false);
        this.page34 = new Attachment2().readListMaybeSerialized(buffer, "34", false);
        this.page35 = new Attachment2().readListMaybeSerialized(buffer, "35", false);
        this.page36 = new Attachment2().readListMaybeSerialized(buffer, "36", false);
        this.page37 = new Attachment2().readListMaybeSerialized(buffer, "37", false);
        this.page38 = new Attachment2().readListMaybeSerialized(buffer, "38", false);
        this.page39 = new Attachment2().readListMaybeSerialized(buffer, "39", false);
        this.page40 = new Attachment2().readListMaybeSerialized(buffer, "40", false);
        this.page41 = new Attachment2().readListMaybeSerialized(buffer, "41", false);
        this.page42 = new Attachment2().readListMaybeSerialized(buffer, "42", false);
        this.page43 = new Attachment2().readListMaybeSerialized(buffer, "43", false);
        this.page44 = new Attachment2().readListMaybeSerialized(buffer, "44", false);
        this.page45 = new Attachment2().readListMaybeSerialized(buffer, "45", false);
        this.page46 = new Attachment2().readListMaybeSerialized(buffer, "46", false);
        this.page47 = new Attachment2().readListMaybeSerialized(buffer, "47", false);
        this.page48 = new Attachment2().readListMaybeSerialized(buffer, "48", false);
        this.page49 = new Attachment2().readListMaybeSerialized(buffer, "49", false);
        this.page50 = new Attachment2().readListMaybeSerialized(buffer, "50", false);
        this.page51 = new Attachment2().readListMaybeSerialized(buffer, "51", false);
        this.page52 = new Attachment2().readListMaybeSerialized(buffer, "52", false);
        this.page53 = new Attachment2().readListMaybeSerialized(buffer, "53", false);
        this.page54 = new Attachment2().readListMaybeSerialized(buffer, "54", false);
        this.page55 = new Attachment2().readListMaybeSerialized(buffer, "55", false);
        this.page56 = new Attachment2().readListMaybeSerialized(buffer, "56", false);
        this.page57 = new Attachment2().readListMaybeSerialized(buffer, "57", false);
        this.page58 = new Attachment2().readListMaybeSerialized(buffer, "58", false);
        this.page59 = new Attachment2().readListMaybeSerialized(buffer, "59", false);
        this.page60 = new Attachment2().readListMaybeSerialized(buffer, "60", false);
        this.page61 = new Attachment2().readListMaybeSerialized(buffer, "61", false);
        this.page62 = new Attachment2().readListMaybeSerialized(buffer, "62", false);
        // Key "63" is the last one read. Together these lines expect exactly the keys writeTo
        // produces, so a set written by writeTo can be read back through the
        // PageSet(MessageBuffer) constructor.
        this.page63 = new Attachment2().readListMaybeSerialized(buffer, "63", false);
    }

    /**
     * Returns the stored list itself, not a copy. Elements added through it show up in equals,
     * hashCode, toMap and writeTo with no setter call. The result is null if page 16 was never set
     * or read.
     */
    public List<Attachment2> getPage16() {
        return page16;
    }

    /**
     * Returns the live list for key "63", or null if that page was never filled.
     */
    public List<Attachment2> getPage63() {
        return page63;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are visible
     * here. Passing null makes toMap leave out key "50", but writeTo still writes that key.
     */
    public void setPage50(List<Attachment2> page50) {
        this.page50 = page50;
    }
    /**
     * Same reference-sharing rule as every getter: mutating the returned list mutates this
     * PageSet's state for key "17".
     */
    public List<Attachment2> getPage17() {
        return page17;
    }

    /**
     * Returns page 7 as stored. A null result and an empty list are distinct states, and toMap
     * emits key "7" only for the latter.
     */
    public List<Attachment2> getPage7() {
        return page7;
    }

    /**
     * Replacing the list changes hashCode. An instance already used as a key in a hash-based
     * collection should not have a page swapped while it sits there.
     */
    public void setPage51(List<Attachment2> page51) {
        this.page51 = page51;
    }
    /**
     * Returns page 18 as held. Its contents feed Objects.hash, so changing them alters the hash
     * value of the whole set.
     */
    public List<Attachment2> getPage18() {
        return page18;
    }

    /**
     * Returns the list behind key "8". Nothing here guards against the caller clearing or filling
     * it.
     */
    public List<Attachment2> getPage8() {
        return page8;
    }

    /**
     * Accepts any list, including null or an empty one. An empty list makes toMap include key
     * "52"; null makes toMap skip it.
     */
    public void setPage52(List<Attachment2> page52) {
        this.page52 = page52;
    }
    /**
     * Returns page 19 unchanged; no defensive copy is made.
     */
    public List<Attachment2> getPage19() {
        return page19;
    }

    /**
     * Returns page 9, the last single-digit key "9".
     */
    public List<Attachment2> getPage9() {
        return page9;
    }

    /**
     * Assigns page 53 directly. No check is made that the list's elements are non-null.
     */
    public void setPage53(List<Attachment2> page53) {
        this.page53 = page53;
    }

    /**
     * Returns page 2 exactly as stored by a constructor, setter or initPages.
     */
    public List<Attachment2> getPage2() {
        return page2;
    }

    /**
     * Sets page 54 by reference. The same list object can end up shared by several pages or
     * several PageSet instances if the caller passes it more than once.
     */
    public void setPage54(List<Attachment2> page54) {
        this.page54 = page54;
    }

    /**
     * Returns page 20, read from and written under key "20".
     */
    public List<Attachment2> getPage20() {
        return page20;
    }

    /**
     * Writes all sixty-four pages into the buffer in ascending order under keys "0" to "63", each
     * converted by DataModel.toMapList. Unlike toMap, this method has no null check, so how a
     * missing page appears in the output depends on what toMapList and writeCollection do with
     * null. Exceptions from either call escape to serialize and any other caller.
     */
    public void writeTo (final MessageBuffer buffer) throws Exception {
        // Key "0" is written first. serialize returns whatever text the buffer holds once all
        // sixty-four writes have run.
        buffer.writeCollection("0", DataModel.toMapList(this.page0));
        buffer.writeCollection("1", DataModel.toMapList(this.page1));
        buffer.writeCollection("2", DataModel.toMapList(this.page2));
        buffer.writeCollection("3", DataModel.toMapList(this.page3));
        buffer.writeCollection("4", DataModel.toMapList(this.page4));
        buffer.writeCollection("5", DataModel.toMapList(this.page5));
        buffer.writeCollection("6", DataModel.toMapList(this.page6));
        buffer.writeCollection("7", DataModel.toMapList(this.page7));
        buffer.writeCollection("8", DataModel.toMapList(this.page8));
        buffer.writeCollection("9", DataModel.toMapList(this.page9));
        buffer.writeCollection("10", DataModel.toMapList(this.page10));
        buffer.writeCollection("11", DataModel.toMapList(this.page11));
        buffer.writeCollection("12", DataModel.toMapList(this.page12));
        buffer.writeCollection("13", DataModel.toMapList(this.page13));
        buffer.writeCollection("14", DataModel.toMapList(this.page14));
        buffer.writeCollection("15", DataModel.toMapList(this.page15));
        buffer.writeCollection("16", DataModel.toMapList(this.page16));
        buffer.writeCollection("17", DataModel.toMapList(this.page17));
        buffer.writeCollection("18", DataModel.toMapList(this.page18));
        buffer.writeCollection("19", DataModel.toMapList(this.page19));
        buffer.writeCollection("20", DataModel.toMapList(this.page20));
        buffer.writeCollection("21", DataModel.toMapList(this.page21));
        buffer.writeCollection("22", DataModel.toMapList(this.page22));
        buffer.writeCollection("23", DataModel.toMapList(this.page23));
        buffer.writeCollection("24", DataModel.toMapList(this.page24));
        buffer.writeCollection("25", DataModel.toMapList(this.page25));
        buffer.writeCollection("26", DataModel.toMapList(this.page26));
        buffer.writeCollection("27", DataModel.toMapList(this.page27));
        buffer.writeCollection("28", DataModel.toMapList(this.page28));
        buffer.writeCollection("29", DataModel.toMapList(this.page29));
        buffer.writeCollection("30", DataModel.toMapList(this.page30));
        buffer.writeCollection("31", DataModel.toMapList(this.page31));
        buffer.writeCollection("32", DataModel.toMapList(this.page32));
        buffer.writeCollection("33", DataModel.toMapList(this.page33));
        buffer.writeCollection("34", DataModel.toMapList(this.page34));
        buffer.writeCollection("35", DataModel.toMapList(this.page35));
        buffer.writeCollection("36", DataModel.toMapList(this.page36));
        buffer.writeCollection("37", DataModel.toMapList(this.page37));
        buffer.writeCollection("38", DataModel.toMapList(this.page38));
        buffer.writeCollection("39", DataModel.toMapList(this.page39));
        buffer.writeCollection("40", DataModel.toMapList(this.page40));
        buffer.writeCollection("41", DataModel.toMapList(this.page41));
        buffer.writeCollection("42", DataModel.toMapList(this.page42));
        buffer.writeCollection("43", DataModel.toMapList(this.page43));
        buffer.writeCollection("44", DataModel.toMapList(this.page44));
        buffer.writeCollection("45", DataModel.toMapList(this.page45));
        buffer.writeCollection("46", DataModel.toMapList(this.page46));
        buffer.writeCollection("47", DataModel.toMapList(this.page47));
        buffer.writeCollection("48", DataModel.toMapList(this.page48));
        buffer.writeCollection("49", DataModel.toMapList(this.page49));
        buffer.writeCollection("50", DataModel.toMapList(this.page50));
        buffer.writeCollection("51", DataModel.toMapList(this.page51));
        buffer.writeCollection("52", DataModel.toMapList(this.page52));
        buffer.writeCollection("53", DataModel.toMapList(this.page53));
        buffer.writeCollection("54", DataModel.toMapList(this.page54));
        buffer.writeCollection("55", DataModel.toMapList(this.page55));
        buffer.writeCollection("56", DataModel.toMapList(this.page56));
        buffer.writeCollection("57", DataModel.toMapList(this.page57));
        buffer.writeCollection("58", DataModel.toMapList(this.page58));
        buffer.writeCollection("59", DataModel.toMapList(this.page59));
        buffer.writeCollection("60", DataModel.toMapList(this.page60));
        buffer.writeCollection("61", DataModel.toMapList(this.page61));
        buffer.writeCollection("62", DataModel.toMapList(this.page62));
        // Key "63" is the final entry. The PageSet(MessageBuffer) constructor looks up exactly
        // these sixty-four keys when reading.
        buffer.writeCollection("63", DataModel.toMapList(this.page63));
    }

    /**
     * Stores page 55 as given. Passing null here and then calling toMap drops key "55" from the
     * map.
     */
    public void setPage55(List<Attachment2> page55) {
        this.page55 = page55;
    }

    /**
     * Returns the list for key "21" without copying it.
     */
    public List<Attachment2> getPage21() {
        return page21;
    }

    /**
     * Sets page 0, the first key written by writeTo and read by initPages.
     */
    public void setPage0(List<Attachment2> page0) {
        this.page0 = page0;
    }

    /**
     * Assigns page 56 by reference. Equality with another set now depends on this list's contents
     * at comparison time.
     */
    public void setPage56(List<Attachment2> page56) {
        this.page56 = page56;
    }

    public List<Attachment2> getPage22() {
        return page22;
    }

    /**
     * Sets page 1 directly. The list is not validated and its elements are not copied.
     */
    public void setPage1(List<Attachment2> page1) {
        this.page1 = page1;
    }

    public void setPage57(List<Attachment2> page57) {
        this.page57 = page57;
    }

    public List<Attachment2> getPage23() {
        return page23;
    }

    /**
     * Sets page 10, which is stored under the two-digit key "10".
     */
    public void setPage10(List<Attachment2> page10) {
        this.page10 = page10;
    }

    public void setPage58(List<Attachment2> page58) {
        this.page58 = page58;
    }

    public List<Attachment2> getPage24() {
        return page24;
    }

    public void setPage11(List<Attachment2> page11) {
        this.page11 = page11;
    }

    public void setPage59(List<Attachment2> page59) {
        this.page59 = page59;
    }

    public List<Attachment2> getPage25() {
        return page25;
    }

    public void setPage12(List<Attachment2> page12) {
        this.page12 = page12;
    }

    /**
     * Sets page 6. Replacing it changes the sixth argument Objects.hash receives in hashCode.
     */
    public void setPage6(List<Attachment2> page6) {
        this.page6 = page6;
    }

    public List<Attachment2> getPage26() {
        return page26;
    }

    public void setPage13(List<Attachment2> page13) {
        this.page13 = page13;
    }

    public void setPage60(List<Attachment2> page60) {
        this.page60 = page60;
    }

    public List<Attachment2> getPage27() {
        return page27;
    }

    public void setPage14(List<Attachment2> page14) {
        this.page14 = page14;
    }

    public void setPage61(List<Attachment2> page61) {
        this.page61 = page61;
    }

    public List<Attachment2> getPage28() {
        return page28;
    }

    public void setPage15(List<Attachment2> page15) {
        this.page15 = page15;
    }

    public void setPage62(List<Attachment2> page62) {
        this.page62 = page62;
    }

    public List<Attachment2> getPage29() {
        return page29;
    }

    public void setPage16(List<Attachment2> page16) {
        this.page16 = page16;
    }

    /**
     * Sets the last page. Like every setter, it accepts null and keeps it.
     */
    public void setPage63(List<Attachment2> page63) {
        this.page63 = page63;
    }

    public void setPage17(List<Attachment2> page17) {
        this.page17 = page17;
    }

    public void setPage7(List<Attachment2> page7) {
        this.page7 = page7;
    }

    public void setPage18(List<Attachment2> page18) {
        this.page18 = page18;
    }

    public void setPage8(List<Attachment2> page8) {
        this.page8 = page8;
    }

    /**
     * Returns page 31 by reference. The caller and this instance see the same list.
     */
    public List<Attachment2> getPage31() {
        return page31;
    }

    public void setPage19(List<Attachment2> page19) {
        this.page19 = page19;
    }

    public void setPage9(List<Attachment2> page9) {
        this.page9 = page9;
    }

    public List<Attachment2> getPage32() {
        return page32;
    }

    /**
     * Sets page 2, overriding anything initPages read from key "2".
     */
    public void setPage2(List<Attachment2> page2) {
        this.page2 = page2;
    }

    public List<Attachment2> getPage33() {
        return page33;
    }

    public void setPage20(List<Attachment2> page20) {
        this.page20 = page20;
    }

    public List<Attachment2> getPage34() {
        return page34;
    }

    public void setPage21(List<Attachment2> page21) {
        this.page21 = page21;
    }

    public List<Attachment2> getPage35() {
        return page35;
    }

    public void setPage22(List<Attachment2> page22) {
        this.page22 = page22;
    }

    public List<Attachment2> getPage36() {
        return page36;
    }

    public void setPage23(List<Attachment2> page23) {
        this.page23 = page23;
    }

    public List<Attachment2> getPage37() {
        return page37;
    }

    public void setPage24(List<Attachment2> page24) {
        this.page24 = page24;
    }

    public List<Attachment2> getPage38() {
        return page38;
    }

    public void setPage25(List<Attachment2> page25) {
        this.page25 = page25;
    }

    public List<Attachment2> getPage39() {
        return page39;
    }

    public void setPage26(List<Attachment2> page26) {
        this.page26 = page26;
    }

    public void setPage27(List<Attachment2> page27) {
        this.page27 = page27;
    }

    public List<Attachment2> getPage40() {
        return page40;
    }

    public void setPage28(List<Attachment2> page28) {
        this.page28 = page28;
    }

    public List<Attachment2> getPage41() {
        return page41;
    }

    public void setPage29(List<Attachment2> page29) {
        this.page29 = page29;
    }

    public List<Attachment2> getPage42() {
        return page42;
    }

    /**
     * Sets page 3. A value set here is what toMap puts under key "3" and writeTo writes under that
     * key.
     */
    public void setPage3(List<Attachment2> page3) {
        this.page3 = page3;
    }

    public List<Attachment2> getPage43() {
        return page43;
    }

    /**
     * Setter and getter for page 30 are declared next to each other, unlike most pages, whose
     * accessors are scattered through the class in no index order.
     */
    public void setPage30(List<Attachment2> page30) {
        this.page30 = page30;
    }

    public List<Attachment2> getPage30() {
        return page30;
    }

    public List<Attachment2> getPage44() {
        return page44;
    }

    public void setPage31(List<Attachment2> page31) {
        this.page31 = page31;
    }

    public List<Attachment2> getPage45() {
        return page45;
    }

    public void setPage32(List<Attachment2> page32) {
        this.page32 = page32;
    }

    @Override
    public boolean equals(final Object object) {
        // Identity shortcut: comparing an instance with itself returns true without visiting any
        // of the sixty-four lists.
        if (this == object) return true;
        // instanceof also accepts subclasses of PageSet and rejects null, so equals(null) falls
        // through to return false.
        if (object instanceof PageSet) {
            // The cast cannot fail, because instanceof has just confirmed the type.
            PageSet pageSet = (PageSet) object;
            // Pages are compared pairwise from 0 to 63, and the && chain stops at the first
            // mismatch. A null page equals only a null page; non-null pages use List.equals, which
            // is order-sensitive and compares elements with their own equals. Example: page5 = []
            // on one side and null on the other gives false, because the null branch needs both
            // sides to be null.
            return (this.page0 == null? pageSet.page0 == null : this.page0.equals(pageSet.page0)) &&
                    (this.page1 == null? pageSet.page1 == null : this.page1.equals(pageSet.page1)) &&
                    (this.page2 == null? pageSet.page2 == null : this.page2.equals(pageSet.page2)) &&
                    (this.page3 == null? pageSet.page3 == null : this.page3.equals(pageSet.page3)) &&
                    (this.page4 == null? pageSet.page4 == null : this.page4.equals(pageSet.page4)) &&
                    (this.page5 == null? pageSet.page5 == null : this.page5.equals(pageSet.page5)) &&
                    (this.page6 == null? pageSet.page6 == null : this.page6.equals(pageSet.page6)) &&
                    (this.page7 == null? pageSet.page7 == null : this.page7.equals(pageSet.page7)) &&
                    (this.page8 == null? pageSet.page8 == null : this.page8.equals(pageSet.page8)) &&
                    (this.page9 == null? pageSet.page9 == null : this.page9.equals(pageSet.page9)) &&
                    (this.page10 == null? pageSet.page10 == null : this.page10.equals(pageSet.page10)) &&
                    (this.page11 == null? pageSet.page11 == null : this.page11.equals(pageSet.page11)) &&
                    (this.page12 == null? pageSet.page12 == null : this.page12.equals(pageSet.page12)) &&
                    (this.page13 == null? pageSet.page13 == null : this.page13.equals(pageSet.page13)) &&
                    (this.page14 == null? pageSet.page14 == null : this.page14.equals(pageSet.page14)) &&
                    (this.page15 == null? pageSet.page15 == null : this.page15.equals(pageSet.page15)) &&
                    (this.page16 == null? pageSet.page16 == null : this.page16.equals(pageSet.page16)) &&
                    (this.page17 == null? pageSet.page17 == null : this.page17.equals(pageSet.page17)) &&
                    (this.page18 == null? pageSet.page18 == null : this.page18.equals(pageSet.page18)) &&
                    (this.page19 == null? pageSet.page19 == null : this.page19.equals(pageSet.page19)) &&
                    (this.page20 == null? pageSet.page20 == null : this.page20.equals(pageSet.page20)) &&
                    (this.page21 == null? pageSet.page21 == null : this.page21.equals(pageSet.page21)) &&
                    (this.page22 == null? pageSet.page22 == null : this.page22.equals(pageSet.page22)) &&
                    (this.page23 == null? pageSet.page23 == null : this.page23.equals(pageSet.page23)) &&
                    (this.page24 == null? pageSet.page24 == null : this.page24.equals(pageSet.page24)) &&
                    (this.page25 == null? pageSet.page25 == null : this.page25.equals(pageSet.page25)) &&
                    (this.page26 == null? pageSet.page26 == null : this.page26.equals(pageSet.page26)) &&
                    (this.page27 == null? pageSet.page27 == null : this.page27.equals(pageSet.page27)) &&
                    (this.page28 == null? pageSet.page28 == null : this.page28.equals(pageSet.page28)) &&
                    (this.page29 == null? pageSet.page29 == null : this.page29.equals(pageSet.page29)) &&
                    (this.page30 == null? pageSet.page30 == null : this.page30.equals(pageSet.page30)) &&
                    (this.page31 == null? pageSet.page31 == null : this.page31.equals(pageSet.page31)) &&
                    (this.page32 == null? pageSet.page32 == null : this.page32.equals(pageSet.page32)) &&
                    (this.page33 == null? pageSet.page33 == null : this.page33.equals(pageSet.page33)) &&
                    (this.page34 == null? pageSet.page34 == null : this.page34.equals(pageSet.page34)) &&
                    (this.page35 == null? pageSet.page35 == null : this.page35.equals(pageSet.page35)) &&
                    (this.page36 == null? pageSet.page36 == null : this.page36.equals(pageSet.page36)) &&
                    (this.page37 == null? pageSet.page37 == null : this.page37.equals(pageSet.page37)) &&
                    (this.page38 == null? pageSet.page38 == null : this.page38.equals(pageSet.page38)) &&
                    (this.page39 == null? pageSet.page39 == null : this.page39.equals(pageSet.page39)) &&
                    (this.page40 == null? pageSet.page40 == null : this.page40.equals(pageSet.page40)) &&
                    (this.page41 == null? pageSet.page41 == null : this.page41.equals(pageSet.page41)) &&
                    (this.page42 == null? pageSet.page42 == null : this.page42.equals(pageSet.page42)) &&
                    (this.page43 == null? pageSet.page43 == null : this.page43.equals(pageSet.page43)) &&
                    (this.page44 == null? pageSet.page44 == null : this.page44.equals(pageSet.page44)) &&
                    (this.page45 == null? pageSet.page45 == null : this.page45.equals(pageSet.page45)) &&
                    (this.page46 == null? pageSet.page46 == null : this.page46.equals(pageSet.page46)) &&
                    (this.page47 == null? pageSet.page47 == null : this.page47.equals(pageSet.page47)) &&
                    (this.page48 == null? pageSet.page48 == null : this.page48.equals(pageSet.page48)) &&
                    (this.page49 == null? pageSet.page49 == null : this.page49.equals(pageSet.page49)) &&
                    (this.page50 == null? pageSet.page50 == null : this.page50.equals(pageSet.page50)) &&
                    (this.page51 == null? pageSet.page51 == null : this.page51.equals(pageSet.page51)) &&
                    (this.page52 == null? pageSet.page52 == null : this.page52.equals(pageSet.page52)) &&
                    (this.page53 == null? pageSet.page53 == null : this.page53.equals(pageSet.page53)) &&
                    (this.page54 == null? pageSet.page54 == null : this.page54.equals(pageSet.page54)) &&
                    (this.page55 == null? pageSet.page55 == null : this.page55.equals(pageSet.page55)) &&
                    (this.page56 == null? pageSet.page56 == null : this.page56.equals(pageSet.page56)) &&
                    (this.page57 == null? pageSet.page57 == null : this.page57.equals(pageSet.page57)) &&
                    (this.page58 == null? pageSet.page58 == null : this.page58.equals(pageSet.page58)) &&
                    (this.page59 == null? pageSet.page59 == null : this.page59.equals(pageSet.page59)) &&
                    (this.page60 == null? pageSet.page60 == null : this.page60.equals(pageSet.page60)) &&
                    (this.page61 == null? pageSet.page61 == null : this.page61.equals(pageSet.page61)) &&
                    (this.page62 == null? pageSet.page62 == null : this.page62.equals(pageSet.page62)) &&
                    (this.page63 == null? pageSet.page63 == null : this.page63.equals(pageSet.page63));
        }
        // Reached for null and for any object that is not a PageSet.
        return false;
    }

    public List<Attachment2> getPage46() {
        return page46;
    }

    public void setPage33(List<Attachment2> page33) {
        this.page33 = page33;
    }

    @Override
    public int hashCode() {
        // Combines the same sixty-four fields that equals compares, so equal sets produce equal
        // hashes. A null page contributes 0 and an empty list contributes the empty-list hash of
        // 1, so null and empty pages hash differently, matching how equals treats them. Two
        // instances from the no-argument constructor therefore share one hash.
        return Objects.hash(page0, page1, page2, page3, page4, page5, page6, page7, page8, page9, page10, page11, page12, page13,
                page14, page15, page16, page17, page18, page19, page20, page21, page22, page23, page24, page25, page26,
                page27, page28, page29, page30, page31, page32, page33, page34, page35, page36, page37, page38, page39,
                page40, page41, page42, page43, page44, page45, page46, page47, page48, page49, page50, page51, page52,
                page53, page54, page55, page56, page57, page58, page59, page60, page61, page62,page63);
    }

    public List<Attachment2> getPage47() {
        return page47;
    }

    public void setPage34(List<Attachment2> page34) {
        this.page34 = page34;
    }

    public List<Attachment2> getPage48() {
        return page48;
    }

    public void setPage35(List<Attachment2> page35) {
        this.page35 = page35;
    }

    public List<Attachment2> getPage49() {
        return page49;
    }

    public void setPage36(List<Attachment2> page36) {
        this.page36 = page36;
    }
    @Override
    public Map<String, Object> toMap() throws Exception {

        // Builds a new HashMap on each call. Keys are page indexes as strings; values are the
        // results of DataModel.toMapList. Example: with only page3 = [a] set, the map has one
        // entry, "3" mapped to toMapList([a]), so its size is 1, while writeTo would still emit
        // all sixty-four keys. HashMap keeps no key order.
        Map<String, Object> map = new HashMap<String, Object>();
        // This null check is what makes a missing page absent from the map. An empty list passes
        // it and still yields an entry.
        if (this.page0 != null) {
            // toMapList may throw, which is why toMap declares Exception. The partly built map is
            // then lost, because it is returned only at the end.
            map.put("0", DataModel.toMapList(this.page0));
        }
        if (this.page1 != null) {
            map.put("1", DataModel.toMapList(this.page1));
        }
        if (this.page2 != null) {
            map.put("2", DataModel.toMapList(this.page2));
        }
        if (this.page3 != null) {
            map.put("3", DataModel.toMapList(this.page3));
        }
        if (this.page4 != null) {
            map.put("4", DataModel.toMapList(this.page4));
        }
        if (this.page5 != null) {
            map.put("5", DataModel.toMapList(this.page5));
        }
        if (this.page6 != null) {
            map.put("6", DataModel.toMapList(this.page6));
        }
        if (this.page7 != null) {
            map.put("7", DataModel.toMapList(this.page7));
        }
        if (this.page8 != null) {
            map.put("8", DataModel.toMapList(this.page8));
        }
        if (this.page9 != null) {
            map.put("9", DataModel.toMapList(this.page9));
        }
        if (this.page10 != null) {
            map.put("10", DataModel.toMapList(this.page10));
        }
        if (this.page11 != null) {
            map.put("11", DataModel.toMapList(this.page11));
        }
        if (this.page12 != null) {
            map.put("12", DataModel.toMapList(this.page12));
        }
        if (this.page13 != null) {
            map.put("13", DataModel.toMapList(this.page13));
        }
        if (this.page14 != null) {
            map.put("14", DataModel.toMapList(this.page14));
        }
        if (this.page15 != null) {
            map.put("15", DataModel.toMapList(this.page15));
        }
        if (this.page16 != null) {
            map.put("16", DataModel.toMapList(this.page16));
        }
        if (this.page17 != null) {
            map.put("17", DataModel.toMapList(this.page17));
        }
        if (this.page18 != null) {
            map.put("18", DataModel.toMapList(this.page18));
        }
        if (this.page19 != null) {
            map.put("19", DataModel.toMapList(this.page19));
        }
        if (this.page20 != null) {
            map.put("20", DataModel.toMapList(this.page20));
        }
        if (this.page21 != null) {
            map.put("21", DataModel.toMapList(this.page21));
        }
        if (this.page22 != null) {
            map.put("22", DataModel.toMapList(this.page22));
        }
        if (this.page23 != null) {
            map.put("23", DataModel.toMapList(this.page23));
        }
        if (this.page24 != null) {
            map.put("24", DataModel.toMapList(this.page24));
        }
        if (this.page25 != null) {
            map.put("25", DataModel.toMapList(this.page25));
        }
        if (this.page26 != null) {
            map.put("26", DataModel.toMapList(this.page26));
        }
        if (this.page27 != null) {
            map.put("27", DataModel.toMapList(this.page27));
        }
        if (this.page28 != null) {
            map.put("28", DataModel.toMapList(this.page28));
        }
        if (this.page29 != null) {
            map.put("29", DataModel.toMapList(this.page29));
        }
        if (this.page30 != null) {
            map.put("30", DataModel.toMapList(this.page30));
        }
        if (this.page31 != null) {
            map.put("31", DataModel.toMapList(this.page31));
        }
        if (this.page32 != null) {
            map.put("32", DataModel.toMapList(this.page32));
        }
        if (this.page33 != null) {
            map.put("33", DataModel.toMapList(this.page33));
        }
        if (this.page34 != null) {
            map.put("34", DataModel.toMapList(this.page34));
        }
        if (this.page35 != null) {
            map.put("35", DataModel.toMapList(this.page35));
        }
        if (this.page36 != null) {
            map.put("36", DataModel.toMapList(this.page36));
        }
        if (this.page37 != null) {
            map.put("37", DataModel.toMapList(this.page37));
        }
        if (this.page38 != null) {
            map.put("38", DataModel.toMapList(this.page38));
        }
        if (this.page39 != null) {
            map.put("39", DataModel.toMapList(this.page39));
        }
        if (this.page40 != null) {
            map.put("40", DataModel.toMapList(this.page40));
        }
        if (this.page41 != null) {
            map.put("41", DataModel.toMapList(this.page41));
        }
        if (this.page42 != null) {
            map.put("42", DataModel.toMapList(this.page42));
        }
        if (this.page43 != null) {
            map.put("43", DataModel.toMapList(this.page43));
        }
        if (this.page44 != null) {
            map.put("44", DataModel.toMapList(this.page44));
        }
        if (this.page45 != null) {
            map.put("45", DataModel.toMapList(this.page45));
        }
        if (this.page46 != null) {
            map.put("46", DataModel.toMapList(this.page46));
        }
        if (this.page47 != null) {
            map.put("47", DataModel.toMapList(this.page47));
        }
        if (this.page48 != null) {
            map.put("48", DataModel.toMapList(this.page48));
        }
        if (this.page49 != null) {
            map.put("49", DataModel.toMapList(this.page49));
        }
        if (this.page50 != null) {
            map.put("50", DataModel.toMapList(this.page50));
        }
        if (this.page51 != null) {
            map.put("51", DataModel.toMapList(this.page51));
        }
        if (this.page52 != null) {
            map.put("52", DataModel.toMapList(this.page52));
        }
        if (this.page53 != null) {
            map.put("53", DataModel.toMapList(this.page53));
        }
        if (this.page54 != null) {
            map.put("54", DataModel.toMapList(this.page54));
        }
        if (this.page55 != null) {
            map.put("55", DataModel.toMapList(this.page55));
        }
        if (this.page56 != null) {
            map.put("56", DataModel.toMapList(this.page56));
        }
        if (this.page57 != null) {
            map.put("57", DataModel.toMapList(this.page57));
        }
        if (this.page58 != null) {
            map.put("58", DataModel.toMapList(this.page58));
        }
        if (this.page59 != null) {
            map.put("59", DataModel.toMapList(this.page59));
        }
        if (this.page60 != null) {
            map.put("60", DataModel.toMapList(this.page60));
        }
        if (this.page61 != null) {
            map.put("61", DataModel.toMapList(this.page61));
        }
        if (this.page62 != null) {
            map.put("62", DataModel.toMapList(this.page62));
        }
        // Same rule for the last page: key "63" appears only when page63 is non-null.
        if (this.page63 != null) {
            map.put("63", DataModel.toMapList(this.page63));
        }

        // Adding or removing entries in the returned map does not touch the page fields, since the
        // map is local to this call.
        return map;
    }

    public List<Attachment2> getPage5() {
        return page5;
    }

    public void setPage37(List<Attachment2> page37) {
        this.page37 = page37;
    }

    public List<Attachment2> getPage50() {
        return page50;
    }

    public void setPage38(List<Attachment2> page38) {
        this.page38 = page38;
    }

    public List<Attachment2> getPage51() {
        return page51;
    }

    public void setPage39(List<Attachment2> page39) {
        this.page39 = page39;
    }

    public List<Attachment2> getPage52() {
        return page52;
    }

    public void setPage4(List<Attachment2> page4) {
        this.page4 = page4;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer, so after the call that buffer holds the page entries
        // produced by writeTo.
        this.writeTo(buffer);
        // The returned text is exactly what MessageBuffer.toString renders; this method adds no
        // formatting of its own.
        return buffer.toString();
    }

    public List<Attachment2> getPage53() {
        return page53;
    }

    public void setPage40(List<Attachment2> page40) {
        this.page40 = page40;
    }

    public List<Attachment2> getPage54() {
        return page54;
    }

    public void setPage41(List<Attachment2> page41) {
        this.page41 = page41;
    }

    @Override
    public PageSet parse(final MessageBuffer messageBuffer) throws Exception{
        // Ignores this instance's pages and builds a new PageSet from the buffer, so
        // page.parse(buf) behaves like new PageSet(buf).
        return new PageSet(messageBuffer);
    }

    public List<Attachment2> getPage55() {
        return page55;
    }

    public void setPage42(List<Attachment2> page42) {
        this.page42 = page42;
    }

    /**
     * Returns the list for key "0" as held.
     */
    public List<Attachment2> getPage0() {
        return page0;
    }

    public List<Attachment2> getPage56() {
        return page56;
    }

    public void setPage43(List<Attachment2> page43) {
        this.page43 = page43;
    }

    public List<Attachment2> getPage1() {
        return page1;
    }

    public List<Attachment2> getPage57() {
        return page57;
    }

    public void setPage44(List<Attachment2> page44) {
        this.page44 = page44;
    }

    public List<Attachment2> getPage10() {
        return page10;
    }

    public List<Attachment2> getPage58() {
        return page58;
    }

    public void setPage45(List<Attachment2> page45) {
        this.page45 = page45;
    }

    public List<Attachment2> getPage11() {
        return page11;
    }

    public List<Attachment2> getPage59() {
        return page59;
    }

    public void setPage46(List<Attachment2> page46) {
        this.page46 = page46;
    }

    public List<Attachment2> getPage12() {
        return page12;
    }

    public List<Attachment2> getPage6() {
        return page6;
    }

    public void setPage47(List<Attachment2> page47) {
        this.page47 = page47;
    }

    public List<Attachment2> getPage13() {
        return page13;
    }

    public List<Attachment2> getPage60() {
        return page60;
    }

    public void setPage48(List<Attachment2> page48) {
        this.page48 = page48;
    }

    public List<Attachment2> getPage14() {
        return page14;
    }

    public List<Attachment2> getPage61() {
        return page61;
    }

    public void setPage49(List<Attachment2> page49) {
        this.page49 = page49;
    }

    public List<Attachment2> getPage15() {
        return page15;
    }

    public List<Attachment2> getPage62() {
        return page62;
    }

    public void setPage5(List<Attachment2> page5) {
        this.page5 = page5;
    }

    @Override
    public String toString() {
        // Joins "PageN : " and each list's own toString for all pages in index order, separated by
        // ", "; a null page prints as "null". Example: an instance from the no-argument
        // constructor yields "Page0 : null, Page1 : null, " and so on through "Page63 : null",
        // then a newline.
        String string = "";
        // The first label has no separator before it, so the result never starts with ", ".
        string += "Page0 : " + page0;
        string += ", Page1 : " + page1;
        string += ", Page2 : " + page2;
        string += ", Page3 : " + page3;
        string += ", Page4 : " + page4;
        string += ", Page5 : " + page5;
        string += ", Page6 : " + page6;
        string += ", Page7 : " + page7;
        string += ", Page8 : " + page8;
        string += ", Page9 : " + page9;
        string += ", Page10 : " + page10;
        string += ", Page11 : " + page11;
        string += ", Page12 : " + page12;
        string += ", Page13 : " + page13;
        string += ", Page14 : " + page14;
        string += ", Page15 : " + page15;
        string += ", Page16 : " + page16;
        string += ", Page17 : " + page17;
        string += ", Page18 : " + page18;
        string += ", Page19 : " + page19;
        string += ", Page20 : " + page20;
        string += ", Page21 : " + page21;
        string += ", Page22 : " + page22;
        string += ", Page23 : " + page23;
        string += ", Page24 : " + page24;
        string += ", Page25 : " + page25;
        string += ", Page26 : " + page26;
        string += ", Page27 : " + page27;
        string += ", Page28 : " + page28;
        string += ", Page29 : " + page29;
        string += ", Page30 : " + page30;
        string += ", Page31 : " + page31;
        string += ", Page32 : " + page32;
        string += ", Page33 : " + page33;
        string += ", Page34 : " + page34;
        string += ", Page35 : " + page35;
        string += ", Page36 : " + page36;
        string += ", Page37 : " + page37;
        string += ", Page38 : " + page38;
        string += ", Page39 : " + page39;
        string += ", Page40 : " + page40;
        string += ", Page41 : " + page41;
        string += ", Page42 : " + page42;
        string += ", Page43 : " + page43;
        string += ", Page44 : " + page44;
        string += ", Page45 : " + page45;
        string += ", Page46 : " + page46;
        string += ", Page47 : " + page47;
        string += ", Page48 : " + page48;
        string += ", Page49 : " + page49;
        string += ", Page50 : " + page50;
        string += ", Page51 : " + page51;
        string += ", Page52 : " + page52;
        string += ", Page53 : " + page53;
        string += ", Page54 : " + page54;
        string += ", Page55 : " + page55;
        string += ", Page56 : " + page56;
        string += ", Page57 : " + page57;
        string += ", Page58 : " + page58;
        string += ", Page59 : " + page59;
        string += ", Page60 : " + page60;
        string += ", Page61 : " + page61;
        string += ", Page62 : " + page62;
        string += ", Page63 : " + page63;

        // The trailing newline is part of the returned value, so printing it with println leaves
        // an extra empty line.
        string += "\n";

        // The string is built by sixty-five successive concatenations, sixty-four pages plus the
        // newline, each creating a new String.
        return string;
    }

    public List<Attachment2> getPage3() {
        return page3;
    }

    public List<Attachment2> getPage4() {
        return page4;
    }

    /**
     * Reads every page from the top level of the given buffer through initPages. Anything
     * initPages throws propagates out of the constructor.
     */
    public PageSet(final MessageBuffer buffer) throws Exception {
        this.initPages(buffer);
    }

    // Reads the pages from the entry under fieldName, given either as text or as an object.
    public PageSet(final MessageBuffer buffer, String fieldName, boolean isString) throws Exception {
        // setContent or setCurrent are applied to this copy, not to the caller's buffer. The
        // nested entry is then read through the copy.
        MessageBuffer bufferCopy = buffer.copy();

        // isString selects how the value under fieldName is taken. When true, it is read as text
        // and loaded into the copy with setContent. When false, it is read as an object and handed
        // to setCurrent.
        if (isString)
            bufferCopy.setContent(buffer.readText(fieldName));
        else
            bufferCopy.setCurrent(buffer.readObject(fieldName));
        // With the copy now holding the entry named by fieldName, initPages reads keys "0" to "63"
        // from it rather than from the original buffer.
        this.initPages(bufferCopy);
    }

    /**
     * Stores all sixty-four lists by reference in parameter order, page0 first. Null arguments are
     * kept as null, and nothing is validated or copied. Passing the same list for two pages makes
     * those pages share one object.
     */
    public PageSet(List<Attachment2> page0, List<Attachment2> page1, List<Attachment2> page2,
                   List<Attachment2> page3, List<Attachment2> page4, List<Attachment2> page5,
                   List<Attachment2> page6, List<Attachment2> page7, List<Attachment2> page8,
                   List<Attachment2> page9, List<Attachment2> page10, List<Attachment2> page11,
                   List<Attachment2> page12, List<Attachment2> page13, List<Attachment2> page14,
                   List<Attachment2> page15, List<Attachment2> page16, List<Attachment2> page17,
                   List<Attachment2> page18, List<Attachment2> page19, List<Attachment2> page20,
                   List<Attachment2> page21, List<Attachment2> page22, List<Attachment2> page23,
                   List<Attachment2> page24, List<Attachment2> page25, List<Attachment2> page26,
                   List<Attachment2> page27, List<Attachment2> page28, List<Attachment2> page29,
                   List<Attachment2> page30, List<Attachment2> page31 , List<Attachment2> page32,
                   List<Attachment2> page33 , List<Attachment2> page34 , List<Attachment2> page35,
                   List<Attachment2> page36 , List<Attachment2> page37 , List<Attachment2> page38,
                   List<Attachment2> page39, List<Attachment2> page40, List<Attachment2> page41,
                   List<Attachment2> page42 , List<Attachment2> page43 , List<Attachment2> page44,
                   List<Attachment2> page45 , List<Attachment2> page46 , List<Attachment2> page47,
                   List<Attachment2> page48, List<Attachment2> page49, List<Attachment2> page50,
                   List<Attachment2> page51, List<Attachment2> page52, List<Attachment2> page53,
                   List<Attachment2> page54, List<Attachment2> page55, List<Attachment2> page56,
                   List<Attachment2> page57, List<Attachment2> page58, List<Attachment2> page59,
                   List<Attachment2> page60, List<Attachment2> page61, List<Attachment2> page62,
                   List<Attachment2> page63) {
        // Arguments are assigned one-for-one, so swapping two parameters at a call site silently
        // swaps the pages they fill.
        this.page0 = page0;
        this.page1 = page1;
        this.page2 = page2;
        this.page3 = page3;
        this.page4 = page4;
        this.page5 = page5;
        this.page6 = page6;
        this.page7 = page7;
        this.page8 = page8;
        this.page9 = page9;
        this.page10 = page10;
        this.page11 = page11;
        this.page12 = page12;
        this.page13 = page13;
        this.page14 = page14;
        this.page15 = page15;
        this.page16 = page16;
        this.page17 = page17;
        this.page18 = page18;
        this.page19 = page19;
        this.page20 = page20;
        this.page21 = page21;
        this.page22 = page22;
        this.page23 = page23;
        this.page24 = page24;
        this.page25 = page25;
        this.page26 = page26;
        this.page27 = page27;
        this.page28 = page28;
        this.page29 = page29;
        this.page30 = page30;
        this.page31 = page31;
        this.page32 = page32;
        this.page33 = page33;
        this.page34 = page34;
        this.page35 = page35;
        this.page36 = page36;
        this.page37 = page37;
        this.page38 = page38;
        this.page39 = page39;
        this.page40 = page40;
        this.page41 = page41;
        this.page42 = page42;
        this.page43 = page43;
        this.page44 = page44;
        this.page45 = page45;
        this.page46 = page46;
        this.page47 = page47;
        this.page48 = page48;
        this.page49 = page49;
        this.page50 = page50;
        this.page51 = page51;
        this.page52 = page52;
        this.page53 = page53;
        this.page54 = page54;
        this.page55 = page55;
        this.page56 = page56;
        this.page57 = page57;
        this.page58 = page58;
        this.page59 = page59;
        this.page60 = page60;
        this.page61 = page61;
        this.page62 = page62;
        // After this line every field is set, so the instance is complete without any call to
        // initPages.
        this.page63 = page63;
    }
}
