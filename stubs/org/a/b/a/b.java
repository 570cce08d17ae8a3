// Stand-in for libthrift's org.apache.thrift.meta_data.FieldMetaData: the entities register their
// metaDataMap here (addStructMetaDataMap).
package org.a.b.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.a.b.g;

public class b {
	private static final Map<Class<?>, Map<? extends g, b>> structMaps = new ConcurrentHashMap<Class<?>, Map<? extends g, b>>();

	public final String a;
	public final byte b;
	public final c c;

	public b(String name, byte requirement, c valueMetaData) {
		a = name;
		b = requirement;
		c = valueMetaData;
	}

	public static void a(Class<?> structClass, Map<? extends g, b> map) {
		structMaps.put(structClass, map);
	}
}
