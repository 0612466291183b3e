/*
 * Carries the server's country list at session start under the key "V1". Reading turns that key
 * into Country objects through Country.parseList. Writing turns each Country into a map with toMap
 * and writes the maps as one collection, so the same key carries the list in both directions.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.Country;

/**
 * Sent from the server to the client at start session with the current list of
 * countries.
 */
public class GetCountryListResponse extends ScriptEvent {

    private ArrayList<Country> countryDataList;

    public GetCountryListResponse() {
        super(285212674, false);
    }

    private void readFields(MessageBuffer controlBuffer) throws Exception {
        countryDataList = Country.parseList(controlBuffer, "V1", false);
    }

    public ArrayList<Country> getCountryDataList() {
        return countryDataList;
    }

    public void setCountryDataList(ArrayList<Country> countryList) {
        this.countryDataList = countryList;
    }

    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);
        // The local list class exists so the maps can be built in its constructor, which may
        // throw, while still being passed straight to writeCollection.
        class CountryNameList extends ArrayList<Object> {

            private static final long serialVersionUID = 1L;

            CountryNameList() throws Exception {
                // A null list is replaced by an empty one, so writeTo emits an empty collection
                // under "V1" instead of failing; for example, a list of three countries becomes
                // three maps.
                for (Country c : (countryDataList != null ? countryDataList : new ArrayList<Country>())) {
                    add(c.toMap());
                }
            }

        }
        controlBuffer.writeCollection("V1", new CountryNameList());
        return controlBuffer.flush();
    }

    public GetCountryListResponse(MessageBuffer buffer) throws Exception {
        super(285212674, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_COUNTRY_LIST_R";
    }
}
