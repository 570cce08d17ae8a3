/*
 * Turns responses of a JSON API request into callbacks. A parsed object is split into error_code,
 * data and meta and packed into an ApiResult. That result is either stored for a synchronous
 * caller or posted to the RequestListener through AppBootstrap's handler. Errors follow the same
 * choice. String, byte and raw HTTP results are only posted when a listener is set.
 */
package net.garvidor.core.network;

import android.os.Bundle;

import net.garvidor.core.context.AppBootstrap;
import net.garvidor.core.f.ApiError;
import net.garvidor.core.f.ResultType;
import net.garvidor.core.f.HttpMethod;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public final class ApiRequest extends net.garvidor.core.f.ApiRequest {
	private ApiResult cachedResult = null;
	private ApiError error = null;
	private boolean synchronous = false;
	
	/**
	 * No listener is set here, so asynchronous results are dropped; use executeSync and
	 * getResult instead.
	 */
	public ApiRequest(int requestCode, String url, Bundle parameters,
			Bundle headers, HttpMethod method) {
		// Always requests secure transport.
		super(requestCode, url, parameters, headers, method, ResultType.JSONResult, true);
	}

	public ApiRequest(int requestCode, String url, Bundle parameters,
			Bundle headers, HttpMethod method, RequestListener listener, boolean secure) {
		super(requestCode, url, parameters, headers, method, ResultType.JSONResult, secure);
		this.listener = listener;
	}
	
	// Runs the request and keeps the result here instead of notifying the listener
	public final void executeSync() {
		// The flag must be set before execute, so the callbacks store the outcome in cachedResult
		// or error instead of posting it.
		this.synchronous = true;
		this.execute();
	}
	
	public final ApiResult getResult() {
		return this.cachedResult;
	}

	/**
	 * The error a synchronous run ended in, or null.
	 */
	public final ApiError getError() {
		return this.error;
	}

	protected RequestListener listener;
	@Override
	public final void onJsonResult(final int requestCode,
			final JSONObject obj) {
		if (obj != null) {
			try {
				// -111111 when the response carries no error_code
				int error_code = -111111;
				if (obj.has("error_code")) {
					error_code = obj.getInt("error_code");
				}
				
				Object data = null;
				// A missing key and an explicit JSON null both leave data as null.
				if (obj.has("data") && !obj.isNull("data")) {
					data = obj.get("data");
				}
				
				Object meta = null;
				if (obj.has("meta") && !obj.isNull("meta")) {
					meta = obj.get("meta");
				}
				
				final ApiResult someResult = new ApiResult();
				someResult.code = error_code;
				someResult.data = data;
				someResult.meta = meta;
				
				// In synchronous mode the listener is never called, even if one is set.
				if (this.synchronous) {
					this.cachedResult = someResult;
				} else if (this.listener != null) {
					AppBootstrap.getHandler().post(new Runnable() {
						@Override
						public void run() {
							listener.onGetAPIRequestDataCompleted(requestCode, someResult);
						}
					});
				}
			} catch (Exception e) {
				// A thrown exception, for example when error_code is not numeric, becomes an
				// ApiError with code 31.
				onError(requestCode, new ApiError(31, e.getMessage()));
			}
		} else {
			// A null response object is reported as an ApiError with code 30.
			onError(requestCode, new ApiError(30, "data null"));
		}
	}

	@Override
	public final void onStringResult(final int requestCode, final String str) {
		// This ignores the synchronous flag, so without a listener the string is dropped.
		if (this.listener != null) {
			AppBootstrap.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onGetStringDataCompleted(requestCode, str);
				}
			});
		}
	}

	@Override
	public final void onBytesResult(final int requestCode, final byte[] bytes) {
		if (this.listener != null) {
			AppBootstrap.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onGetBinaryDataCompleted(requestCode, bytes);
				}
			});
		}
	}

	@Override
	public final void onHttpResponse(final int requestCode, final HttpResponse httpRes) {
		if (this.listener != null) {
			AppBootstrap.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onGetRawDataCompleted(requestCode, httpRes);
				}
			});
		}
	}

	@Override
	public final void onError(final int requestCode, final ApiError apiError) {
		// In synchronous mode the error is kept for getError and no callback is posted.
		if (this.synchronous) {
			this.error = apiError;
		} else if (this.listener != null) {
			AppBootstrap.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onGetDataError(requestCode, apiError);
				}
			});
		}
	}

}
