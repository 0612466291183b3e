package com.renlenix.spotbroslib;

import android.os.Bundle;
import android.view.WindowManager;

import app.adapters.ImagePagerAdapter;

import com.renlenix.base.BaseActivity2;
import com.renlenix.spotbroslib.binding.ImageViewerPagerActivityBinding;

import java.util.ArrayList;

/**
 * Full-screen pictures to swipe through (SBMailViewerActivity, SearchAnyThingActivity): extras
 * "IMAGES_URL" and "IMAGES_NAMES" (parallel lists), "IMAGE_POSITION" (the one shown first) and
 * "RESTRICTED_FILE_ACCESS" (the company forbids copies: no screenshots). Pictures the owner
 * revoked ("IMAGES_REVOKED") are left out.
 */
public class ImageViewerPagerActivity extends BaseActivity2 {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        ImageViewerPagerActivityBinding binding = ImageViewerPagerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().getBooleanExtra("RESTRICTED_FILE_ACCESS", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        ArrayList<String> urls = getIntent().getStringArrayListExtra("IMAGES_URL");
        if (urls == null) urls = new ArrayList<>();
        int position = getIntent().getIntExtra("IMAGE_POSITION", 0);
        ArrayList<?> revoked = (ArrayList<?>) getIntent().getSerializableExtra("IMAGES_REVOKED");
        if (revoked != null && !revoked.isEmpty()) {
            String shown = position < urls.size() ? urls.get(position) : null;
            urls.removeAll(revoked);
            position = shown == null ? 0 : Math.max(0, urls.indexOf(shown));
        }
        binding.imageViewerPager.setAdapter(new ImagePagerAdapter(urls, getLayoutInflater()));
        binding.imageViewerPager.setCurrentItem(position);
    }
}
