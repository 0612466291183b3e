/*
 * Response event that holds a list of SbSpot entries under key V1. On decoding, the buffer is
 * handed to SbSpot.parseList. On encoding, the inner SbSpotList turns each entry into its map
 * form, and writeTo writes that collection under the same key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.SbSpot;

import java.util.ArrayList;

public class GetDiscoverNoveltiesGroupsResponse extends ScriptEvent {
	private ArrayList<SbSpot> groupSearchList;

	public GetDiscoverNoveltiesGroupsResponse() {
		super(0x110000ca, false);
	}

	private void readFields(final MessageBuffer b) throws Exception {
		// Reads from V1, the same key writeTo uses, so a written response reads back into the same
		// list.
		groupSearchList = SbSpot.parseList(b, "V1", false);
	}

	public ArrayList<SbSpot> getGroupSearchList() {
		return groupSearchList;
	}

	public void setGroupSearchList(final ArrayList<SbSpot> groupSearchDataList) {
		groupSearchList = groupSearchDataList;
	}

	// Holds the map form of every entry, as written under "V1"
	class SbSpotList extends ArrayList<Object> {
		private static final long serialVersionUID = 1L;

		SbSpotList() throws Exception {
			// A null list is swapped for an empty one, so writeTo emits an empty V1 collection
			// instead of failing on iteration.
			for (final Object item : groupSearchList != null ? groupSearchList : new ArrayList<SbSpot>()) {
				final SbSpot spot = (SbSpot)item;
				this.add(spot.toMap());
			}
		}
	}

	@Override
	public int writeTo(final MessageBuffer b) throws Exception {
		super.writeTo(b);
		// A fresh SbSpotList is built on each call, so it reflects the list as it stands at write
		// time.
		b.writeCollection("V1", new SbSpotList());
		return b.flush();
	}

	public GetDiscoverNoveltiesGroupsResponse(final MessageBuffer b) throws Exception {
		super(0x110000ca, b, false);
		readFields(b);
	}

	@Override
	public String getTypeName() {
  	return "GET_DISCOVER_NOVELTIES_GROUPS_R";
	}
}
