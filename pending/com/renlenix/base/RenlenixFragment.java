package com.renlenix.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.database.ChatDatabase;

/**
 * Base of the newer fragments: BaseFragment's set-up, the view from onCreateViewInternal, and
 * the session's chat database in database.
 */
public abstract class RenlenixFragment extends BaseFragment {

    public static ChatDatabase database;

    @Override
    protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        database = AppSessionManager.getInstance().getDatabase();
        return onCreateViewInternal(inflater, container, savedInstanceState);
    }

    protected abstract View onCreateViewInternal(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
