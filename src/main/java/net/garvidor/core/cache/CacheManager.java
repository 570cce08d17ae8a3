/*
 * Keeps one process-wide cache per name in a static map and creates an ExpiringLruCache the first
 * time a name is requested.
 */
package net.garvidor.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheManager {

    private static Map<String, Cache> caches = new ConcurrentHashMap<String, Cache>();
    private static final Lock lock = new ReentrantLock();

    /**
     * 获取 Cache 实例
     */
    public static Cache getCache(String name, int maxEntries) {
        // The unlocked check skips the lock once a name exists, and the check repeated under the
        // lock stops two racing callers from both creating a cache. maxEntries only matters on the
        // first call for a name.
        if (!caches.containsKey(name)) {
            lock.lock();
            try {
                if (!caches.containsKey(name)) {
                    caches.put(name, new ExpiringLruCache(name, maxEntries));
                }
            } finally {
                lock.unlock();
            }
        }

        return caches.get(name);
    }
}
