/*
 * Stand-in for the gdx-facebook extension, which no package registry serves. Sign-in is a
 * service that cannot be had here: no account ever signs in, and every request reports an error.
 */
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookGraphRequest {
	private String node;

	public GDXFacebookGraphRequest setNode(String node) {
		this.node = node;
		return this;
	}

	String getNode() {
		return node;
	}

	public GDXFacebookGraphRequest useCurrentAccessToken() {
		return this;
	}
}
