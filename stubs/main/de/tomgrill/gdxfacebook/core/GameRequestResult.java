/*
 * Stand-in for the gdx-facebook extension, which no package registry serves. Sign-in is a
 * service that cannot be had here: no account ever signs in, and every request reports an error.
 */
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.Array;

public class GameRequestResult {
	private final Array<String> recipients;

	GameRequestResult(Array<String> recipients) {
		this.recipients = recipients;
	}

	public Array<String> getRecipients() {
		return recipients;
	}
}
