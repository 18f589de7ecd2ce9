/*
 * Stand-in for the gdx-facebook extension, which no package registry serves. Sign-in is a
 * service that cannot be had here: no account ever signs in, and every request reports an error.
 */
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookError {
	private final String errorMessage;

	public GDXFacebookError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
