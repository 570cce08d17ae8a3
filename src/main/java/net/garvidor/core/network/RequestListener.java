/*
 * Defines the callbacks ApiRequest posts on AppBootstrap's handler, one per outcome. Each receives
 * the request's code, so a single listener can tell several requests apart.
 */
package net.garvidor.core.network;

import net.garvidor.core.f.ApiError;

import org.apache.http.HttpResponse;

public interface RequestListener {
	
	public abstract void onGetDataError(int requestCode, final ApiError error);
	public abstract void onGetRawDataCompleted(int requestCode, final HttpResponse response);
	public abstract void onGetAPIRequestDataCompleted(int requestCode, final ApiResult result);
	public abstract void onGetStringDataCompleted(int requestCode, final String result);
	public abstract void onGetBinaryDataCompleted(int requestCode, final byte[] binary);
	
}
