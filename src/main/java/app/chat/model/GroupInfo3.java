/*
 * Describes a group's membership summary: a member count, a membership flag kept as the strings
 * "ON" or "OFF", and the creator's profile, all mapped to and from a MessageBuffer. The boolean
 * setter, the boolean constructor and isAlreadyMember translate between true/false and the stored
 * strings. load and toMap keep whatever raw string was read. The creator travels under the key
 * creator_profile as a nested map in both toMap and save.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupInfo3 extends DataModel {

	private int membersNum;
	private String alreadyMember;
	private UserProfile creator;

	public GroupInfo3() {
	}

	/**
	 * A missing members_num becomes 0. If the nested creator_profile cannot be read, the exception
	 * is swallowed and creator stays null, while the count and the flag are kept.
	 */
	private void load(MessageBuffer buffer) {
		this.membersNum = buffer.readIntOr("members_num", 0);
		this.alreadyMember = buffer.readString("already_member", null);
		try {
			this.creator = new UserProfile(buffer, "creator_profile", false);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof GroupInfo3) {
			GroupInfo3 o = (GroupInfo3) object;
			return (membersNum == o.membersNum)
					&& (alreadyMember == null ? o.alreadyMember == null : alreadyMember.equals(o.alreadyMember))
					&& (creator == null ? o.creator == null : creator.equals(o.creator));
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(membersNum, alreadyMember, creator);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();
		map.put("members_num", membersNum);
		if (alreadyMember != null) {
			map.put("already_member", alreadyMember);
		}
		if (creator != null) {
			map.put("creator_profile", creator.toMap());
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		save(buffer);
		return buffer.toString();
	}

	@Override
	public GroupInfo3 parse(MessageBuffer buffer) throws Exception {
		return new GroupInfo3(buffer);
	}

	/**
	 * Only the exact string "ON" counts as membership; null, "OFF" or any other string read from a
	 * buffer gives false.
	 */
	public boolean isAlreadyMember() {
		if ("ON".equals(alreadyMember)) {
			return true;
		}
		return false;
	}

	public UserProfile getCreator() {
		return creator;
	}

	@Override
	public String toString() {
		String result = "MemberNumber : " + membersNum;
		result += ", AlreadyMember : " + alreadyMember;
		result += ", Creator : " + creator;
		result += "\n";
		return result;
	}

	public int getMembersNum() {
		return membersNum;
	}

	/**
	 * The count and the flag are always written. The creator map is written only when a creator is
	 * set, so in that case the creator_profile key is absent from the buffer.
	 */
	public void save(final MessageBuffer buffer) throws Exception {
		buffer.writeInt("members_num", membersNum);
		buffer.writeString("already_member", alreadyMember);
		if (creator != null) {
			buffer.writeMap("creator_profile", creator.toMap());
		}
	}

	public void setAlreadyMember(boolean alreadyMember) {
		if (alreadyMember) {
			this.alreadyMember = "ON";
		} else {
			this.alreadyMember = "OFF";
		}
	}

	public void setCreator(UserProfile creator) {
		this.creator = creator;
	}

	public void setMembersNum(int memberNumber) {
		this.membersNum = memberNumber;
	}

	public GroupInfo3(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	public GroupInfo3(final MessageBuffer buffer, String key, boolean serialized) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (serialized) {
			copy.setContent(buffer.readText(key));
		} else {
			copy.setCurrent(buffer.readObject(key));
		}
		load(copy);
	}

	/**
	 * Converts the boolean into the same "ON"/"OFF" strings that setAlreadyMember produces. For
	 * example, true stores "ON", so isAlreadyMember later returns true.
	 */
	public GroupInfo3(int memberNumber, boolean alreadyMember, UserProfile creator) {
		this.membersNum = memberNumber;
		if (alreadyMember) {
			this.alreadyMember = "ON";
		} else {
			this.alreadyMember = "OFF";
		}
		this.creator = creator;
	}

}
