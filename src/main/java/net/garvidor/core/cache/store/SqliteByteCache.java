/*
 * Keeps byte arrays in a SQLite table of key, value, last-used time and absolute expiry time, with
 * each table in its own database file. Reads check expiry row by row: expired rows are deleted and
 * skipped, and live ones get their last-used time set to now. Each successful write replaces the
 * row for its key. It then trims the least recently used rows once the table is more than 30% over
 * its item limit. Times are whole seconds since the epoch, held as ints.
 */
package net.garvidor.core.cache.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.context.CoreState;
import net.garvidor.core.log.TaggedLogger;

public class SqliteByteCache implements BinaryStore {

	private static Map<String, BinaryStore> instances = new ConcurrentHashMap<String, BinaryStore>();

	private final static Lock LOCK = new ReentrantLock();

	private DbHelper helper;

	private static TaggedLogger LOG = TaggedLogger
			.getLogger(SqliteByteCache.class);

	/**
	 * DbHelper uses this as the start of each database file name, followed by "-b-" and the table
	 * name.
	 */
	final static String PREFIX = CoreState.getTag();

	/**
	 * Row limit that drives trimming; zero or a negative value turns trimming off.
	 */
	private int maxItems = -1;

	private String tableName = "";

	public SqliteByteCache(String name,Context ctx, int max) {
		this.tableName = name;
		this.maxItems = max;
		this.maxKeyLength = 255;
		this.maxValueLength = 1048576; // Max size of blob field - 1MB
		// 5 is the schema version; a file created under a lower version is rebuilt empty by
		// onUpgrade.
		this.helper = new DbHelper(this.tableName, ctx, 5);
	}

	private int maxKeyLength;
	private int maxValueLength;
	/**
	 * Cursor reads depend on these positions: 0 is key, 1 is val, 3 is expired.
	 */
	String[] COLUMNS = { "key", "val", "lastused", "expired" };

	@Override
	public final void put(String key, byte[] val, int expire) {
		putValue(key, val, expire);
	}

	@Override
	public final byte[] get(String key) {
		return getValue(key);
	}

	@Override
	public final void remove(String key) {
		deleteKey(key);
	}

	@Override
	public final Map<String, byte[]> getAllFor(List<String> keys) {
		return queryMany(keys);
	}

	@Override
	public final Map<String, byte[]> snapshot() {
		return queryAll();
	}

