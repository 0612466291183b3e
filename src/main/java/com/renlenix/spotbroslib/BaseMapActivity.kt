package com.renlenix.spotbroslib

import com.renlenix.base.RenlenixFragmentActivity

/**
 * Base of the map screens (LocationRealTimeActivity): a RenlenixFragmentActivity whose content is
 * built in onCreateInternal.
 */
abstract class BaseMapActivity : RenlenixFragmentActivity()
