/*
 * Runs one HTTP request synchronously through HttpExecutor when execute is called. ResultType
 * decides how the body is read and which abstract callback receives it. Every branch maps failures
 * to ApiError codes: a null result gives the default error (30), a timeout gives 2, protocol and
 * connection failures give 1, any other exception gives 3, and a JSON parse failure gives 31. The
 * callbacks run on the thread that called execute.
 */
package net.garvidor.core.f;

import android.os.Bundle;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import net.garvidor.task.Task;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest implements Task {
	
    private HttpMethod method;
    private ResultType resultType;
    
    /**
     * Passed back to every callback, so one handler can tell several requests apart.
     */
    protected int requestId;
    
    private String url;
    private Bundle headers;
    private Bundle params;
    private boolean secure;
    
    public ApiRequest(int id, String url, Bundle params, Bundle headers, HttpMethod method, ResultType resultType, boolean secure) {
    	this.requestId = id; this.method = method; 
    	this.resultType = resultType;
    	this.url = url;
    	this.params = params;
    	this.headers = headers;
    	this.secure = secure;
    }

    public abstract void onJsonResult(int requestId, JSONObject json);

    public abstract void onStringResult(int requestId, String response);

    public abstract void onHttpResponse(int requestId, HttpResponse response);

    public abstract void onBytesResult(int requestId, byte[] bytes);

    public abstract void onError(int requestId, ApiError error);

    @Override
    public final void execute() {
		// JSON results are fetched as a string and parsed here; a body that is not a JSON object
		// gives error 31 with the parser's message.
		if(resultType == ResultType.JSONResult) {
			try {
				HttpExecutor executor = new HttpExecutor();
				String result = executor.requestString(url, method, params, headers, secure);
				if(result == null) {
					onError(requestId, new ApiError());
				} else {
					try {
						// A JSONException thrown inside onJsonResult is also reported as 31. Any
						// other exception from it falls to the outer catch and reaches onError
						// with code 3, after the success callback has already run.
						JSONObject json = new JSONObject(result);
						onJsonResult(requestId, json);
					} catch(JSONException ex) {
						onError(requestId, new ApiError(31, ex.getMessage()));
					}
				}
			} catch (SocketTimeoutException ex) {
				onError(requestId, new ApiError(2, ex.getMessage()));
			} catch (ClientProtocolException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (HttpHostConnectException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (ConnectException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (Exception ex) {
				onError(requestId, new ApiError(3, ex.getMessage()));
			}
		} else if(resultType == ResultType.StringResult) {
			// Shares executeForString with the final else, which is reached only when resultType
			// is null.
			executeForString();
		} else if(resultType == ResultType.RawResult) {
			try {
				HttpExecutor executor = new HttpExecutor();
				// The HttpResponse is handed to the callback as it was returned; this class does
				// not read or check its status.
				HttpResponse httpRes = executor.requestResponse(url, method, params, headers, secure);
				if(httpRes == null) 
					onError(requestId, new ApiError());
				else 
					onHttpResponse(requestId, httpRes);
			} catch (SocketTimeoutException ex) {
				onError(requestId, new ApiError(2, ex.getMessage()));
			} catch (ClientProtocolException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (HttpHostConnectException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (ConnectException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (Exception ex) {
				onError(requestId, new ApiError(3, ex.getMessage()));
			}
		} else if(resultType == ResultType.ByteRequest) {
			try {
				HttpExecutor executor = new HttpExecutor();
				byte[] bytes = executor.requestBytes(url, method, params, headers, secure);
				if(bytes == null) 
					onError(requestId, new ApiError());
				else 
					onBytesResult(requestId, bytes);
			} catch (SocketTimeoutException ex) {
				onError(requestId, new ApiError(2, ex.getMessage()));
			} catch (ClientProtocolException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (HttpHostConnectException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (ConnectException ex) {
				onError(requestId, new ApiError(1, ex.getMessage()));
			} catch (Exception ex) {
				onError(requestId, new ApiError(3, ex.getMessage()));
			}
		} else
			executeForString();
    }
    
    /**
     * Uses the same error mapping as the other branches. An exception thrown from onStringResult
     * is caught and reported again through onError with code 3.
     */
    private void executeForString() {
		try {
			HttpExecutor executor = new HttpExecutor();
			String result = executor.requestString(url, method, params, headers, secure);
			if(result == null) {
				onError(requestId, new ApiError());
			} else {
				onStringResult(requestId, result);
			}
		} catch (SocketTimeoutException ex) {
			onError(requestId, new ApiError(2, ex.getMessage()));
		} catch (ClientProtocolException ex) {
			onError(requestId, new ApiError(1, ex.getMessage()));
		} catch (HttpHostConnectException ex) {
			onError(requestId, new ApiError(1, ex.getMessage()));
		} catch (ConnectException ex) {
			onError(requestId, new ApiError(1, ex.getMessage()));
		} catch (Exception ex) {
			onError(requestId, new ApiError(3, ex.getMessage()));
		}
    }
}
