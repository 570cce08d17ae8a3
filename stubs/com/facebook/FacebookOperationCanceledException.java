/*
 * Stand-in for the Facebook SDK 3.x cancelled-login error
 * (com.facebook.FacebookOperationCanceledException).
 */
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException {}
