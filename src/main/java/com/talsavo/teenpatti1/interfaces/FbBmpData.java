/*
 * Callback whose onComplete receives a finished Sprite.
 */
package com.talsavo.teenpatti1.interfaces;

import com.badlogic.gdx.graphics.g2d.Sprite;

public interface FbBmpData {
	void onComplete(Sprite sprite);
}
