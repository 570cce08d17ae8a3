/*
 * Declares a string-keyed cache of Thrift TBase values: lookups take a Callable creator of the
 * value type, and puts may carry a time-to-live in seconds.
 */
package net.garvidor.core.cache.store;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.thrift.TBase;

public interface Cache<V extends TBase> {
	public V get(String key, Callable<V> creator);
	public Map<String, V> getMany(List<String> keys, Callable<V> creator);
	public Map<String, V> getAll(Callable<V> creator);
	public void put(String key, V value);
	public void put(String key, V value, int ttlSec);
	public void remove(String key);
	public void clear();
	public void close();
}
