/*
 * Batches chip-balance changes and sends them to the server. addAmount adds to the pending amount,
 * and requestToSend says when a send may start: the amount is non-zero, no reply is awaited, and
 * the timer is not running or has run out. sendRequest records the amount being sent, and a reply
 * containing "updated" clears only that part and restarts the timer.
 */
package com.talsavo.teenpatti1.screens;

import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.interfaces.OnResponseListener;

import java.util.HashMap;

public class BalanceTransaction {
	
	private HashMap<String,String> request;
	private long amount;
	private long amountRequest;
	private boolean awaitingResponse;
	protected Timer nextRequestTimer = new Timer(5, true);
	public BalanceTransaction(long amount) {
		this.amount = amount;
		request = new HashMap<>();
		// Starting the timer here means the first send also waits for it to run out.
		nextRequestTimer.start();
	}
	public void sendRequest(Casino game, final GameScreen screen) {
		System.out.println("BalanceTransaction.sendRequest()");
		awaitingResponse = true;
		amountRequest = this.amount;
		request.clear();
		request.put("i", DataStore.getInstance().getUID());
		request.put("t", amountRequest+"");
		game.setRequest(request, "casinoregularupdate.php", 
				new OnResponseListener() {
					@Override
					public void onResponse(String response) {
						if(response != null && response.contains("updated")) {
							// Subtracting only what was sent keeps chips added during the request
							// pending. For example, 500 is sent and 200 is added meanwhile, so 700
							// becomes 200.
							amount = (amount - amountRequest);
							awaitingResponse = false;
							amountRequest = 0;
							nextRequestTimer.start();
							screen.closeConnectionError();
						} else {
							// On failure awaitingResponse stays true, so requestToSend returns
							// false from then on.
							screen.showConnectionError();
						}
					}
				});
	}
	public void addAmount(long amt) {
		this.amount += amt;
	}
	public boolean requestToSend() {
		return amount != 0 && 
				(!awaitingResponse) && 
				(!nextRequestTimer.isTimerStarted() || nextRequestTimer.isTimeOver());
	}
}
