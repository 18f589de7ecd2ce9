package com.talsavo.teenpatti1.interfaces;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * One tab of GameScreen: the lobby or a game. GameScreen draws it, full size or in the four-screen
 * view, and hands it the touches and keys.
 */
public interface MultiScreen extends VideoListener {
	void render(float delta);
	void renderSmall(float delta);
	void setSecondaryCameraPosition(Vector2 position);
	void enable();
	void disable();
	boolean isEnable();
	String getName();
	boolean isGame();
	boolean isSlot();
	boolean isRoulette();
	void openExitPop();
	void openConfirmationPop(boolean closeTab);
	void exitToLobby();
	void closeTab();
	void openBuyChips();
	void openFreeChips();
	void updateBalance(long amount);
	void showConnectionError();
	void closeConnectionError();
	boolean touchUp(Vector3 touchPoint);
	boolean touchDown(int screenX, int screenY, int pointer, int button);
	boolean touchDragged(int screenX, int screenY, int pointer);
	boolean mouseMoved(int screenX, int screenY);
	boolean scrolled(int amount);
	boolean keyDown(int keycode);
	boolean keyUp(int keycode);
	boolean keyTyped(char character);
	void swipeLeft();
	void swipeRight();
}
