/*
 * Looks up a group spot's scope string through the content provider by its code, returning an
 * empty string when no row matches.
 */
package com.renlenix.database.repositories

import android.content.Context
import com.renlenix.database.RenleNixContract

class GroupSpotRepository {
    val context: Context

    constructor(context: Context) {
        this.context = context
    }

    /**
     * The code is bound as a selection argument, and only the first matching row's scope is read.
     */
    fun getGroupScope(groupSBCode: String): String {
        var groupScope: String = ""
        val columns = arrayOf<String?>("tbRenleNixGroupSpotTableGSScope")
        val args =
            mutableListOf(groupSBCode)

        val values = context.contentResolver.query(
            RenleNixContract.GroupSpots.contentUri,
            columns,
            "tbRenleNixGroupSpotTableGSSBCode" + " = ?",
            args.toTypedArray(),
            null
        )
        if (values != null && values.moveToFirst()) {
            val scolumnIndex =
                values.getColumnIndex("tbRenleNixGroupSpotTableGSScope")

            groupScope = values.getString(scolumnIndex)
        }
        values?.close()

        return groupScope
    }
}
