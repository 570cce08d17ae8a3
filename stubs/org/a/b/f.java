// Stand-in for libthrift's org.apache.thrift.TException.
package org.a.b;

public class f extends org.apache.thrift.TException {
	public f(String message) {
		super(message);
	}

	public f(Throwable cause) {
		super(cause);
	}
}
