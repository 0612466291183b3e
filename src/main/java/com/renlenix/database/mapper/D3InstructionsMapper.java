/*
 * Maps rows of the D3 instructions table to D3Instructions objects and back. fromCursor reads nine
 * positional columns, 0 to 8, in constructor order, and passes the two agenda fields on as
 * unparsed strings. toContentValues writes the same nine values keyed by column name, so both
 * directions cover one field set.
 */
package com.renlenix.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.renlenix.database.entity.D3Instructions;

public class D3InstructionsMapper {

    public D3Instructions fromCursor(final Cursor cursor) {

        final int id = cursor.getInt(0);

        // Permission, max targets, instruction set and login retries are ints at positions 1, 2, 5
        // and 6. The two messages and the two agendas are strings.
        final int d3Permission = cursor.getInt(1);

        final int d3MaxTargets = cursor.getInt(2);

        final String d3PermissionMessage = cursor.getString(3);

        final String d3MoreDetailsMessage = cursor.getString(4);

        final int d3InstructionSet = cursor.getInt(5);

        final int d3loginRetries = cursor.getInt(6);

        final String d3FullAgendaJson = cursor.getString(7);

        final String d3FilteredAgendaJson = cursor.getString(8);

        return new D3Instructions(id, d3Permission, d3MaxTargets, d3PermissionMessage, d3MoreDetailsMessage, d3InstructionSet, d3loginRetries,
                d3FullAgendaJson, d3FilteredAgendaJson);
    }

    public ContentValues toContentValues(final D3Instructions entity) {
        final ContentValues values = new ContentValues();

        // _id is included, so writing back an entity that was read from a cursor keeps its row
        // key.
        values.put("_id", entity.getId());

        values.put("tbSpotBrosD3InstructionsTablePermission", entity.getPermission());

        values.put("tbSpotBrosD3InstructionsTableMaxTargets", entity.getMaxTargets());

        values.put("tbSpotBrosD3InstructionsTablePermissionMessage", entity.getPermissionMessage());

        values.put("tbSpotBrosD3InstructionsTableMoreDetailsMessage", entity.getMoreDetailsMessage());

        values.put("tbSpotBrosD3InstructionsTableInstructionsSet", entity.getInstructionsSet());

        values.put("tbSpotBrosD3InstructionsTableLoginRetries", entity.getLoginRetries());

        values.put("tbSpotBrosD3InstructionsTableFullAgenda", entity.getFullAgenda());

        values.put("tbSpotBrosD3InstructionsTableFilteredAgenda", entity.getFilteredAgenda());

        return values;
    }
}
