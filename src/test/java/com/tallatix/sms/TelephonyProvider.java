/*
 * Serves the sms, com.android.contacts and call_log authorities from one in-memory SQLite database
 * held in a static field, so every registered instance and the tests see the same rows. install
 * must run before any query: it replaces the database, clears the recorded photo descriptors and
 * call cursors, creates the three tables and registers the provider under each authority. Queries,
 * inserts, updates and deletes pick a table from the URI's authority, and switch to an _id match
 * when the URI ends in a number. Photo queries get an empty cursor; the photo bytes come from
 * openFile, which records each descriptor it opens.
 */
package com.tallatix.sms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the SMS, contacts and call-log providers, over one in-memory database. */
public class TelephonyProvider extends ContentProvider {

    /**
     * Static so the three provider instances and the tests share one database; it is replaced on
     * each install.
     */
    public static SQLiteDatabase db;
    /** The contacts' display photo, and each descriptor opened on it. */
    public static File photo;
    public static final List<ParcelFileDescriptor> photoFiles = new ArrayList<ParcelFileDescriptor>();
    /** Each cursor handed out on the call log. */
    public static final List<Cursor> callCursors = new ArrayList<Cursor>();

    public static void install() {
        // create(null) makes a fresh in-memory database, dropping every row left by the previous
        // test.
        db = SQLiteDatabase.create(null);
        photo = null;
        photoFiles.clear();
        callCursors.clear();
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT,"
                + " date INTEGER, date_sent INTEGER, type INTEGER, read INTEGER DEFAULT 0, seen INTEGER)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT, number TEXT)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER)");
        for (String authority : new String[] { "sms", "com.android.contacts", "call_log" }) {
            // Each authority gets its own instance of this class; since all state is static, the
            // instances differ only in the URIs they receive.
            Robolectric.setupContentProvider(TelephonyProvider.class, authority);
        }
        // The phone's SMS service, which SmsManager.getDefault() asks for its subscription
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class,
                new Object() {
                    // The proxy answers asBinder, returning a new Binder on each call.
                    public IBinder asBinder() {
                        return new Binder();
                    }
                }));
    }

    private static String table(Uri uri) {
        String authority = uri.getAuthority();
        return authority.equals("sms") ? "sms" : authority.equals("call_log") ? "calls" : "contacts";
    }

    private static boolean byId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last);
    }

    private static String where(Uri uri, String selection) {
        // For by-id URIs the caller's selection is replaced by an _id match, and args below
        // supplies the id as its argument.
        return byId(uri) ? "_id = ?" : selection;
    }

    private static String[] args(Uri uri, String[] args) {
        return byId(uri) ? new String[] { uri.getLastPathSegment() } : args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getPathSegments().contains("photo")) {
            // Photo rows are always empty, so photo lookups find nothing here and the image has to
            // be read through openFile.
            return new MatrixCursor(projection);
        }
        if (uri.getPathSegments().contains("phone_lookup")) {
            // Matches the number column exactly against the decoded last segment, e.g.
            // "+15551234"; the caller's selection, args and order are not used.
            return db.query("contacts", projection, "number = ?", new String[] { uri.getLastPathSegment() },
                    null, null, null);
        }
        String table = table(uri);
        Cursor cursor = db.query(table, projection, where(uri, selection), args(uri, args), null, null, order);
        if (table.equals("calls")) {
            // Call-log cursors are kept so a test can inspect them afterwards.
            callCursors.add(cursor);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (photo == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The URI is not consulted: every request opens the same photo file, read-only.
        ParcelFileDescriptor file = ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        photoFiles.add(file);
        return file;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 on failure, and that value is then appended as the id.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Returns the number of rows changed; a by-id URI can change at most one.
        return db.update(table(uri), values, where(uri, selection), args(uri, args));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args(uri, args));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
