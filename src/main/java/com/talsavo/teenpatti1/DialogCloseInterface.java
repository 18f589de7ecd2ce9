package com.talsavo.teenpatti1;

/**
 * Told by MyDialogBox.cancel that the dialog has closed, so its owner can drop it.
 */
public interface DialogCloseInterface {
	void makeItNull();
}
