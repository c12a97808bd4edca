/*
 * Stands in for the calendar provider with an in-memory store, where each table is named by the
 * URI's first path segment and holds a list of ContentValues rows. Inserts copy the values and
 * give each row an id. Queries return every row of a table with the union of the rows' columns.
 * Deletes remove rows by the id at the end of the URI. Selections, projections and sort orders are
 * ignored, and updates change nothing.
 */
package com.garrilix.walk;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's calendar provider for the tests: calendars, events and reminders, each a list of rows. */
public class FakeCalendarProvider extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    /**
     * Shared by every table, so ids are unique across the provider: the first insert anywhere gets
     * 1, the next gets 2.
     */
    private long nextId = 1;

    List<ContentValues> rows(String table) {
        // Creates an empty table on first use, so querying or deleting from an unknown table finds
        // no rows rather than failing.
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = rows(uri.getPathSegments().get(0));
        List<String> columns = new ArrayList<>(List.of(BaseColumns._ID));
        // The columns are _ID followed by every other key in first-seen order; a row lacking a
        // column gets null in it.
        rows.forEach(row -> row.keySet().stream().filter(c -> !columns.contains(c)).forEach(columns::add));
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            cursor.addRow(columns.stream().map(row::get).toArray());
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put(BaseColumns._ID, id);
        rows(uri.getPathSegments().get(0)).add(row);
        // The returned URI drops any query parameters and ends in the new id, which delete later
        // parses back.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        return rows(uri.getPathSegments().get(0)).removeIf(row -> row.getAsLong(BaseColumns._ID) == id) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
