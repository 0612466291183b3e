/*
 * Response carrying one list of SbSpot entries under V1. Reading parses the list with
 * SbSpot.parseList after the base ScriptEvent part. writeTo turns each entry into a map with
 * toMap, writes the resulting list as a collection, and flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.SbSpot;
import java.util.List;

import java.util.ArrayList;
import java.util.Iterator;

public class ScanSpotsResponse extends ScriptEvent {

    private ArrayList<SbSpot> spotScanData;

    public ScanSpotsResponse() {
        super(285212744, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        spotScanData = SbSpot.parseList(buffer, "V1", false);
    }

    public ArrayList<SbSpot> getSpotScanData() {
        return spotScanData;
    }

    public void setSpotScanData(ArrayList<SbSpot> spotScanData) {
        this.spotScanData = spotScanData;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);

        // Local list filled in its constructor. A null spotScanData becomes an empty list, so V1
        // is always written; for example, three spots give three maps.
        class SpotScanDataList extends ArrayList<Object> implements List<Object> {
            private static final long serialVersionUID = 1L;

            SpotScanDataList() throws Exception {
                ArrayList<SbSpot> arglist = spotScanData != null ? spotScanData : new ArrayList<>();
                // The Iterator is raw, so each element is cast to SbSpot before toMap.
                for (Iterator iterator = arglist.iterator(); iterator.hasNext(); ) {
                    SbSpot item = ((SbSpot) iterator.next());
                    add(item.toMap());
                }
            }
        }
        buffer.writeCollection("V1", new SpotScanDataList());
        return buffer.flush();
    }

    public ScanSpotsResponse(MessageBuffer buffer) throws Exception {
        super(285212744, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "SCAN_SPOTS_R";
    }
}
