/*
 * Stand-in for the Facebook SDK 3.x authorization error (com.facebook.FacebookAuthorizationException).
 */
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {}
