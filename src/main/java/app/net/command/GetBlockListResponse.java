package app.net.command;

import j$.lang.Iterable$_CC;
import j$.util.Collection$_CC;
import j$.util.List;
import j$.util.List$_CC;
import j$.util.Spliterator;
import j$.util.function.Consumer;
import j$.util.function.Predicate;
import j$.util.function.UnaryOperator;
import j$.util.stream.Stream;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

/**
 * The blocked users travel under V1 as a collection of maps, one per User2, and are rebuilt with
 * User2.parseList.
 */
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
		class EListEx extends ArrayList<Object> implements List {
			private static final long serialVersionUID = 1L;

			/**
			 * A null list is written as an empty collection rather than skipped, so V1 is always
			 * written by this method.
			 */
			EListEx() throws Exception {
				ArrayList<User2> l = GetBlockListResponse.this._blockedUserList;
				if (l == null) {
					l = new ArrayList();
				}
				Iterator localIterator = l.iterator();
				while (localIterator.hasNext()) {
					User2 e = (User2) localIterator.next();
					// Each user is converted with toMap before it is added; a null element in the
					// list throws here.
					Map m = e.toMap();
					add(m);
				}
			}

			/**
			 * These overrides forward each j$ List default method to its j$ companion helper and
			 * add no behaviour of their own.
			 */
			@Override
			public void forEach(Consumer consumer) {
				Iterable$_CC.$default$forEach(this, consumer);
			}

			@Override
			public Stream parallelStream_2() {
				return Collection$_CC.$default$parallelStream(this);
			}

			@Override
			public boolean removeIf(Predicate predicate) {
				return Collection$_CC.$default$removeIf(this, predicate);
			}

			@Override
			public void replaceAll(UnaryOperator operator) {
				List$_CC.$default$replaceAll(this, operator);
			}

			@Override
			public void sort(Comparator comparator) {
				List$_CC.$default$sort(this, comparator);
			}

			@Override
			public Spliterator spliterator_2() {
				return List$_CC.$default$spliterator(this);
			}

			@Override
			public Stream stream_2() {
				return Collection$_CC.$default$stream(this);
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
