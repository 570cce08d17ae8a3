/*
 * Contract for a string-to-string store that offers a plain put beside the time-to-live put,
 * whole-store reads, single gets, removal, clearing and flushing.
 */
package net.garvidor.core.cache.store;

import java.util.Map;

/**
 * 字符串存储接口
 *
 */
public interface StringStore {

    /**
     * 获取存储容器中所有键值对
     */
    public Map<String, String> getAll();

    /**
     * 获取指定键对应的值
     */
    public String get(String key);

    public void put(String key, String value);

    /**
     * 写入带有过期时长的值
     */
    public void put(String key, String value, int ttl);

    public void remove(String key);

    public void clear();

    public void flush();

}
