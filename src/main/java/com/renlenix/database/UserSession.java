package com.renlenix.database;

import android.content.Context;
import android.database.Cursor;

import app.chat.model.UserProfile;

import com.renlenix.application.RenlenixApplication;

/**
 * The signed-in user as the profile row holds it: code, names, email, phone and company. Made
 * from a profile cursor (RenleNixContract.Profile.projection), or, given null, read from the
 * profile row through the application's content resolver.
 */
public class UserSession
{
	private static UserSession instance;

	private String sbCode;
	private String name;
	private String lastName;
	private String gender;
	private String email;
	private String phoneKey;
	private String companyId;
	private String companyName;
	private String about;

	public UserSession(Cursor cursor)
	{
		if (cursor != null)
		{
			read(cursor);
			return;
		}
		Context context = RenlenixApplication.getAppContext();
		if (context == null)
		{
			return;
		}
		Cursor own = context.getContentResolver().query(RenleNixContract.Profile.contentUri, RenleNixContract.Profile.projection,
				RenleNixContract.Profile._ID + " = 1", null, null);
		if (own != null)
		{
			if (own.moveToFirst())
			{
				read(own);
			}
			own.close();
		}
	}

	private void read(Cursor cursor)
	{
		sbCode = cursor.getString(RenleNixContract.Profile.sbCodeIndex);
		name = cursor.getString(RenleNixContract.Profile.nameIndex);
		lastName = cursor.getString(RenleNixContract.Profile.lastNameIndex);
		gender = cursor.getString(RenleNixContract.Profile.genderIndex);
		email = cursor.getString(RenleNixContract.Profile.emailIndex);
		phoneKey = cursor.getString(RenleNixContract.Profile.phoneKeyIndex);
		companyId = cursor.getString(RenleNixContract.Profile.companyIdIndex);
		companyName = cursor.getString(RenleNixContract.Profile.companyNameIndex);
		about = cursor.getString(RenleNixContract.Profile.aboutMeIndex);
	}

	/** One session shared by callers that keep values in it (the company id, once looked up). */
	public static synchronized UserSession getInstance()
	{
		if (instance == null)
		{
			instance = new UserSession(null);
		}
		return instance;
	}

	public static boolean isOwnProfile(String sbCode)
	{
		return sbCode != null && sbCode.equals(new UserSession(null).getSbCode());
	}

	public static boolean isOwnProfile(UserProfile user)
	{
		return user != null && isOwnProfile(user.getSbcode());
	}

	public String getSbCode()
	{
		return sbCode;
	}

	public String getOwnSBCode()
	{
		return sbCode;
	}

	public String getFirstName()
	{
		return name;
	}

	public String getLastName()
	{
		return lastName;
	}

	/** "Name LastName", or the name alone when there is no last name. */
	public String getFullName()
	{
		if (lastName == null || lastName.trim().isEmpty())
		{
			return name;
		}
		return name + " " + lastName;
	}

	public String getDisplayName()
	{
		return getFullName();
	}

	public String getGender()
	{
		return gender;
	}

	public String getEmail()
	{
		return email;
	}

	public String getPhoneKey()
	{
		return phoneKey;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	/** The own company's id, which other profiles' company ids are compared with. */
	public String getId()
	{
		return companyId;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public String getAbout()
	{
		return about;
	}
}
