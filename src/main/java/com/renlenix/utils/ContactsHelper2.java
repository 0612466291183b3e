package com.renlenix.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import com.renlenix.application.RenlenixApplication;

import com.renlenix.database.AppPreferences;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 *	Helper class for contacts retrieval and management. 
 *
 */
public class ContactsHelper2
{
	//------------------------------------------------------------------
	// External constants
	//------------------------------------------------------------------
	public static final int MAX_PHONE_COUNT = 1000;
	public static final int MAX_EMAIL_COUNT = 1000;
	
	//==================================================================
	// Local numbers get the country code prepended; numbers with an
	//  international prefix get a leading "+".
	//------------------------------------------------------------------
	public static String normalizePhone(String inPhoneNumber, String countryCode)
	{
		// A null number throws here; every other caller of this method relies on the catch in
		// getPhoneNumbersJson or readSimPhoneNumbers.
		inPhoneNumber = inPhoneNumber.trim().replace(" ", "");
		
		// handle start chars
		boolean hadPlus = false;
		if (inPhoneNumber.startsWith("+"))
		{
			inPhoneNumber = inPhoneNumber.substring(1);
			hadPlus = true;
		}
		boolean isGlobal = hadPlus;
		
		// handle two initial zeroes as international prefix
		if (inPhoneNumber.startsWith("00"))
		{
			inPhoneNumber = inPhoneNumber.substring(2);
			// The "+" is re-added here, so hadPlus is cleared below; otherwise the global branch
			// would prepend a second one. For example, "+0034612" becomes "+34612", not "++34612".
			inPhoneNumber = "+" + inPhoneNumber;
			isGlobal = true;
			hadPlus = false;
		}
		// handle 011 as international prefix
		else if (inPhoneNumber.startsWith("011"))
		{
			inPhoneNumber = inPhoneNumber.substring(3);
			inPhoneNumber = "+" + inPhoneNumber;
			isGlobal = true;
			hadPlus = false;
		}
		
		// Worked examples: "0034 612" gives "+34612"; "+34612" gives "+34612"; "612" with country
		// code "34" gives "+34612". A local number with a null country code is returned without a
		// prefix.
		String outPhoneNumber = inPhoneNumber;
		
		// local number
		if (!isGlobal)
		{
			if (countryCode != null)
				outPhoneNumber = "+" + countryCode + inPhoneNumber;
		}
		// if we have global number
		else
		{
			// Since a leading "+" is restored, normalizing an already "+"-prefixed number again
			// returns it unchanged.
			if (hadPlus)
				outPhoneNumber = "+" + inPhoneNumber;
		}
		
		return outPhoneNumber;
	}
	
	public static String formatInternational(String phoneNumber)
	{
		String formatedNumber = phoneNumber;
		try
		{
			// With a null region, the parser only accepts numbers that start with "+". Anything
			// else fails, and the input is returned unformatted.
			Phonenumber.PhoneNumber r=PhoneNumberUtil.getInstance().parse(phoneNumber, null);
			formatedNumber=PhoneNumberUtil.getInstance().format(r,PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
		}
		catch (NumberParseException e)
		{
			e.printStackTrace();
		}
		return formatedNumber;
	}
	
	public static String withPlusPrefix(String phoneNumber)
	{
		String ppNumber=null;
		if (phoneNumber!=null)
			ppNumber="+"+phoneNumber.replace("-","");
		return ppNumber;
	}	
	
	/**
	 * Flattens the map to one list. The order follows HashMap iteration and is unspecified, and
	 * duplicate addresses are kept.
	 */
	public static List<String> listEmailAddresses(int limit)
	{
		HashMap<String, Vector<String>>contacts = ContactsHelper2.queryAllEmails(RenlenixApplication.getAppContext(), limit);
		
		List<String> emails = new ArrayList<String>();
		Iterator<Map.Entry<String, Vector<String>>> iter = contacts.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, Vector<String>> entry = iter.next();
			Object value = entry.getValue();
			if(Vector.class.isInstance(value))
			{	
				@SuppressWarnings("unchecked")
				Vector<String> currentVector = (Vector<String>)value;
				Iterator<String> iterInternal = currentVector.iterator();
				while (iterInternal.hasNext())
				{
					emails.add(iterInternal.next());
				}	
			}
		}
	
		return emails;
	}
	
