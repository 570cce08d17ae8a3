package net.garvidor.core.f;

import android.os.Bundle;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one HTTP call: GET sends params as the query string, POST as a UTF-8 url-encoded form, and
 * every headers entry becomes a request header. IOExceptions reach the caller.
 *
 * The secure flag is ignored: callers pass it inconsistently, and the URL's own scheme decides
 * between http and https.
 */
public final class HttpExecutor {

	private static final int TIMEOUT_MS = 10000;

	private static final RequestConfig CONFIG = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS)
			.setSocketTimeout(TIMEOUT_MS).setConnectionRequestTimeout(TIMEOUT_MS).build();

	/**
	 * Android's framework (and android-all under Robolectric) carries older copies of a few
	 * org.apache.http.conn classes that win over this library's, so the client is built around
	 * them: own socket factories instead of SSLConnectionSocketFactory, and the config set on each
	 * request instead of read from HttpParams.
	 */
	private static final HttpClient CLIENT = newClient();

	private static HttpClient newClient() {
		PoolingHttpClientConnectionManager pool = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", new Sockets(false)).register("https", new Sockets(true)).build());
		// the queue's workers and the UI thread's synchronous calls often share one host
		pool.setDefaultMaxPerRoute(10);
		// also bounds the TLS handshake, which runs before the request's socket timeout is set
		pool.setDefaultSocketConfig(SocketConfig.custom().setSoTimeout(TIMEOUT_MS).build());
		return HttpClients.custom().setConnectionManager(pool).build();
	}

	/**
	 * The placeholder hosts in the app's URLs; with the system property api.base.url set, requests
	 * for them go to that base instead (its scheme, host and port; the path and query are kept).
	 */
	private static final Set<String> PLACEHOLDER_HOSTS = new HashSet<String>(Arrays.asList(
			"api.app.example", "comic.service.example", "comic-api.example", "service.example",
			"comic.app.example"));

	/**
	 * The body, or null when the status is not 2xx.
	 */
	public String requestString(String url, HttpMethod p, Bundle params, Bundle headers, boolean secure) throws IOException {
		HttpResponse res = execute(url, p, params, headers);
		try {
			return isOk(res) ? EntityUtils.toString(res.getEntity(), "UTF-8") : null;
		} finally {
			EntityUtils.consumeQuietly(res.getEntity());
		}
	}

	/**
	 * The whole response, its entity read into memory so it stays usable.
	 */
	public HttpResponse requestResponse(String url, HttpMethod p, Bundle params, Bundle headers, boolean secure) throws IOException {
		HttpResponse res = execute(url, p, params, headers);
		HttpEntity entity = res.getEntity();
		if (entity != null) {
			res.setEntity(new BufferedHttpEntity(entity));
			EntityUtils.consumeQuietly(entity);
		}
		return res;
	}

	/**
	 * The body bytes, or null when the status is not 2xx.
	 */
	public byte[] requestBytes(String url, HttpMethod p, Bundle params, Bundle headers, boolean secure) throws IOException {
		HttpResponse res = execute(url, p, params, headers);
		try {
			return isOk(res) && res.getEntity() != null ? EntityUtils.toByteArray(res.getEntity()) : null;
		} finally {
			EntityUtils.consumeQuietly(res.getEntity());
		}
	}

	private static boolean isOk(HttpResponse res) {
		int code = res.getStatusLine().getStatusCode();
		return code >= 200 && code < 300;
	}

	private static HttpResponse execute(String url, HttpMethod p, Bundle params, Bundle headers) throws IOException {
		List<NameValuePair> pairs = toPairs(params);
		String target = rebase(url);
		HttpRequestBase request;
		if (p == HttpMethod.POST) {
			HttpPost post = new HttpPost(target);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			request = post;
		} else {
			if (!pairs.isEmpty()) {
				target += (target.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(pairs, "UTF-8");
			}
			request = new HttpGet(target);
		}
		request.setConfig(CONFIG);
		for (NameValuePair header : toPairs(headers)) {
			request.addHeader(header.getName(), header.getValue());
		}
		return CLIENT.execute(request);
	}

	private static List<NameValuePair> toPairs(Bundle bundle) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				pairs.add(new BasicNameValuePair(key, value == null ? "" : String.valueOf(value)));
			}
		}
		return pairs;
	}

	/** The URL as it is sent: a placeholder host replaced by api.base.url, image downloads included. */
	public static String rebase(String url) throws IOException {
		String base = System.getProperty("api.base.url");
		if (base == null || base.length() == 0) {
			return url;
		}
		try {
			URI uri = new URI(url);
			if (uri.getHost() == null || !PLACEHOLDER_HOSTS.contains(uri.getHost())) {
				return url;
			}
			URI to = new URI(base);
			return to.getScheme() + "://" + to.getRawAuthority()
					+ (uri.getRawPath() == null ? "" : uri.getRawPath())
					+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		} catch (URISyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Plain sockets, with TLS on top when tls is set. A connect or handshake timeout is thrown as
	 * ConnectTimeoutException(String), the one constructor the older copy also has.
	 */
	private static final class Sockets implements LayeredConnectionSocketFactory {
		private final boolean tls;

		Sockets(boolean tls) {
			this.tls = tls;
		}

		@Override
		public Socket createSocket(HttpContext context) throws IOException {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int timeout, Socket sock, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			try {
				Socket plain = PlainConnectionSocketFactory.getSocketFactory().connectSocket(timeout, sock, host, remote, local, context);
				return tls ? createLayeredSocket(plain, host.getHostName(), remote.getPort(), context) : plain;
			} catch (SocketTimeoutException ex) {
				throw new ConnectTimeoutException("Connect to " + host + " timed out");
			} catch (ConnectException ex) {
				if ("Connection timed out".equals(ex.getMessage())) {
					throw new ConnectTimeoutException("Connect to " + host + " timed out");
				}
				throw ex;
			}
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			SSLSocket ssl = (SSLSocket) ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault())
					.createSocket(socket, target, port, true);
			ssl.startHandshake();
			if (!new DefaultHostnameVerifier().verify(target, ssl.getSession())) {
				ssl.close();
				throw new SSLPeerUnverifiedException("Certificate does not match " + target);
			}
			return ssl;
		}
	}
}
