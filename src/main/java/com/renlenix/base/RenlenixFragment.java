package com.renlenix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.database.ChatDatabase;

/**
 * Base of the main screen's fragments (chats, calls, settings ...): BaseFragment's session wiring,
 * the view built in onCreateViewInternal, and the shared database.
 */
public abstract class RenlenixFragment extends BaseFragment {

    /**
     * The session's database, shared by all fragments; set when a fragment is created.
     */
    public static ChatDatabase database;

    protected abstract View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = getActivityBase().getDatabase();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewInternal(inflater, container, savedInstanceState);
    }

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
