/*
 * Builds a cache key by passing the URL through UrlHelper.stripSignatureParams and lower-casing
 * it; null stays null.
 */
package com.renlenix.spotbroslib.volley;

import com.renlenix.base.UrlHelper;

public class KeyNormalizer
{
	public static String normalize(String imageUrl)
	{
		if (imageUrl != null)
		{
			return UrlHelper.stripSignatureParams(imageUrl).toLowerCase();
		}
		else
		{
			return null;
		}
	}
}
