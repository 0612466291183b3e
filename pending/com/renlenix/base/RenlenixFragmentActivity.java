package com.renlenix.base;

import android.os.Bundle;

/**
 * Base of the newer screens: BaseActivity2's set-up (theme, session manager, listeners), then
 * the screen's own onCreateInternal.
 */
public abstract class RenlenixFragmentActivity extends BaseActivity2 {

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        onCreateInternal(savedInstanceState);
    }

    protected abstract void onCreateInternal(Bundle savedInstanceState);
}
