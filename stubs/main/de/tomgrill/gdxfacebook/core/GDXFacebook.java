/*
 * Stand-in for the gdx-facebook extension, which no package registry serves. Sign-in is a
 * service that cannot be had here: no account ever signs in, and every request reports an error.
 */
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

public class GDXFacebook {
	private final GDXFacebookConfig config;

	GDXFacebook(GDXFacebookConfig config) {
		this.config = config;
	}

	public void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<SignInResult> callback) {
		callback.onError(new GDXFacebookError("Sign-in is not available for app " + config.APP_ID));
	}

	public void newGraphRequest(GDXFacebookGraphRequest request, GDXFacebookCallback<JsonResult> callback) {
		callback.onError(new GDXFacebookError("Not signed in: no graph request for " + request.getNode()));
	}

	public void gameRequest(GDXFacebookGameRequest request, GDXFacebookCallback<GameRequestResult> callback) {
		callback.onError(new GDXFacebookError("Not signed in: no game request"));
	}

	public void signOut() {
	}
}
