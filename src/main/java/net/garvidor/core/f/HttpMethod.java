package net.garvidor.core.f;

/**
 * The HTTP method HttpExecutor uses for a request.
 */
public enum HttpMethod {
	GET, POST
}
