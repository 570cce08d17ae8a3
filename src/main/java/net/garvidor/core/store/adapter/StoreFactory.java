package net.garvidor.core.store.adapter;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.context.CoreState;

/**
 * Hands out one StringStore per name. Later calls with another ctx or max get the first instance.
 */
public final class StoreFactory {

	private final static Lock LOCK = new ReentrantLock();

	private static Map<String, StringStore> stores = new ConcurrentHashMap<String, StringStore>();

	/**
	 * A null ctx falls back to CoreState's Context.
	 */
	public static StringStore create(String name, Context ctx, int maxItems) {
		if (!stores.containsKey(name)) {
			LOCK.lock();
			try {
				if (!stores.containsKey(name)) {
					Context context = ctx != null ? ctx : CoreState.getContext();
					// The store lives as long as the process, so it must not hold on to an Activity.
					if (context != null && context.getApplicationContext() != null) {
						context = context.getApplicationContext();
					}
					stores.put(name, new SqliteStringStore(name, context, maxItems));
				}
			} finally {
				LOCK.unlock();
			}
		}
		return stores.get(name);
	}
}
