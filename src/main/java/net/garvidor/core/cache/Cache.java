/*
 * Empty generic marker type that CacheManager returns and ExpiringLruCache implements.
 */
package net.garvidor.core.cache;

public interface Cache<K, V> {

}
