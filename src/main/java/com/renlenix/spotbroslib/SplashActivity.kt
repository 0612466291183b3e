/*
 * Chooses the first screen from the stored login state: exactly 6 opens the main screen, any other
 * value opens login without animation, and the splash always finishes afterwards.
 */
package com.renlenix.spotbroslib

import android.content.Intent
import android.os.Bundle
import com.renlenix.base.AppSessionManager
import com.renlenix.base.RenlenixFragmentActivity

class SplashActivity : RenlenixFragmentActivity() {
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        if (AppSessionManager.getInstance().database.loginState != 6) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, MainActivityV2::class.java))
            finish()
        }
        // Still runs after finish(), which does not end this method.
        if (this.supportActionBar != null) {
            supportActionBar?.hide()
        }
    }
}
