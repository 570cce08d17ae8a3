// Stand-in for libthrift's org.apache.thrift.transport.TIOStreamTransport, declaring only
// org.a.b.f on its constructors; it hands every call to a real TIOStreamTransport.
package org.a.b.d;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;
import org.apache.thrift.transport.layered.TLayeredTransport;

public class a_2 extends TLayeredTransport {
	public a_2(InputStream in) throws org.a.b.f {
		super(stream(in, null));
	}

	public a_2(OutputStream out) throws org.a.b.f {
		super(stream(null, out));
	}

	private static TIOStreamTransport stream(InputStream in, OutputStream out) throws org.a.b.f {
		try {
			return new TIOStreamTransport(in, out);
		} catch (TTransportException ex) {
			throw new org.a.b.f(ex);
		}
	}

	@Override
	public boolean isOpen() {
		return getInnerTransport().isOpen();
	}

	@Override
	public void open() throws TTransportException {
		getInnerTransport().open();
	}

	@Override
	public void close() {
		getInnerTransport().close();
	}

	@Override
	public int read(byte[] buf, int off, int len) throws TTransportException {
		return getInnerTransport().read(buf, off, len);
	}

	@Override
	public void write(byte[] buf, int off, int len) throws TTransportException {
		getInnerTransport().write(buf, off, len);
	}
}
