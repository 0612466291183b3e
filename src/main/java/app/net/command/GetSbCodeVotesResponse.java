/*
 * Response holding a list of Vote objects. On write each vote is turned into a map and all maps go
 * out as one collection; on read Vote.parseList rebuilds the list from the buffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.Vote;

import java.util.ArrayList;

public class GetSbCodeVotesResponse extends ScriptEvent {
    private ArrayList<Vote> userVotes;

    public GetSbCodeVotesResponse() {
        super(285212882, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        userVotes = Vote.parseList(buffer, "", false);
    }

    public ArrayList<Vote> getUserVotes() {
        return userVotes;
    }

    public void setUserVotes(ArrayList<Vote> userVotesDataList) {
        userVotes = userVotesDataList;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // Each Vote becomes its map form through toMap; a null userVotes is replaced by an empty
        // list, so an empty collection is written rather than the loop failing.
        class VotesList extends ArrayList<Object> {
            /**
             * Declared because ArrayList is Serializable; this list is only built and handed to
             * writeCollection.
             */
            private static final long serialVersionUID = 1L;

            VotesList() throws Exception {
                for (Vote vote : userVotes != null ? userVotes : new ArrayList<Vote>()) {
                    add(vote.toMap());
                }
            }
        }
        buffer.writeCollection("", new VotesList());
        return buffer.flush();
    }

    public GetSbCodeVotesResponse(MessageBuffer buf) throws Exception {
        super(285212882, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "GET_SB_CODE_VOTES_R";
    }
}
