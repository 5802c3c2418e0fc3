/*
 * Stand-in for the Facebook SDK 3 GraphUser (not to be had here): only the name.
 */
package com.facebook.model;

public interface GraphUser {
	String getName();
}
