/*
 * Stand-in for the Facebook SDK 3.x user model (com.facebook.model.GraphUser): id and name.
 */
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();
}
