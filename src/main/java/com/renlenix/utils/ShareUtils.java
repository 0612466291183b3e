package com.renlenix.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtils
{
	@Deprecated
    public static void shareMessage(Context context, String msgSubject, String msgUrl)
    {
	    Intent shareInText = new Intent(Intent.ACTION_SEND);
	    shareInText.setType("text/*");
	    shareInText.putExtra(Intent.EXTRA_SUBJECT, msgSubject);
	    // The shared text is the subject, one space, then the URL.
	    shareInText.putExtra(Intent.EXTRA_TEXT, msgSubject+" "+msgUrl);
	    context.startActivity(shareInText);
    }
    
    /**
     * Any status other than 1, 2 or 3 yields null.
     */
    public static String getMessageUrl(String dbID, int status)
    {
    	String messageUrl = null;
    	
    	switch (status)
    	{
	    	case 1:
	    	case 2:
	    	case 3:
	    		
	    		messageUrl = buildMessageUrl(dbID);
	    		break;
    	}
    	
    	return messageUrl;
    }
   
    public static String buildMessageUrl(String dbID)
    {
    	String messageUrl = null;
    	return messageUrl;
    }
}
