/*
 * Holds receipts as two lists of user stamps, "D" for received and "R" for read, plus a free-form
 * userInfo map, and converts them to and from a MessageBuffer. Data comes in through parseList or
 * the buffer constructors and goes out through serialize or toMap, all using the same three keys.
 * equals and hashCode cover the same three fields, so they stay consistent.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class UserReceipts {
	private ArrayList<UserStamp> receivedByUsers;
	private ArrayList<UserStamp> readByUsers;
	/**
	 * Starts as an empty map, so objects from the no-arg or list constructor, or whose buffer
	 * fails on userInfo, report an empty map rather than null.
	 */
	private HashMap<String, Object> userInfo = new HashMap<>();

	/**
	 * Returns null if the list itself cannot be read, but skips single entries that throw; three
	 * entries with one bad one yield a list of two.
	 */
	public static ArrayList<UserReceipts> parseList(
			final MessageBuffer buffer, final String key,
			final boolean serialized) {
		try {
			ArrayList<Object> uncasted;
			// When serialized, the value under key is text; it is loaded into a copy of the buffer
			// and the entries are read from that copy's "array" key.
			if (serialized) {
				final MessageBuffer b = buffer.copy();
				b.setContent(buffer.readText(key));
				uncasted = b.readList("array");
			} else {
				uncasted = buffer.readList(key);
			}
			final ArrayList<UserReceipts> list = new ArrayList<UserReceipts>(
					uncasted.size());
			for (final Object aux : uncasted) {
				// Each entry is parsed from its own fresh copy positioned on that element.
				final MessageBuffer b = buffer.copy();
				b.setCurrent(aux);
				UserReceipts o = null;
				try {
					o = new UserReceipts(b);
				} catch (final Exception e) {
					// entries that cannot be parsed are skipped
				}
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (final Exception e) {
			return null;
		}
	}

	public UserReceipts() {
	}

	public ArrayList<UserStamp> getReadByUsers() {
		return readByUsers;
	}

	public ArrayList<UserStamp> getReceivedByUsers() {
		return receivedByUsers;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq = true;
		if (this == obj)
			return true;
		if (!(obj instanceof UserReceipts))
			return false;
		final UserReceipts other = (UserReceipts) obj;
		eq &= (receivedByUsers == null ? other.receivedByUsers == null
				: receivedByUsers.equals(other.receivedByUsers));
		eq &= (readByUsers == null ? other.readByUsers == null : readByUsers
				.equals(other.readByUsers));
		eq &= (userInfo == null ? other.userInfo == null : userInfo
				.equals(other.userInfo));
		return eq;
	}

	public String serialize(final MessageBuffer buffer) throws Exception {
		// A null list is written as an empty collection, so "D" and "R" are always present in the
		// output.
		buffer.writeCollection("D", new ArrayList<Object>() {
			private static final long serialVersionUID = 1;
			{
				for (final UserStamp o : (receivedByUsers != null ? receivedByUsers
						: new ArrayList<UserStamp>())) {
					add(o.toMap());
				}
			}
		});
		buffer.writeCollection("R", new ArrayList<Object>() {
			private static final long serialVersionUID = 1;
			{
				for (final UserStamp o : (readByUsers != null ? readByUsers
						: new ArrayList<UserStamp>())) {
					add(o.toMap());
				}
			}
		});
		buffer.writeMap("userInfo", userInfo);
		return buffer.toString();
	}

	public void setReadByUsers(final ArrayList<UserStamp> readByUsers) {
		this.readByUsers = readByUsers;
	}

	@Override
	public int hashCode() {
		return Objects.hash(receivedByUsers, readByUsers, userInfo);
	}

	public void setReceivedByUsers(final ArrayList<UserStamp> receivedByUsers) {
		this.receivedByUsers = receivedByUsers;
	}

	/**
	 * Unlike serialize, any key whose field is null is left out of the map.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		if (this.receivedByUsers != null) {
			map.put("D", new ArrayList<Object>() {
				private static final long serialVersionUID = 1;
				{
					for (final UserStamp o : (receivedByUsers != null ? receivedByUsers
							: new ArrayList<UserStamp>())) {
						add(o.toMap());
					}
				}
			});
		}
		if (this.readByUsers != null) {
			map.put("R", new ArrayList<Object>() {
				private static final long serialVersionUID = 1;
				{
					for (final UserStamp o : (readByUsers != null ? readByUsers
							: new ArrayList<UserStamp>())) {
						add(o.toMap());
					}
				}
			});
		}
		if (userInfo != null) {
			map.put("userInfo", userInfo);
		}
		return map;
	}

	@Override
	public String toString() {
		String result = "ReceivedByUsers : " + receivedByUsers;
		result += ", ReadByUsers : " + readByUsers;
		result += ", userInfo : " + userInfo;
		result += "\n";
		return result;
	}

	/**
	 * An exception from reading "D" or "R" propagates, which makes parseList drop this entry; only
	 * a failure on userInfo is tolerated.
	 */
	public UserReceipts(final MessageBuffer buffer) throws Exception {
		this.receivedByUsers = UserStamp.parseList(buffer, "D", false);
		this.readByUsers = UserStamp.parseList(buffer, "R", false);
		try {
			this.userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
		} catch (final Exception e) {
			// userInfo is optional
		}
	}

	/**
	 * Each field is read in its own try, so a failure on one leaves that field at its default:
	 * null for the lists, an empty map for userInfo.
	 */
	public UserReceipts(final MessageBuffer buffer, final String key,
			final boolean serialized) throws Exception {
		final MessageBuffer b = buffer.copy();
		if (serialized) {
			b.setContent(buffer.readText(key));
		} else {
			b.setCurrent(buffer.readObject(key));
		}
		try {
			this.receivedByUsers = UserStamp.parseList(b, "D", false);
		} catch (final Exception e) {
		}
		try {
			this.readByUsers = UserStamp.parseList(b, "R", false);
		} catch (final Exception e) {
		}
		try {
			this.userInfo = (HashMap<String, Object>) b.readMap("userInfo");
		} catch (final Exception e) {
		}
	}

	public UserReceipts(final ArrayList<UserStamp> receivedByUsers,
			final ArrayList<UserStamp> readByUsers) {
		this.receivedByUsers = receivedByUsers;
		this.readByUsers = readByUsers;
	}
}
