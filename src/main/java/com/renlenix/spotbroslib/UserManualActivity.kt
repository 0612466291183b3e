/*
 * Shows the user manual in a WebView. Online, it loads one of two hosted pages chosen by device
 * language; offline, it loads a bundled HTML error page in the matching language. WebView settings
 * are applied before the first load, and the back key steps through the WebView's history before
 * the activity's default handling.
 */
package com.renlenix.spotbroslib

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageButton
import android.widget.TextView

import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import com.renlenix.spotbroslib.binding.ActivityUserManualBinding
import com.renlenix.utils.FileUtils
import com.renlenix.utils.WindowUtils

import java.util.Locale

class UserManualActivity : RenlenixFragmentActivity() {

    private lateinit var binding: ActivityUserManualBinding

    /**
     * Inicializar la action bar personalizada
     */
    private fun initializeCustomActionBar(): View {
        //Carga los elementos que tendra el actionbar
        val mCustomView = layoutInflater.inflate(R.layout.view_action_bar, null)

        //Seteando el titulo del actionbar
        val mTitleTextView = mCustomView.findViewById<TextView>(R.id.title)!!
        mTitleTextView.setText(getString(R.string.user_manual))

        //Seteando el action bar personalizado
        val ibBack = mCustomView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        val arrow24 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.arrow_back_24)
        ibBack.setImageDrawable(arrow24)
        ibBack.visibility = View.VISIBLE
        ibBack.setOnClickListener { onBackPressed() }

        val ibNotificacion = mCustomView.findViewById<ImageButton>(R.id.ib_action)!!
        // Hides the action button so that only back and the title remain.
        ibNotificacion.visibility = View.GONE

        return mCustomView
    }

    private fun loadUrl() {
        val locale = Locale.getDefault()
        // The device language is uppercased with the device locale to match the constants. For
        // example, "gl" becomes "GL" and picks the Spanish page, while "fr" becomes "FR" and picks
        // the English one.
        val deviceCodeLanguage = locale.language.uppercase(locale)
        // Connectivity is checked only here, during creation, and the page is not reloaded later
        // if it changes.
        val isConnected = WindowUtils.isNetworkAvailable(applicationContext)
        val languageSupported = (
                deviceCodeLanguage == LANGUAGE_CA ||
                        deviceCodeLanguage == LANGUAGE_ES ||
                        deviceCodeLanguage == LANGUAGE_EU ||
                        deviceCodeLanguage == LANGUAGE_GL
                )
        if (isConnected) {
            if (languageSupported) {
                binding.webView.loadUrl(URL_ES)
            } else {
                binding.webView.loadUrl(URL_EN)
            }
        } else {
            val manual_error_html_page: String =
                if (languageSupported) "Error_connection_ES.html" else "Error_connection_EN.html"
            // Reads the asset into a string and loads it as text/html in UTF-8, so the offline
            // page needs no network.
            val html = FileUtils.readStream(applicationContext.assets.open(manual_error_html_page))
            binding.webView.loadData(html, "text/html", "UTF-8")
        }
    }

    private fun setUpActionBar() {
        supportActionBar?.let { actionBar ->
            actionBar.customView = initializeCustomActionBar()
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.show()
        }
    }

    /**
     * Para que funciona la barra de navegacion desde abajo y la barra de estado de arriba
     */
    private fun setUpStatusAndNavigationBar() {
        val colorPrimaryDark = ThemeHelper.getPrimaryColor(this)
        WindowUtils.setStatusAndNavigationBarColors(
            window,
            this,
            colorPrimaryDark,
            R.color.white
        )
    }

    private fun settings() {
        val webSettings: WebSettings = binding.webView.settings
        // Enables DOM storage and JavaScript for the hosted pages. JavaScript is set through both
        // accessors, with the same result.
        binding.webView.settings.setDomStorageEnabled(true)
        binding.webView.settings.setJavaScriptEnabled(true)
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        // LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Overview mode together with a wide viewport lets the page zoom out to fit the screen
        // width.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the WebView history, and returning true consumes the key. With no
        // history left, the key falls through to the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The binding must exist before settings and loadUrl use the WebView, and settings run first
     * so the first load already has JavaScript and the cache mode applied.
     */
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = ActivityUserManualBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar()
        setUpStatusAndNavigationBar()
        settings()
        loadUrl()
    }

    companion object {
        private const val URL_ES = "https://docs.example/manual-de-usuario-movil-es/"
        private const val URL_EN = "https://docs.example/smartphone-user-manual-en/"
        /**
         * Compared against the uppercased device language. All four codes select the Spanish page
         * and the Spanish error asset.
         */
        const val LANGUAGE_ES = "ES"
        const val LANGUAGE_CA = "CA"
        const val LANGUAGE_EU = "EU"
        const val LANGUAGE_GL = "GL"
    }
}
