/*
 * ArrayAdapter of the strings from AccountEmails, loaded once at construction, shown one per row
 * with layoutRes.
 */
package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.accounts.AccountEmails;

public class StringListAdapter extends ArrayAdapter<String>{
    public StringListAdapter(Context context,int layoutRes){
        super(context,layoutRes, new AccountEmails(context).getEmails());
    }
}
