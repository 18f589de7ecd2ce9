/*
 * Callback passed to AndInterface.loginFacebook, given an id and name.
 */
package com.talsavo.teenpatti1.interfaces;

public interface LoginListener {
	void onLogin(String id, String name);
}
