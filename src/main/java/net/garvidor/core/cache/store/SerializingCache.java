/*
 * Stores Thrift values as binary bytes in a SQLite-backed byte store and rebuilds them on read.
 * Instances are built only through getCache. Writes serialize with TSerializer and pass the bytes
 * to the store. Reads fetch the bytes, ask the caller's creator for an empty instance and fill it
 * with TDeserializer. Expiry, recency tracking and size trimming all happen in the store.
 */
package net.garvidor.core.cache.store;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.log.TaggedLogger;
import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.transport.TTransportException;

/**
 * Caches TBase values as bytes in a SqliteByteCache table named "s" plus the cache name. There is
 * one instance per name.
 */
public final class SerializingCache<V extends TBase> implements
		Cache<V> {

	/**
	 * Makes creation in getOrCreate one thread at a time, so two threads asking for a new name
	 * build only one cache.
	 */
	private final static Lock LOCK = new ReentrantLock();

	private static TaggedLogger LOG = TaggedLogger
			.getLogger(SqliteByteCache.class);

	BinaryStore store;

	/**
	 * Keyed by the name passed to getCache; nothing here removes entries, so a cache stays
	 * registered for the life of the process.
	 */
	private static Map<String, Cache> caches = new ConcurrentHashMap<String, Cache>();

	public static Cache getCache(String origName, Context ctx, int max) {
		return getOrCreate(origName, ctx, max);
	}

	private static Cache getOrCreate(String origName, Context ctx, int max) {
		// Double-checked: the unlocked check skips the lock once the name exists, and the locked
		// re-check stops a second thread from replacing a cache that was just built. Context and
		// max only matter on the first call for a name; later calls return the existing cache
		// unchanged.
		if (!caches.containsKey(origName)) {
			LOCK.lock();
			try {
				if (!caches.containsKey(origName)) {
					caches.put(origName, new SerializingCache(origName,
							ctx, max));
				}
			} finally {
				LOCK.unlock();
			}
		}
		return caches.get(origName);
	}

	private SerializingCache(String name, Context ctx, int max) {
		store = new SqliteByteCache("s" + name, ctx, max);
	}

	@Override
	public final void put(String key, V value) {
		// -1 stores the entry with no expiry, because the store only turns non-negative values
		// into an absolute time.
		this.put(key, value, -1);
	}

	@Override
	public final void put(String key, V value, int expirationSeconds) {
		// Invalid keys, null values and values that fail to serialize are dropped without any
		// error reaching the caller.
		if (isKeyValid(key) && value != null) {
			byte[] data = serialize(value);
			if (data != null) {
				store.put(key, data, expirationSeconds);
			}
		}
	}

	@Override
	public final V get(String key, Callable<V> creator) {
		TBase res = null;
		if (isKeyValid(key)) {
			// The store also refreshes the entry's last-used time, or deletes it and returns null
			// if it has expired.
			byte[] val = store.get(key);
			if (val != null) {
				try {
					// The creator supplies an empty instance that deserialization fills in. If it
					// throws or returns null, the lookup yields null even though bytes were found.
					res = creator.call();
				} catch (Exception ex) {
					res = null;
				}
				if (res == null) {
					res = null;
				} else {
					try {
						TDeserializer deserializer = new TDeserializer();
						deserializer.deserialize(res, val);
					} catch (TException e) {
						res = null;
					}
				}
			}
		}
		return (V) res;
	}

	@Override
	public final Map<String, V> getMany(List<String> requests,
			Callable<V> creator) {
		return loadMany(requests, creator);
	}

	private Map<String, V> loadMany(List<String> requests,
			Callable<V> callableCreator) {
		// Keys that are absent or expired are missing from the result. A null or empty key list
		// gives an empty map.
		Map<String, byte[]> map = store.getAllFor(requests);
		Map<String, V> res = new HashMap<String, V>();
		if (map != null) {
			TDeserializer deserializer = newDeserializer();
			for (Map.Entry<String, byte[]> entry : map.entrySet()) {
				String key = entry.getKey();
				byte[] bytes = entry.getValue();

				V value = null;
				// Entries whose creator fails still appear, mapped to null; entries whose bytes
				// fail to deserialize are left out.
				try {
					value = callableCreator.call();
				} catch (Exception ex) {
				}
				try {
					if (value != null) {
						deserializer.deserialize(value, bytes);
					}
					res.put(key, value);
				} catch (Exception e) {
				}
			}

		}
		return res;
	}

	/**
	 * Delete an entry from the cache.
	 * 
	 * @param key
	 *            The key of the entry to delete.
	 */
	@Override
	public final void remove(String key) {
		store.remove(key);
	}

	@Override
	public final void clear() {
		store.clear();
	}

	@Override
	public final Map<String, V> getAll(Callable<V> creator) {
		// The snapshot returns every row without checking expiry or touching last-used times. The
		// store orders rows by recency, but the HashMap here does not keep that order.
		Map<String, byte[]> map = store.snapshot();
		Map<String, V> res = new HashMap<String, V>();
		if (map != null) {
			TDeserializer deserializer = newDeserializer();
			for (Map.Entry<String, byte[]> entry : map.entrySet()) {
				String key = entry.getKey();
				byte[] bytes = entry.getValue();

				V value = null;
				try {
					value = creator.call();
				} catch (Exception ex) {
				}
				try {
					if (value != null) {
						deserializer.deserialize(value, bytes);
					}
					res.put(key, value);
				} catch (Exception e) {
				}
			}
		}
		return res;
	}

	private static byte[] serialize(TBase obj) {
		byte[] res = null;
		if (obj != null) {
			TSerializer serializer = newSerializer();
			try {
				res = serializer.serialize(obj);
			} catch (TException e) {
				LOG.errorWithException("Can not serialize", e);
			}
		}
		return res;
	}

	/**
	 * Both constructors declare TTransportException, which their in-memory transports never
	 * throw.
	 */
	private static TSerializer newSerializer() {
		try {
			return new TSerializer();
		} catch (TTransportException e) {
			throw new IllegalStateException(e);
		}
	}

	private static TDeserializer newDeserializer() {
		try {
			return new TDeserializer();
		} catch (TTransportException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Rejects null keys and keys of 255 or more characters, the same length limit the store
	 * enforces.
	 */
	private static boolean isKeyValid(String key) {
		return key != null && key != "" && key.length() < 255;
	}

	@Override
	public final synchronized void close() {
		try {
			// Closes the store's readable database. The cache stays registered, and the helper
			// opens the database again on the next store call.
			store.flush();
		} catch (Exception ex) {
			LOG.errorWithException("Exception close()", ex);
		}
	}

}
