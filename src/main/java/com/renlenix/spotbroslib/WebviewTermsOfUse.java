package com.renlenix.spotbroslib;

import android.os.Bundle;

import com.renlenix.base.BaseActivity2;
import com.renlenix.spotbroslib.binding.TermsOfUseActivityBinding;
import com.renlenix.utils.TermsUtils;

/**
 * The company's terms of use in a web view, with accept and cancel (TermsUtils.showTermsIfNeeded
 * opens it); TermsUtils.setupTermsScreen loads the page and wires the buttons.
 */
public class WebviewTermsOfUse extends BaseActivity2 {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TermsOfUseActivityBinding binding = TermsOfUseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TermsUtils.setupTermsScreen(this);
    }
}
