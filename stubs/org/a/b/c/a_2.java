// Stand-in for libthrift's org.apache.thrift.scheme.IScheme, over org.a.b.c_2 structs.
package org.a.b.c;

import org.a.b.c_2;

public interface a_2<T extends c_2> {
	void read(org.a.b.b.f iprot, T struct) throws org.a.b.f;
	void write(org.a.b.b.f oprot, T struct) throws org.a.b.f;
}
