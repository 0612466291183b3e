/*
 * Response carrying a list of blocked users. writeTo converts each User2 to its map form through
 * toMap, collects the maps into a local ArrayList subclass and writes that collection under V1.
 * readFields rebuilds the list from the same key with User2.parseList.
 */
package app.net.command;

import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class GetBlockListResponse extends ScriptEvent {

	private ArrayList<User2> _blockedUserList;

	public ArrayList<User2> getBlockedUserList() {
		return this._blockedUserList;
	}

	public void setBlockedUserList(ArrayList<User2> blockedUserSimpleProfileDataList) {
		this._blockedUserList = blockedUserSimpleProfileDataList;
	}

	public GetBlockListResponse() {
		super(285212822, false);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		// Serializable list of the blocked users' map forms, with desugared default methods
		class EListEx extends ArrayList<Object> implements List<Object> {
			private static final long serialVersionUID = 1L;

			/**
			 * The constructor fills the list as it is built, so the collection handed to
			 * writeCollection already holds one map per user, in the list's iteration order.
			 */
			EListEx() throws Exception {
				ArrayList<User2> l = GetBlockListResponse.this._blockedUserList;
				// A null list becomes an empty one, so the loop runs zero times and an empty
				// collection is written instead of a null.
				if (l == null) {
					l = new ArrayList();
				}
				Iterator localIterator = l.iterator();
				while (localIterator.hasNext()) {
					User2 e = (User2) localIterator.next();
					// Any exception from toMap propagates out of the constructor and so out of
					// writeTo, before anything is written under V1.
					Map m = e.toMap();
					add(m);
				}
			}

			/**
			 * These overrides forward each List default method to the ArrayList one and
			 * add no behaviour of their own.
			 */
			@Override
			public void forEach(Consumer consumer) {
				super.forEach(consumer);
			}

			@Override
			public Stream parallelStream() {
				return super.parallelStream();
			}

			@Override
			public boolean removeIf(Predicate predicate) {
				return super.removeIf(predicate);
			}

			@Override
			public void replaceAll(UnaryOperator operator) {
				super.replaceAll(operator);
			}

			@Override
			public void sort(Comparator comparator) {
				super.sort(comparator);
			}

			@Override
			public Spliterator spliterator() {
				return super.spliterator();
			}

			@Override
			public Stream stream() {
				return super.stream();
			}
		}
		messageBuffer.writeCollection("V1", new EListEx());
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._blockedUserList = User2.parseList(messageBuffer, "V1", false);
	}

	public GetBlockListResponse(MessageBuffer msg) throws Exception {
		super(285212822, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "GET_BLOCK_LIST_R";
	}
}
