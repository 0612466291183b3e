package app.api.facade;

import app.model.User2;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the v1 API lists it: a User2 with the profile hash of its row (see
 * HashedContactProfile for the User form). Used by ApiModelConverter, UserProfileMapper,
 * UserLists and the comparators, the group-members view models.
 */
public class ContactRow {

	private User2 user;
	private String profileHash;

	public ContactRow(User2 user, String profileHash) {
		this.user = user;
		this.profileHash = profileHash;
	}

	/**
	 * Wraps each user without a hash; a null list gives an empty list.
	 */
	public static List<ContactRow> wrapRows(final List<User2> users) {
		List<ContactRow> rows = new ArrayList<>();
		if (users != null) {
			for (User2 user : users) {
				rows.add(new ContactRow(user, null));
			}
		}
		return rows;
	}

	/**
	 * The same wrapping for the user list of a profile-data response.
	 */
	public static List<ContactRow> fromProfileDataList(final List<User2> users) {
		return wrapRows(users);
	}

	public User2 getUser() {
		return user;
	}

	public String getProfileHash() {
		return profileHash;
	}
}
