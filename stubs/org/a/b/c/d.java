// Stand-in for libthrift's org.apache.thrift.scheme.TupleScheme (tuple protocol).
package org.a.b.c;

import org.a.b.c_2;

public abstract class d<T extends c_2> implements a_2<T> {
}
