/*
 * Selects how ApiRequest reads a response body and which callback receives it.
 */
package net.garvidor.core.f;

public enum ResultType {
	JSONResult, StringResult, ByteRequest, RawResult
}
