/*
 * Shows eight chip packs and turns a tap into a purchase request through the Casino object.
 * handleTouch only marks a button. Each render draws the panel and polls the buttons; a click
 * records the chosen pack and compares a stored code with casino.getCRCCode(), fetching that code
 * from the server first while it is still -1. A match sets buy and a mismatch sets showVideo, and
 * render consumes these flags right after polling. Purchase results come back through
 * onChipsPurchased, which pushes the new balance to the screen.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.InappButton;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.interfaces.InappListener;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.OnResponseListener;

import java.util.HashMap;

public class BuyChipsPop extends MyDialogBox implements InappListener{

	/**
	 * One button per chip pack; buy() turns each into the casino.buyXxx call of the same size.
	 */
	private InappButton	buy20M;
	private InappButton	buy200K;
	private InappButton	buy1M;
	private InappButton	buy200M;
	private InappButton	buy50K;
	private InappButton	buy1B;
	private InappButton	buy5B;
	private InappButton	buy2M;
	/**
	 * Set by checkCRC when the codes match; buy() clears it first, so one click leads to a single
	 * purchase call.
	 */
	private boolean		buy;
	/**
	 * Pack selection flags: disableEveryThing clears all of them before one is set, so after a
	 * click only that one is true, and buy() tests them in the same order as handleClicks.
	 */
	private boolean		buyChips200K;
	private boolean		buyChips1M;
	private boolean		buyChips200M;
	private boolean		buyChips50K;
	private boolean		buyChips1B;
	private boolean		buyChips5B;
	private boolean		buyChips2M;
	/**
	 * Set by checkCRC when the codes differ; showVideo() consumes it once.
	 */
	private boolean		showVideo;
	private Casino		casino;
	/**
	 * Receives the updated balance after a chip purchase.
	 */
	private final MultiScreen screen;
	private boolean		buyChips20M;

	public BuyChipsPop(Stage stage, Skin skin, DialogCloseInterface listener, Casino casino, MultiScreen screen) {

		super(stage, skin, listener);
		this.casino = casino;
		this.screen = screen;
		// render draws these sprites and buttons without checks, so they must exist before the
		// first frame.
		setSprite();

	}
	private Sprite	bg, alpha;
	@Override
	public void setSprite() {

		TextureAtlas ta = MyAssetManager.getInstance().getGraphics();
		bg = ta.createSprite("sbg");
		bg.setColor(Color.FIREBRICK);

		// A 720x400 black sprite at 40% alpha, placed at (40, 20), drawn over the background as a
		// darker panel behind the buttons.
		alpha = ta.createSprite("button");
		alpha.setSize(720, 400);
		alpha.setColor(0, 0, 0, .4f);
		alpha.setPosition(40, 20);

		buy50K = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("50K"), "", true, false);
		buy200K = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("200K"), "", true, false);
		buy1M = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("1M"), "", true, false);
		buy2M = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("2M"), "", true, false);
		buy20M = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("20M"), "", true, false);
		buy200M = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("200M"), "", true, false);
		buy1B = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("1B"), "", true, false);
		buy5B = new InappButton(ta.createSprite("inapp BG"), ta.createSprite("inapp Button"),
				ta.createSprite("inapp Strip"), ta.createSprite("inapp Shadow"), ta.createSprite("5B"), "", true, false);
		
		buy50K.setPercentageSize(0.9f, 0.9f);
		buy200K.setPercentageSize(0.9f, 0.9f);
		buy1M.setPercentageSize(0.9f, 0.9f);
		buy2M.setPercentageSize(0.9f, 0.9f);
		buy20M.setPercentageSize(0.9f, 0.9f);
		buy200M.setPercentageSize(0.9f, 0.9f);
		buy1B.setPercentageSize(0.9f, 0.9f);
		buy5B.setPercentageSize(0.9f, 0.9f);
	
		// Four columns start at x = 60 with a 16-unit gap. For a button width w they sit at 60, 76
		// + w, 92 + 2w and 108 + 3w, and every column uses buy50K's width. The top row is at y =
		// 190.
		float x = 60;
		float y = 190;
		float offX = 16;
		
		buy50K.setPosition(x, y);
		buy200K.setPosition(x + buy50K.getWidth() + offX, y);
		buy1M.setPosition(x + buy50K.getWidth() * 2 + offX * 2, y);
		buy2M.setPosition(x + buy50K.getWidth() * 3 + offX * 3, y);
		
		// The bottom row reuses the top row's x positions at y = 0, so 50K sits above 20M, 200K
		// above 200M, 1M above 1B and 2M above 5B.
		buy20M.setPosition(buy50K.getX(), 0);
		buy200M.setPosition(buy200K.getX(), 0);
		buy1B.setPosition(buy1M.getX(), 0);
		buy5B.setPosition(buy2M.getX(), 0);
	
		// Each button gets a white size-25 label for the amount and a red size-30 label for the
		// price.
		buy50K.setText("50K", "$2", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy200K.setText("200K", "$4", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy1M.setText("1 Million", "$6", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy2M.setText("2 Million", "$8", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy20M.setText("20 Million", "$10", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy200M.setText("200 Million", "$25", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy1B.setText("1 Billion", "$50", setFont(25, Color.WHITE), setFont(30, Color.RED));
		buy5B.setText("5 Billion", "$100", setFont(25, Color.WHITE), setFont(30, Color.RED));
		
		
	}

	@Override
	public void setPane() {

	}
	@Override
	public void render(float delta, SpriteBatch batch) {
		
		// Draw order gives the layering: background first, then the translucent panel, then the
		// buttons.
		batch.begin();
		bg.draw(batch);
		alpha.draw(batch);
		buy50K.draw(batch);
		buy200K.draw(batch);
		buy1M.draw(batch);
		buy2M.draw(batch);
		buy20M.draw(batch);
		buy200M.draw(batch);
		buy1B.draw(batch);
		buy5B.draw(batch);
		batch.end();
		// If the code is already cached, checkCRC sets buy or showVideo at once and the checks
		// below act in this same frame. Otherwise the flags are set only when the server reply
		// arrives, and a later frame acts on them.
		handleClicks();
		if(buy)
			buy();
		if(showVideo)
			showVideo();
		
	}
	
	private void showVideo() {

		// Cleared first so the ad is requested only once per mismatch.
		showVideo = false;
		casino.playAd(null);
	}
	private void buy() {

		buy = false;
		
		// The first true flag wins. handleClicks clears the others before setting one, so only the
		// latest pack is bought.
		if (buyChips50K) 
			casino.buy50K(this);
		else if (buyChips200K) 
			casino.buy200K(this);
		else if (buyChips1M) 
			casino.buy1M(this);
		else if (buyChips2M) 
			casino.buy2M(this);
		else if (buyChips20M) 
			casino.buy20M(this);
		else if (buyChips200M) 
			casino.buy200M(this);
		else if (buyChips1B) 
			casino.buy1B(this);
		else if (buyChips5B) 
			casino.buy5B(this);
			
	}
	/**
	 * Only the first clicked button in this order is handled in a given call.
	 */
	private void handleClicks() {

		if (buy50K.isClicked()) {
			disableEveryThing();
			buyChips50K = true;
			checkCRC();
		} else if (buy200K.isClicked()) {
			disableEveryThing();
			buyChips200K = true;
			checkCRC();
		}  else if (buy1M.isClicked()) {
			disableEveryThing();
			buyChips1M = true;
			checkCRC();
		}  else if (buy2M.isClicked()) {
			disableEveryThing();
			buyChips2M = true;
			checkCRC();
		}  else if (buy20M.isClicked()) {
			disableEveryThing();
			buyChips20M = true;
			checkCRC();
		}  else if (buy200M.isClicked()) {
			disableEveryThing();
			buyChips200M = true;
			checkCRC();
		}  else if (buy1B.isClicked()) {
			disableEveryThing();
			buyChips1B = true;
			checkCRC();
		}  else if (buy5B.isClicked()) {
			disableEveryThing();
			buyChips5B = true;
			checkCRC();
		} 
		
	}
	private void disableEveryThing() {

		buyChips5B = false;
		buyChips1B = false;
		buyChips200M = false;
		buyChips20M = false;
		buyChips2M = false;
		buyChips1M = false;
		buyChips200K = false;
		buyChips50K = false;
	}
	/**
	 * Compares CasinoStore's cached code with casino.getCRCCode(), where -1 means not yet fetched.
	 * For example, cached 123 against 123 sets buy, while cached 0 against 123 sets showVideo.
	 */
	private void checkCRC() {

		if (CasinoStore.getInstance().crc == -1) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("ver", "tp" + casino.getVersionCode()); // "ver" is the key for version code	
			// Sends "tp" plus the version code to casinoVersion.php. The outcome flags are set
			// only in the callback, so nothing happens until a reply arrives.
			casino.setRequest(hashMap, "casinoVersion.php", new OnResponseListener() {

				@Override
				public void onResponse(String str) {
					// A null or empty reply sets no flag and leaves the code at -1, so the next
					// click requests it again.
					if (str != null && str.length() != 0) {
						JsonValue jo = new JsonReader().parse(str);

						// A reply without a crc field stores 0. The stored value is then used by
						// later clicks instead of a new request.
						CasinoStore.getInstance().crc = Long.parseLong(jo.getString("crc", "0"));
						if (CasinoStore.getInstance().crc == casino.getCRCCode()) 
							buy = true;
						else 
							showVideo = true;
					}
				}

			});
		} else {
			if (CasinoStore.getInstance().crc == casino.getCRCCode()) 
				buy = true;
			else 
				showVideo = true;
		}
	}
	/**
	 * Only records which button was touched; the next render's handleClicks acts on it. Bottom-row
	 * buttons are tested first, so a point inside two buttons goes to the bottom-row one.
	 */
	public void handleTouch(Vector3 touch) {

		if (buy20M.contains(touch)) 
			buy20M.setClicked();
		else if (buy200M.contains(touch)) 
			buy200M.setClicked();
		else if (buy1B.contains(touch)) 
			buy1B.setClicked();
		else if (buy5B.contains(touch)) 
			buy5B.setClicked();
		else if (buy50K.contains(touch)) 
			buy50K.setClicked();
		else if (buy200K.contains(touch)) 
			buy200K.setClicked();
		else if (buy1M.contains(touch)) 
			buy1M.setClicked();
		else if (buy2M.contains(touch)) 
			buy2M.setClicked();
		
	}
	@Override
	public void disposeFonts() {}
	@Override
	public void onSpinPurchased() {

	}
	/**
	 * The purchase flow calls back here with the new chip balance, which is forwarded to the
	 * screen.
	 */
	@Override
	public void onChipsPurchased(long balance) {

		screen.updateBalance(balance);
	}
	
}
