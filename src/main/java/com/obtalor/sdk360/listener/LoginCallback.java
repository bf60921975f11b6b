/*
 * Callback with a single method that reports whether a login succeeded.
 */
package com.obtalor.sdk360.listener;

public interface LoginCallback {
	void onBack(boolean success);
}
