package com.talsavo.teenpatti1.interfaces;

public interface InappListener {
	/** chips: the chips bought, which the caller adds to the balance. */
	void onChipsPurchased(long chips);
	void onSpinPurchased();
}
