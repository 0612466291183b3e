package com.renlenix.spotbroslib

import android.os.Bundle

import androidx.fragment.app.Fragment

import app.auth.BiometricSettingsFragment
import app.auth.NotificationSettingsFragment
import app.auth.OutOfOfficeFragment

import com.renlenix.base.BaseActivity2
import com.renlenix.spotbroslib.binding.ViewFragmentSettingsBinding
import com.renlenix.spotbroslib.ui.settings.SettingsFragment
import com.renlenix.spotbroslib.ui.settings.appInterface.AppInterfaceSettingsFragment

/**
 * Hosts one settings screen chosen by the Serializable extra SettingsFragment.INTENT_TYPE
 * (SettingsFragment, NewsfeedAdapter): biometric lock, notifications, app interface or the
 * automatic out-of-office reply. The notification screen also gets the shadow-campaign flag.
 */
class ViewFragmentSettingsActivity : BaseActivity2() {

    private lateinit var binding: ViewFragmentSettingsBinding

    override fun initContent(savedInstanceState: Bundle?) {
        binding = ViewFragmentSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState != null) return

        val type = intent.getSerializableExtra(SettingsFragment.INTENT_TYPE) as? SettingsFragment.Companion.TypeGoingFragment
        val fragment: Fragment = when (type) {
            SettingsFragment.Companion.TypeGoingFragment.Biometric -> BiometricSettingsFragment()
            SettingsFragment.Companion.TypeGoingFragment.App_interface -> AppInterfaceSettingsFragment.newInstance()
            SettingsFragment.Companion.TypeGoingFragment.Reply_automatic -> OutOfOfficeFragment()
            else -> NotificationSettingsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        NotificationSettingsFragment.SHADOW_CAMPAIGN_ARG,
                        intent.getBooleanExtra(NotificationSettingsFragment.SHADOW_CAMPAIGN_ARG, false)
                    )
                }
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.genericFragment.id, fragment)
            .commit()
    }
}
