/*
 * Holds one parsed API response: its code, data and meta.
 */
package net.garvidor.core.network;

public final class ApiResult {
	public int code;
	public Object data;
	public Object meta;
}
