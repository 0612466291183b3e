package com.renlenix.database;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application's preference store, "<package>.ApplicationSharedPreferences", read through
 * PrefsReader and written through PrefsEditor. A second file, "<package>.StickyPreferences", holds
 * the values asked for with secured/sticky = true (device and installation ids); delete2() on the
 * main store leaves it as it is.
 */
public class SharedPrefsProvider
{
	private static final String mainSuffix = ".ApplicationSharedPreferences";
	private static final String stickySuffix = ".StickyPreferences";

	/** The first non-null context handed in; readers made before the application existed use it. */
	private static Context appContext;

	public static PrefsReader accessor(Context context)
	{
		if (context != null && appContext == null)
		{
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		return new PrefsReader(context);
	}

	/** No encrypted preference store is available here: values are kept as plain text. */
	public static boolean isSecuredSupported()
	{
		return false;
	}

	private static SharedPreferences open(Context context, boolean sticky)
	{
		Context ctx = context != null ? context : appContext;
		if (ctx == null)
		{
			throw new IllegalStateException("No context for the preference store");
		}
		return ctx.getSharedPreferences(ctx.getPackageName() + (sticky ? stickySuffix : mainSuffix), Context.MODE_PRIVATE);
	}

	public static class PrefsReader implements SharedPreferences
	{
		private final Context context;

		PrefsReader(Context context)
		{
			this.context = context;
		}

		public SharedPreferences getPreferences(boolean sticky)
		{
			return open(context, sticky);
		}

		public boolean getBoolean2(String key, boolean defValue)
		{
			return getPreferences(false).getBoolean(key, defValue);
		}

		public int getInt2(String key, int defValue)
		{
			return getPreferences(false).getInt(key, defValue);
		}

		public long getLong2(String key, long defValue)
		{
			return getPreferences(false).getLong(key, defValue);
		}

		public String getString2(String key, String defValue)
		{
			return getPreferences(false).getString(key, defValue);
		}

		public String getStringFrom(String key, String defValue, boolean sticky)
		{
			return getPreferences(sticky).getString(key, defValue);
		}

		/** A list stored by PrefsEditor.putStringList, or null when none is stored. */
		public ArrayList<String> getStringList(String key)
		{
			String json = getPreferences(false).getString(key, null);
			if (json == null)
			{
				return null;
			}
			ArrayList<String> list = new ArrayList<>();
			try
			{
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++)
				{
					list.add(array.getString(i));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return list;
		}

		public PrefsEditor edit2()
		{
			return editor(false);
		}

		public PrefsEditor editor(boolean sticky)
		{
			return new PrefsEditor(getPreferences(sticky).edit());
		}

		@Override
		public Map<String, ?> getAll()
		{
			return getPreferences(false).getAll();
		}

		@Override
		public String getString(String key, String defValue)
		{
			return getString2(key, defValue);
		}

		@Override
		public Set<String> getStringSet(String key, Set<String> defValues)
		{
			return getPreferences(false).getStringSet(key, defValues);
		}

		@Override
		public int getInt(String key, int defValue)
		{
			return getInt2(key, defValue);
		}

		@Override
		public long getLong(String key, long defValue)
		{
			return getLong2(key, defValue);
		}

		@Override
		public float getFloat(String key, float defValue)
		{
			return getPreferences(false).getFloat(key, defValue);
		}

		@Override
		public boolean getBoolean(String key, boolean defValue)
		{
			return getBoolean2(key, defValue);
		}

		@Override
		public boolean contains(String key)
		{
			return getPreferences(false).contains(key);
		}

		@Override
		public PrefsEditor edit()
		{
			return edit2();
		}

		@Override
		public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
		{
			getPreferences(false).registerOnSharedPreferenceChangeListener(listener);
		}

		@Override
		public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
		{
			getPreferences(false).unregisterOnSharedPreferenceChangeListener(listener);
		}
	}

	public static class PrefsEditor implements SharedPreferences.Editor
	{
		private final SharedPreferences.Editor editor;

		PrefsEditor(SharedPreferences.Editor editor)
		{
			this.editor = editor;
		}

		public PrefsEditor putStringList(String key, List<String> values)
		{
			editor.putString(key, values == null ? null : new JSONArray(values).toString());
			return this;
		}

		/** Writes synchronously; true when the values reached storage. */
		public boolean commit2()
		{
			return editor.commit();
		}

		/** Writes in the background. */
		public void save()
		{
			editor.apply();
		}

		/** Removes every value of this store. */
		public PrefsEditor delete2()
		{
			editor.clear();
			return this;
		}

		@Override
		public PrefsEditor putString(String key, String value)
		{
			editor.putString(key, value);
			return this;
		}

		@Override
		public PrefsEditor putStringSet(String key, Set<String> values)
		{
			editor.putStringSet(key, values);
			return this;
		}

		@Override
		public PrefsEditor putInt(String key, int value)
		{
			editor.putInt(key, value);
			return this;
		}

		@Override
		public PrefsEditor putLong(String key, long value)
		{
			editor.putLong(key, value);
			return this;
		}

		@Override
		public PrefsEditor putFloat(String key, float value)
		{
			editor.putFloat(key, value);
			return this;
		}

		@Override
		public PrefsEditor putBoolean(String key, boolean value)
		{
			editor.putBoolean(key, value);
			return this;
		}

		@Override
		public PrefsEditor remove(String key)
		{
			editor.remove(key);
			return this;
		}

		@Override
		public PrefsEditor clear()
		{
			editor.clear();
			return this;
		}

		@Override
		public boolean commit()
		{
			return editor.commit();
		}

		@Override
		public void apply()
		{
			editor.apply();
		}
	}
}
