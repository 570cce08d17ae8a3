// Stand-in for libthrift's org.apache.thrift.scheme.SchemeFactory.
package org.a.b.c;

public interface b {
	a_2 getScheme();
}
