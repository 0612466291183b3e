/*
 * Carries the reply to an app search: two int counters and three lists of AppInfo, keyed V1 to V5
 * in the message buffer. Decoding goes through the buffer constructor, which lets the base class
 * read its part and then calls readFields. Encoding goes through writeTo, which writes the base
 * part first and then the same keys in the same order. A written response reads back unchanged
 * only while each field keeps the same key in readFields and writeTo.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class AppsSearchResponse extends ScriptEvent {

    /**
     * Like the other two lists, it stays null after the no-arg constructor until a setter runs,
     * and writeTo copes with that.
     */
    private ArrayList<AppInfo> allApps;

    private int resultCount;

    private int searchTime;

    private ArrayList<AppInfo> topApps;

    private ArrayList<AppInfo> trendingApps;

    public AppsSearchResponse() {
        super(285212820, false);
    }

    /**
     * The lists come from AppInfo.parseList, one call per key, and the two counters are read with
     * 0 given as their default.
     */
    private void readFields(MessageBuffer messageBuffer) throws Exception {
        this.searchTime = messageBuffer.readIntOr("V1", 0);
        this.resultCount = messageBuffer.readIntOr("V2", 0);
        this.trendingApps = AppInfo.parseList(messageBuffer, "V3", false);
        this.topApps = AppInfo.parseList(messageBuffer, "V4", false);
        this.allApps = AppInfo.parseList(messageBuffer, "V5", false);
    }

    public ArrayList<AppInfo> getAllApps() {
        return this.allApps;
    }

    public int getResultCount() {
        return this.resultCount;
    }

    public int getSearchTime() {
        return this.searchTime;
    }

    public ArrayList<AppInfo> getTopApps() {
        return this.topApps;
    }

    public ArrayList<AppInfo> getTrendingApps() {
        return this.trendingApps;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the next writeTo.
     */
    public void setAllApps(ArrayList<AppInfo> allApps) {
        this.allApps = allApps;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setSearchTime(int searchTime) {
        this.searchTime = searchTime;
    }

    public void setTopApps(ArrayList<AppInfo> topApps) {
        this.topApps = topApps;
    }

    public void setTrendingApps(ArrayList<AppInfo> trendingApps) {
        this.trendingApps = trendingApps;
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeInt("V1", this.searchTime);
        messageBuffer.writeInt("V2", this.resultCount);
        // each app list is written as a list of its map forms; a null list is written empty
        messageBuffer.writeCollection("V3", new ArrayList<Object>() {
            // Anonymous ArrayList subclasses are serializable, so each one gets a fixed version
            // id.
            private static final long serialVersionUID = 1L;

            {
                // The initializer block runs at construction, so the list is complete before
                // writeCollection receives it; an element that is not an AppInfo would fail the
                // cast here.
                Iterator it = (AppsSearchResponse.this.trendingApps != null ? AppsSearchResponse.this.trendingApps : new ArrayList()).iterator();
                while (it.hasNext()) {
                    add(((AppInfo) it.next()).toMap());
                }
            }
        });
        messageBuffer.writeCollection("V4", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                Iterator it = (AppsSearchResponse.this.topApps != null ? AppsSearchResponse.this.topApps : new ArrayList()).iterator();
                while (it.hasNext()) {
                    add(((AppInfo) it.next()).toMap());
                }
            }
        });
        messageBuffer.writeCollection("V5", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                Iterator it = (AppsSearchResponse.this.allApps != null ? AppsSearchResponse.this.allApps : new ArrayList()).iterator();
                while (it.hasNext()) {
                    add(((AppInfo) it.next()).toMap());
                }
            }
        });
        return messageBuffer.flush();
    }

    public AppsSearchResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212820, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "GET_APPS_R";
    }
}
