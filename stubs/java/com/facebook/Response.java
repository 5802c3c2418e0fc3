/*
 * Stand-in for the Facebook SDK 3 Response (not to be had here): a reply that carries nothing.
 */
package com.facebook;

public class Response {
}
