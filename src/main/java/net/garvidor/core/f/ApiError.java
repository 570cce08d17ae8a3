/*
 * Describes a failed request as a numeric status code plus a message; the no-argument form gives
 * code 30 with an empty message.
 */
package net.garvidor.core.f;

public final class ApiError {
	
	private int statusCode;
	private String message;
	
	public ApiError() {
		statusCode = 30;
		message = "";
	}
	
    public ApiError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
