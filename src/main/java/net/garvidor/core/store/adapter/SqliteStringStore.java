package net.garvidor.core.store.adapter;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import net.garvidor.core.cache.store.BinaryStore;
import net.garvidor.core.cache.store.SqliteByteCache;
import net.garvidor.core.cache.store.StringStore;

/**
 * Keeps strings as UTF-8 bytes in a SqliteByteCache table named "t" plus the store name. A ttl
 * is in seconds; a negative one never expires.
 */
public final class SqliteStringStore implements StringStore {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final BinaryStore store;

	SqliteStringStore(String name, Context ctx, int max) {
		store = new SqliteByteCache("t" + name, ctx, max);
	}

	/**
	 * Every row in the table, most recently used first; expired rows are not filtered out.
	 */
	@Override
	public final Map<String, String> getAll() {
		Map<String, String> res = new LinkedHashMap<String, String>();
		for (Map.Entry<String, byte[]> entry : store.snapshot().entrySet()) {
			res.put(entry.getKey(), toText(entry.getValue()));
		}
		return res;
	}

	@Override
	public final String get(String key) {
		return toText(store.get(key));
	}

	@Override
	public final void put(String key, String value) {
		this.put(key, value, -1);
	}

	/**
	 * A null value is dropped silently.
	 */
	@Override
	public final void put(String key, String value, int ttl) {
		if (value != null) {
			store.put(key, value.getBytes(UTF8), ttl);
		}
	}

	@Override
	public final void remove(String key) {
		store.remove(key);
	}

	@Override
	public final void clear() {
		store.clear();
	}

	@Override
	public final void flush() {
		store.flush();
	}

	private static String toText(byte[] bytes) {
		return bytes == null ? null : new String(bytes, UTF8);
	}
}
