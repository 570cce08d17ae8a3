// Stand-in for libthrift's org.apache.thrift.scheme.StandardScheme (binary and compact protocols).
package org.a.b.c;

import org.a.b.c_2;

public abstract class c<T extends c_2> implements a_2<T> {
}
