// Stand-in for libthrift's org.apache.thrift.protocol.TProtocolUtil (skipping unknown fields).
package org.a.b.b;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public final class i {
	public static void a(f prot, byte type) throws org.a.b.f {
		try {
			TProtocolUtil.skip(prot.delegate, type);
		} catch (TException ex) {
			throw new org.a.b.f(ex);
		}
	}
}
