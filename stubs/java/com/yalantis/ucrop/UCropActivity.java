// Stands in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity, which the app's manifest
// declares): no crop controls; it hands the image it was given back as the output, RESULT_OK, and
// closes, so that the result reaches the caller through the normal activity result path.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, source));
        finish();
    }
}
