/*
 * An Apache HttpClient SSL socket factory whose sockets come from a TLS context built on the
 * platform's default trust managers. The truststore passed in reaches only the superclass, because
 * both createSocket overrides ask sslContext's socket factory instead. The four-argument overload
 * layers TLS over an existing socket for the given host and port. The no-argument overload returns
 * an unconnected socket.
 */
package net.garvidor.core.f;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class SystemTrustSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run after super and before the rest of the constructor, so the context
     * exists when init is called. The NoSuchAlgorithmException it may throw is declared by the
     * constructor.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");
    
    public SystemTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
    	KeyStoreException, UnrecoverableKeyException {
    		super(truststore);
    		
    		// validates server certificates against the platform's default trust store
    		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    		// The cast is needed because init is overloaded and a bare null would be ambiguous.
    		tmf.init((KeyStore) null);

    		// With no key managers, no client certificate is offered; a null SecureRandom means
    		// the default random source is used.
    		sslContext.init(null, tmf.getTrustManagers(), null);
	}

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException	{
    	return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public final Socket createSocket() throws IOException {
    	return sslContext.getSocketFactory().createSocket();
    }
}
