/*
 * In-memory key-value cache that bounds its entry count with Android's LruCache and adds an
 * optional expiry time, in whole seconds, to each entry. put wraps each value in a CacheEntry that
 * holds its expiry, and get checks that time on read. An expired entry is removed only when get
 * finds it, not on a timer.
 */
package net.garvidor.core.cache;

import android.support.v4.util.LruCache;

import net.garvidor.core.log.TaggedLogger;

public class ExpiringLruCache<K, V> implements Cache<K, V> {

    TaggedLogger logger = TaggedLogger.getLogger(ExpiringLruCache.class);

    private LruCache<K, CacheEntry<V>> lruMap;
    private String name;

    public ExpiringLruCache(String name, int maxSize) {
        this.name = name;
        // maxSize counts entries, because LruCache's default sizeOf is 1 per entry.
        this.lruMap = new LruCache<K, CacheEntry<V>>(maxSize);
    }

    /**
     * 向 cache 中更新一个值
     */
    public final void put(K key, V value) {
        put(key, value, 0);
    }

    /**
     * 写入缓存
     */
    public final void put(K key, V value, int ttl) {
        // Expiry is stored as absolute epoch seconds, and a ttl of 0 or less stores 0, which means
        // the entry never expires. Example: at 1000 s with ttl 60, expiresAt is 1060.
        int expiresAt = ttl > 0 ? (int)(System.currentTimeMillis() / 1000) + ttl : 0;
        CacheEntry<V> entry = new CacheEntry<V>(value, expiresAt);
        lruMap.put(key, entry);
    }

    /**
     * 获取缓存
     */
    public final V get(K key) {
        CacheEntry<V> entry = lruMap.get(key);
        if (entry == null) {
            logger.debug("get cache null");
            return null;
        }

        // Entries written without a ttl skip the clock check.
        if (entry.expiresAt <= 0) {
            return entry.value;
        } else {
            int now = (int)(System.currentTimeMillis() / 1000);

            // An entry is readable strictly before its expiry second. With expiresAt 1060, a read
            // at 1059 returns the value, while a read at 1060 removes the entry to free its LRU
            // slot and returns null.
            if (now < entry.expiresAt) {
                logger.debug("get cache ok");
                return entry.value;
            } else if (now >= entry.expiresAt) {
                logger.debug("get cache expired");
                lruMap.remove(key);
                return null;
            } else {
                logger.debug("get return null special");
                return null;
            }
        }
    }

    /**
     * 立即失效
     */
    public final void remove(K key) {
        lruMap.remove(key);
    }

    public final class CacheEntry<V> {
        private V value;
        private int expiresAt;

        CacheEntry(V _value , int _expiresAt) {
            value = _value;
            expiresAt = _expiresAt;
        }
    }
}
