/*
 * Turns a View click into a callback that also receives the fixed source id given at construction,
 * so one callback can serve several views and tell them apart.
 */
package com.renlenix.spotbroslib.ui.click;

import android.view.View;

public final class SourceClickListener implements View.OnClickListener {

    public interface ItemClickCallback {

        void onItemClick(int src, View view);

    }

    final ItemClickCallback listener;
    final int sourceId;

    public SourceClickListener(final ItemClickCallback callback, final int id) {
        this.listener = callback;
        this.sourceId = id;
    }

    @Override
    public void onClick(View view) {
        this.listener.onItemClick(sourceId, view);
    }

}
