/*
 * Sets the app id used by the gdx-facebook configuration.
 */
package com.talsavo.teenpatti1;

import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;

public class MyFacebookConfig extends GDXFacebookConfig{
	public MyFacebookConfig() {
		 APP_ID = "YOUR_FACEBOOK_APP_ID";
	}
}
