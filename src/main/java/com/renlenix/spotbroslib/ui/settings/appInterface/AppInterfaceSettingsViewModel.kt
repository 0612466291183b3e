package com.renlenix.spotbroslib.ui.settings.appInterface

import androidx.lifecycle.ViewModel

// View model of AppInterfaceSettingsFragment; the screen keeps its values in the settings store
class AppInterfaceSettingsViewModel : ViewModel()
