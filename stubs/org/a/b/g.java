// Stand-in for libthrift's org.apache.thrift.TFieldIdEnum (implemented by the entities' _Fields).
package org.a.b;

public interface g extends org.apache.thrift.TFieldIdEnum {
}