	public static String getEmailJsonFor(Context context, final String filter, boolean rigidChecks, int limit)
	{
		ArrayList<String> matchFilter = null;
		// A null or empty filter means no domain filtering at all.
		if (filter != null && filter.length() != 0)
		{
			matchFilter = new ArrayList<String>() {
				{ add(filter); }
			};
		}
		
		HashMap<String, Vector<String>> contacts = readEmailContacts(context, matchFilter, rigidChecks, limit);
		return emailsToJsonArray(context, contacts);
	}

	/**
	 * Each address is placed between double quotes exactly as stored. An empty map gives "[]".
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static String emailsToJsonArray(Context context, HashMap<String, Vector<String>> emailList)
	{
		String jsonEmails = "[";
		boolean first = true;

		Iterator<Map.Entry<String, Vector<String>>> iter = emailList.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, Vector<String>> entry = iter.next();
			Object value = entry.getValue();
			if (Vector.class.isInstance(value))
			{
				@SuppressWarnings("unchecked")
				Vector<String>currentVector = (Vector<String>) value;
				Iterator<String> iterInternal = currentVector.iterator();
				while (iterInternal.hasNext())
				{
					if (first)
					{
						first = false;
					}
					else
					{
						jsonEmails += ",";
					}
					jsonEmails += "\"" + iterInternal.next() + "\"";
				}
			}
		}

		jsonEmails += "]";

		return jsonEmails;
	}

	public static HashMap<String, Vector<String>> queryAllEmails(Context context, int limit)
	{
		return readEmailContacts(context, null, false, limit);
	}
	
	public static HashMap<String, Vector<String>> queryEmailsByAddress(Context context, final String email, boolean rigidChecks)
	{
		ArrayList<String> myEmails = new ArrayList<String>() {
			{ add(email); }
		};
		
		// A limit of -1 means no LIMIT clause.
		return readEmailContacts(context, myEmails, rigidChecks, -1);
	}
	
	public static HashMap<String, Vector<String>> queryEmailsByDomains(Context context, ArrayList<String> emails, boolean rigidChecks)
	{
		return readEmailContacts(context, emails, rigidChecks, -1);
	}
	
	//==================================================================
	// Returns the contacts' e-mail addresses grouped by display name;
	//  a limit of -1 reads all rows.
	//------------------------------------------------------------------
	public static HashMap<String, Vector<String>> readEmailContacts(Context context, ArrayList<String> match, boolean rigidChecks, int limit)
	{
		final HashMap<String, Vector<String>> emlRecs = new HashMap<>();
		final String[] projection = new String[]{ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA};
		ContentResolver cr = context.getContentResolver();
		String limitOption = null;
		// The query has no separate limit argument, so the LIMIT clause rides on the sort order.
		// Rows are taken in _ID order, e.g. "_id LIMIT 50".
		if (limit != -1)
			limitOption = ContactsContract.CommonDataKinds.Email._ID + " LIMIT " + limit;

		final Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null, limitOption);

		if (emailCur != null)
		{
			try
			{
				final int nameIdx = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
				final int mailIdx = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

				while (emailCur.moveToNext())
				{
					String name = emailCur.getString(nameIdx);
					final String mail = emailCur.getString(mailIdx);
					
					// Filtering happens after the LIMIT, so fewer than limit addresses can come
					// back.
					if (match != null && !matchesAnyDomain(mail, match, rigidChecks))
							continue;

					// Rows are grouped by display name, and a null name is a valid HashMap key.
					// Repeated addresses under one name are all kept.
					if (!emlRecs.containsKey(name))
					{
						emlRecs.put(name, new Vector<String>()
						{
							private static final long serialVersionUID = 1L;
							{ add(mail.toLowerCase(Locale.ENGLISH)); }
						});
					}
					else
					{
						emlRecs.get(name).add(mail.toLowerCase(Locale.ENGLISH));
					}

				}
			}
			finally
			{
				emailCur.close();
			}
		}

		return emlRecs;
	}

	public static HashMap<String, Vector<String>> queryEmailsFromApp(final String filter, boolean rigidCheck, int limit)  
	{
		ArrayList<String> matchFilter = null;
		if (filter != null && filter.length() != 0)
		{
			matchFilter = new ArrayList<String>() 
			{
				{ add(filter); }
			};
		}

		return ContactsHelper2.readEmailContacts(RenlenixApplication.getAppContext(), matchFilter, rigidCheck, limit);
	}		
	
	@SuppressLint({ "NewApi", "NewApi" })
	public static String getPhoneNumbersJson(Context context, String countryCode, int limit)
	{
		
		DebugLogger.log("reading phone numbers from phone agenda...");
		String rawNumbers = "[";
		try
		{
			// Any exception while collecting leaves nothing appended, so the result is "[]". A
			// null number reaching normalizePhone is one such case.
			rawNumbers += collectPhoneNumbers(context, countryCode, limit);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		rawNumbers += "]";
		DebugLogger.log("Phone numbers string returned: " + rawNumbers + ", len: " + rawNumbers.length());
	
		return rawNumbers;
	}
	
	private static HashMap<String, Vector<String>> queryPhoneBook(Context context, int limit)
	{
		final HashMap<String,Vector<String>> phoneRecs = new HashMap<String,Vector<String>>();

	    final String [] projection = new String []{
	        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
	        ContactsContract.CommonDataKinds.Phone.NUMBER};
	    
		String limitOption = null;
		if (limit != -1)
			limitOption = ContactsContract.CommonDataKinds.Email._ID + " LIMIT " + limit;
	    
	    final Cursor phones =
	     context.getContentResolver().query(
	        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	        projection, 
	        null,
	        null,
	        limitOption);
	    
	    if(phones!=null){
	        try {
	            final int nameIdx=phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
	            final int phoneIdx=phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	            while(phones.moveToNext()){
	                final String name=phones.getString(nameIdx);
	                final String phoneNr=phones.getString(phoneIdx);

	                if(!phoneRecs.containsKey(name)){
	                    phoneRecs.put(name,new Vector<String>() {
	                        private static final long serialVersionUID = 1L;
	                        {
	                            add(phoneNr);
	                        }
	                    });
	                }else{
	                    phoneRecs.get(name).add(phoneNr);
	                }

	            }
	        } finally {
	            phones.close();
	        }
	    }

	    return phoneRecs;
	}
	
	private static String collectPhoneNumbers(Context context, String countryCode, int limit)
	{
	    HashMap<String, Vector<String>> contacts= queryPhoneBook(context, limit);

	    // This set deduplicates raw strings only. Two spellings of one number survive here and can
	    // yield the same output entry twice.
	    final HashSet<String> phones = new HashSet<>();

	    // add the phonebook numbers to the phones set, if not already there.
	    Iterator<Map.Entry<String,Vector<String>>> iter=contacts.entrySet().iterator();
	    while (iter.hasNext()) 
	    {
	        Map.Entry<String,Vector<String>> entry=iter.next();
	        Vector<String> contPhones=entry.getValue();
	        for (String phoneNr : contPhones) 
	        {
	            if(!phones.contains(phoneNr))
	                phones.add(phoneNr);
	        }
	    }
	    
	    // add the sim card phonebook numbers to the phones set, 
		//   if not already there.
	    HashSet<String> simPhones=readSimPhoneNumbers(context, countryCode);
	    Iterator<String> iterSimPhone=simPhones.iterator();
	    while (iterSimPhone.hasNext()) 
	    {
	        String phoneNr=iterSimPhone.next();
	        if(!phones.contains(phoneNr))
	            phones.add(phoneNr);
	    }
	    
		DebugLogger.log("phones fetched: " + phones.size() + " items");

	    boolean first=true;
	    String rawNumbers="";
	    // now append the phone number entries into the rawNumbers string
	    Iterator<String> iterPhones=phones.iterator();
	    while (iterPhones.hasNext()) 
	    {
	        String phoneNr = iterPhones.next();
	        phoneNr = normalizePhone(phoneNr, countryCode);
	        if (TextUtils.isEmpty(phoneNr))
	        	continue;
	        // Numbers that are invalid, or still lack a "+" after normalization, come back empty
	        // and are skipped.
	        phoneNr = toCountryAndNumber(phoneNr);
	    	if (phoneNr == null || phoneNr.equals(""))
	    		continue;
	        
	        // Each entry after the first opens with the closing quote of the previous one. A
	        // single final quote is added only if something was written, giving e.g.
	        // "34-612345678","1-2025550100".
	        if (first)
	        {
	            first=false;
	            rawNumbers+="\""+phoneNr;
	        }
	        else
	        {
	            rawNumbers+="\",\""+phoneNr;
	        }
	    }

	    if(!rawNumbers.equals("")) {
	        rawNumbers+="\"";
	    }

	    return rawNumbers;
	}

	//==================================================================
	// Return "{country_prefix}-{local_number}" or empty string if 
	//  phone is invalid.
	//------------------------------------------------------------------
	public static String toCountryAndNumber(String phoneInInternationalFormat)
	{
		String cnumber = "";
		
		try 
		{
			Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phoneInInternationalFormat, null);
			if (PhoneNumberUtil.getInstance().isValidNumber(phoneNumber))
			{
				cnumber = phoneNumber.getCountryCode() + "-" + phoneNumber.getNationalNumber();
			}
			else
			{
				DebugLogger.log("not valid phone: " + phoneInInternationalFormat);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return cnumber;
	}

	public static boolean sameEmailDomain(String one, String other, boolean performRigidCheck)
	{
		if (one != null && other != null)
		{
			// The domain is the text after the last "@". A string with no "@" counts as a domain
			// as a whole. A string made only of "@" characters splits to an empty array and never
			// matches.
			String[] branches1 = one.split("@");
			if (branches1.length > 0)
			{
				String domain1 = branches1[branches1.length - 1];
				String[] branches2 = other.split("@");
				if (branches2.length > 0)
				{
					String domain2 = branches2[branches2.length - 1];					
					if (performRigidCheck)
					{
						return domain1.equalsIgnoreCase(domain2);
					}
					else
					{
						// compare second level domains
						String[] d1lev2 = domain1.split("\\.");
						String[] d2lev2 = domain2.split("\\.");
						if (d1lev2.length > 1)
						{
							String sld1 = d1lev2[d1lev2.length - 2];
							if (d2lev2.length > 1)
							{
								String sld2 = d2lev2[d2lev2.length - 2];
								return sld1.equalsIgnoreCase(sld2);
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	public static boolean matchesAnyDomain(String email, ArrayList<String> filterEmails, boolean rigidChecks)
	{
		// A null or empty filter list matches nothing. Otherwise the first matching entry decides.
		if (filterEmails == null || filterEmails.size()==0)
			return false;
			
		Iterator<String> iter = filterEmails.iterator();
		while (iter.hasNext())
		{
			String nextEmail = iter.next();
			if (sameEmailDomain(email, nextEmail, rigidChecks))
					return true;			
		}
		return false;
	}
		
	private static HashSet<String> readSimPhoneNumbers(Context context, String countryCode)
	{
		HashSet<String> simPhones = new HashSet<String> ();
		DebugLogger.log("reading phone numbers from SIM card...");
		String phoneNr = "";
		String contactName = "";
		try {
			// Reads the SIM contacts provider. A null cursor throws into the catch, which returns
			// the set empty.
			Uri simUri = Uri.parse("content://icc/adn");
			Cursor cursor = context.getContentResolver().query(simUri, null, null, null, null);
			while (cursor.moveToNext())
			{
				contactName = cursor.getString(cursor.getColumnIndex("name"));
				phoneNr = cursor.getString(cursor.getColumnIndex("number"));
				phoneNr.replaceAll("\\D", "");
				phoneNr.replaceAll("&", "");
				contactName.replace("|","");
				
				// Normalizing before the contains check merges SIM entries that differ only in
				// spacing or international prefix.
				phoneNr = normalizePhone(phoneNr, countryCode);
				if (!phoneNr.equals("") && !simPhones.contains(phoneNr))
				{
					simPhones.add(phoneNr);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			DebugLogger.log("exception");
		}
		
		return simPhones;
	}

	/** Keeps a phone number the user searched for with the stored phone numbers (once each). */
	public static void savePhoneNumber(String phone)
	{
		List<String> phones = AppPreferences.getUploadedPhones();
		if (phone != null && !phones.contains(phone))
		{
			phones.add(phone);
			AppPreferences.setUploadedPhones(phones);
		}
	}
}
