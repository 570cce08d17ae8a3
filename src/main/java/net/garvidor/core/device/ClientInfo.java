package net.garvidor.core.device;

public final class ClientInfo {
	public String value1;
	public String value2;
	public String value3;
	public String value4;
	public String value5;
	public String value6;
	public String value7;
	public String value8;
	
	/**
	 * Null arguments become empty strings, so every field is non-null right after construction.
	 */
	public ClientInfo(String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8) {
		this.value1 = v1 == null ? "" : v1;
		this.value2 = v2 == null ? "" : v2;
		this.value3 = v3 == null ? "" : v3;
		this.value4 = v4 == null ? "" : v4;
		this.value5 = v5 == null ? "" : v5;
		this.value6 = v6 == null ? "" : v6;
		this.value7 = v7 == null ? "" : v7;
		this.value8 = v8 == null ? "" : v8;
	}
}
