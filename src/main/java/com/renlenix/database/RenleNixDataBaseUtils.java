package com.renlenix.database;

import android.net.Uri;

/**
 * Names the repositories use for the contract's tables.
 */
public class RenleNixDataBaseUtils
{
	/** The registration (own account) data: the profile table. */
	public static final class UserRegistrationTable
	{
		public static final Uri contentUri = RenleNixContract.Profile.contentUri;

		/** The account's ACL modes, in the order of RenleNixContract.Profile.AclMode. */
		public enum ACLModes
		{
			ACLModeUnset,
			ACLModeACL,
			ACLModeOpen,
			ACLModeClosed
		}
	}
}