	@Override
	public final void clear() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// An empty where clause makes SQLiteDatabase delete every row in the table.
			db.delete(tableName, "", null);
		} catch (Exception ex) {
			LOG.errorWithException("Exception in remove", ex);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	private boolean isKeyValid(String key) {
		// Keys must be non-null and at most 254 characters, which fits the 255 declared for the
		// key column.
		return ((key != null) && (key.length() < maxKeyLength));
	}

	// Quotes and escapes each key for use inside an IN (...) clause
	private static String joinQuoted(String[] keys) {
		String[] quoted = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// For example a'b becomes 'a''b', so the joined text can go straight into the SQL
			// string.
			quoted[i] = DatabaseUtils.sqlEscapeString(String.valueOf(keys[i]));
		}
		return TextUtils.join(",", quoted);
	}

	/**
	 * Synchronized like putValue, so a delete and a write on the same instance never run at once.
	 */
	private synchronized void deleteKey(String key) {
		if (isKeyValid(key)) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				String where = "key=?";
				String[] whereargs = new String[] { key };
				db.delete(tableName, where, whereargs);
			} catch (Exception ex) {
				LOG.errorWithException("Exception in remove", ex);
			} finally {
				if (db != null) {
					db.close();
				}
			}
		} else {
			LOG.debug("put: key exceed max length of key (" + maxKeyLength
					+ ")");

		}
	}

	private Map<String, byte[]> queryMany(List<String> keys) {
		Map<String, byte[]> res = null;
		// A null or empty list returns null rather than an empty map.
		if (keys != null && !keys.isEmpty()) {
			res = new LinkedHashMap<String, byte[]>();
			Cursor cur = null;
			try {
				String[] keysarray = keys.toArray(new String[keys.size()]);
				String implode = joinQuoted(keysarray);
				SQLiteDatabase db = helper.getWritableDatabase();
				// Rows come back in table order, not in the order the keys were requested, and
				// missing keys are simply absent.
				cur = db.query(tableName, COLUMNS, "key IN (" + implode + ")",
						null, null, null, null);
				if (cur != null && cur.getCount() > 0) {

					List<String> keysToDelete = new LinkedList<String>();
					List<String> keysToUpdate = new LinkedList<String>();

					cur.moveToFirst();
					do {
						String currKey = cur.getString(0);
						byte[] value = cur.getBlob(1);
						int expired = cur.getInt(3);
						int time = (int) (System.currentTimeMillis() / 1000);

						// A row is expired only if its expiry is positive and already past; -1
						// marks a row that never expires.
						if (expired > 0 && time > expired) {
							keysToDelete.add(currKey);
						} else {
							keysToUpdate.add(currKey);
							res.put(currKey, value);
						}
					} while (cur.moveToNext());

					if (!cur.isClosed()) {
						cur.close();
					}

					// remove expired
					if (keysToDelete.size() > 0) {
						String implode1 = joinQuoted(
								keysToDelete.toArray(new String[] {}));
						// Expired rows are removed in one statement. If this or the update throws,
						// the error is logged and the values gathered so far are still returned.
						db.delete(tableName, "key IN (" + implode1 + ")", null);
					}

					// update last used
					if (keysToUpdate.size() > 0) {
						String implode1 = joinQuoted(
								keysToUpdate.toArray(new String[] {}));
						ContentValues values = new ContentValues();
						values.put("lastused",
								(int) (System.currentTimeMillis() / 1000));
						LOG.debug("update last used:key IN (" + implode1 + ")");
						// Refreshing lastused keeps rows that were just read out of stripOldest's
						// next removal.
						db.update(tableName, values, "key IN (" + implode1 + ")", null);
					}
				}
			} catch (Exception ex) {
				LOG.errorWithException("Exception", ex);
			} finally {
				if (cur != null && !cur.isClosed()) {
					cur.close();
				}
			}
		}
		return res;
	}

	private byte[] getValue(String key) {
		byte[] res = null;
		if (!isKeyValid(key)) {
			LOG.debug("put: key exceed max length of key (" + maxKeyLength
					+ ")");
		} else {
			Cursor cur = null;
			try {
				SQLiteDatabase db = helper.getWritableDatabase();
				cur = db.query(tableName, COLUMNS, "key=?", new String[] { key },
						null, null, null);
				if (cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					byte[] blob = cur.getBlob(1);
					int expired = cur.getInt(3);
					int time = (int) (System.currentTimeMillis() / 1000);

					// Same expiry rule as queryMany: an expired row is deleted and null is
					// returned.
					if (expired > 0 && time > expired) {
						db.delete(tableName, "key=?", new String[] { key });
					} else {
						ContentValues values = new ContentValues();
						values.put("lastused",
								(int) (System.currentTimeMillis() / 1000));
						db.update(tableName, values, "key=?", new String[] { key });
						res = blob;
					}
				}
			} catch (Exception ex) {
				LOG.errorWithException("Exception get", ex);
			} finally {
				if (cur != null && !cur.isClosed()) {
					cur.close();
				}
			}

		}
		return res;
	}

	/**
	 * Returns false when the key or value is rejected or the write throws; put ignores the result.
	 */
	private synchronized boolean putValue(String key, byte[] val, int expire) {
		boolean flag = true;
		if (!isKeyValid(key)) {
			LOG.debug("key exceed max length of key (" + maxKeyLength
					+ ")");
			flag = false;
		} else if (!(val != null && val.length < maxValueLength)) {
			LOG.debug("key exceed max length of val (" + maxValueLength
					+ ")");
			flag = false;
		} else {
			// A non-negative expiry is relative to now; a negative one never expires
			if(expire >= 0)
			{
				// Example: expire 60 at time 1000 stores 1060, and reads after second 1060 drop
				// the row. Expire 0 stores 1000 itself, so that row counts as expired a second
				// later.
				expire=expire+(int) (System.currentTimeMillis() / 1000);
			}

			SQLiteDatabase db = null;
			try {
				int timestamp = (int) (System.currentTimeMillis() / 1000);

				ContentValues values = new ContentValues();

				values.put("key", key);
				values.put("val", val);
				values.put("lastused", timestamp);
				values.put("expired", expire);

				db = helper.getWritableDatabase();
				// replace relies on the unique index on key to overwrite an existing row instead
				// of adding a second one, which resets its expiry and last-used time.
				db.replace(tableName, null, values);

				// Trims on the same open database before finally closes it.
				stripOldest(db);
			} catch (Exception ex) {
				LOG.errorWithException("Exception", ex);
				flag = false;
			} finally {
				if (db != null)
					db.close();
			}
		}
		return flag;
	}

	private Map<String, byte[]> queryAll() {
		// Ordered most recently used first. Any error returns whatever was read before it.
		Map<String, byte[]> res = new LinkedHashMap<String, byte[]>();
		Cursor cur = null;
		try {
			cur = helper.getReadableDatabase().query(tableName,
					COLUMNS, null, null, null, null, "lastused DESC");
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					res.put(cur.getString(0), cur.getBlob(1));
				} while (cur.moveToNext());
			}
		} catch (Exception ex) {
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return res;
	}

	// Removes the least recently used rows once the table grows 30% past maxItems
	private void stripOldest(SQLiteDatabase db) {
		if (maxItems > 0) {
			int total = countRows(db);
			// Example: with maxItems 100, nothing is trimmed up to 130 rows; at 131 it deletes the
			// 31 least recently used rows, leaving 100.
			if (total > maxItems * 1.3) {

				int stripCount = total - maxItems;

				LOG
						.debug("strip for name '" + tableName
								+ "' total items in table: " + total
								+ " items -> strip " + stripCount + " items");

				Cursor cur;
				try {
					// The limit "0,stripCount" takes that many rows starting from the oldest
					// lastused.
					cur = db.query(tableName, COLUMNS, null, null, null,
							null, "lastused ASC", "0," + stripCount);
					LOG.debug("strip for name '" + tableName + "' : " + stripCount
							+ " items");

					if (cur != null && cur.getCount() > 0) {
						cur.moveToFirst();
						int keycount = cur.getCount();

						String implode = "";
						for (int i = 0; i < keycount; i++) {
							String currKey = cur.getString(0);
							if (currKey != null && !"".equals(currKey)) {
								LOG.debug("delete key=" + currKey);

								// Each key is escaped and followed by a comma, e.g. 'a','b', and
								// the next step closes the list with an empty-string literal.
								implode += DatabaseUtils.sqlEscapeString(currKey) + ",";
							}
							cur.moveToNext();
						}
						// Delete in one query
						implode += implode != "" ? "''" : "";
						String where = "key IN(" + implode + ")";
						db.delete(tableName, where, null);
						if (!cur.isClosed()) {
							cur.close();
							return;
						}
					} else {
						return;
					}
				} catch (Exception ex) {
					return;
				}
			}
		}
	}

	/**
	 * Returns -1 if the count fails, which is never above the trim threshold, so no rows are
	 * stripped.
	 */
	private int countRows(SQLiteDatabase db) {
		int res = -1;
		if (db != null) {
			try {
				Cursor cur = db.rawQuery("SELECT count(*) as SUM from `"
						+ tableName + "`", null);
				if (cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					res = cur.getInt(0);
				}
				if (cur != null) {
					cur.close();
				}
			} catch (Exception ex) {
			}
		}
		return res;
	}

	private static final class DbHelper extends SQLiteOpenHelper {

		private String tableName;

		public DbHelper(String name, Context ctx, int version) {
			super(ctx, PREFIX + "-b-" + name, null, version);
			tableName = name;
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE `" + tableName
					+ "` (key VARCHAR(255), val blob, lastused INTEGER, "
					+ "expired INTEGER);");
			// The unique index on key is what lets replace overwrite a row; the lastused index
			// serves the recency ordering.
			db.execSQL("CREATE UNIQUE INDEX `" + tableName + "_key` ON `"
					+ tableName + "` (key ASC)");
			db.execSQL("CREATE INDEX `" + tableName + "_lastused` ON `"
					+ tableName + "` (lastused ASC)");
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Drops the table and both indexes and recreates them, so every cached row is lost on
			// a version change.
			db.execSQL("DROP TABLE IF EXISTS `" + tableName + "`");
			db.execSQL("DROP INDEX IF EXISTS `" + tableName + "_key`");
			db.execSQL("DROP INDEX IF EXISTS `" + tableName + "_lastused`");
			onCreate(db);
		}
	}

	@Override
	public final synchronized void flush() {
		try {
			// Closes only the helper's current database; the next getWritableDatabase or
			// getReadableDatabase call opens it again.
			SQLiteDatabase readableDatabase = helper.getReadableDatabase();
			if (readableDatabase != null && readableDatabase.isOpen()) {
				readableDatabase.close();
			}
		} catch (Exception ex) {
			LOG.errorWithException("Exception close()", ex);
		}
	}
}
