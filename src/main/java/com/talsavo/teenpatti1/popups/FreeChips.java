/*
 * Shows a free-chips dialog: a scroll pane of clickable offer rows over a dark panel, plus reward
 * popups once an offer pays out. A click on a row only sets a flag (startVideo or inviteFriend).
 * Each render call then polls these flags and asks Casino to play an ad or send invitations. The
 * video and invite callbacks store their result (showVideoRewardPop, friendsInvited), and a later
 * render turns it into a balance update and a reward popup. While a popup is open the pane is
 * hidden, and the popup's close callback clears its field and shows the pane again.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.interfaces.FBInviteListener;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.VideoListener;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;

import java.text.DecimalFormat;

public class FreeChips extends MyDialogBox implements WatchVideoListener, VideoListener {
	private Sprite bg;
	private Sprite freeChips;
	private Sprite alpha;
	private Sprite watchVideo;
	private Sprite inviteFriends;
	private Sprite block;
	private Sprite button;
	private Sprite chip;
	/**
	 * Set by a row click in FreeChipsImage.handleClicks; startTheVideo clears it and plays the ad
	 * on the next render.
	 */
	public boolean startVideo;
	private Casino casino;
	/**
	 * Number of invitations reported by inviteListener; a nonzero value means an invite reward is
	 * still pending, and showInviteRewardPop resets it to 0.
	 */
	private int friendsInvited;
	/**
	 * Set by a row click or inviteAgain; inviteFriends clears it and starts the invite on the next
	 * render.
	 */
	public boolean inviteFriend;
	private VideoRewardPop videoRewardPop;
	private boolean showVideoRewardPop;
	private InviteRewardPop inviteRewardPop;
	private BitmapFont titleFont;
	private BitmapFont detailFont;
	private BitmapFont chipFont;
	private final MultiScreen screen;
	
	public FreeChips(Stage stage, Skin skin, DialogCloseInterface dialogClose, Casino casino, MultiScreen screen) {
		super(stage, skin, dialogClose);
		this.casino = casino;
		this.screen = screen;
		// setSprite must run before setPane, because setPane sizes the rows from block and places
		// the pane from alpha.
		setSprite();
		setPane();
		setFonts();
	}

	private void setFonts() {
		titleFont = setFont(45, Color.GOLD);
		detailFont = setFont(28, Color.GOLDENROD);
		chipFont = setFont(30, Color.NAVY);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("sbg");
		bg.setColor(Color.FIREBRICK);
		freeChips = atlas.createSprite("Free Chips Text");
		// Centres the title on x = 400, the middle of the 720-wide panel that starts at x = 40.
		freeChips.setPosition(400 - freeChips.getWidth()/2, 385);
		alpha = atlas.createSprite("button");
		alpha.setSize(720, 370);
		alpha.setPosition(40, 20);
		alpha.setColor(0, 0, 0, 0.4f);
		block = atlas.createSprite("button");
		// This size is each row's size in the table, and each row copies this sprite for its
		// button background.
		block.setSize(700, 140);
		block.setColor(0, 0, 0, 0.4f);
		watchVideo = atlas.createSprite("Watch Video");
		inviteFriends = atlas.createSprite("Invite Friends");
		button = atlas.createSprite("free Button");
		chip = atlas.createSprite("Chip Icon");
	}

	@Override
	public void setPane() {
		Table table = new Table();
		pane = new ScrollPane(table);
		// The loop runs once and index is always 0, so only the watch-video row is built (2500
		// chips); the getters also answer for index 1.
		for(int i = 0; i<1; i++){
			int index = i%1;
			FreeChipsImage image = new FreeChipsImage(getSprite(index),
					getHeading(index), getDetails(index),
					getPrice(index), i);
			// The click is forwarded to the row, which marks its MyButton; the row acts on it
			// during its next draw.
			image.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					((FreeChipsImage)event.getListenerActor()).clicked();
				}
			});
			table.add(image).size(block.getWidth(), block.getHeight()).padTop(5);
			table.row();
		}
		// Insets the pane 5 px at top and bottom inside the dark panel: y + 5 and height - 10.
		pane.setBounds(alpha.getX(), alpha.getY() + 5,
				alpha.getWidth(), alpha.getHeight() - 10);
		addPane();
	}
	
	/**
	 * Closes the innermost open popup first; the dialog itself closes only when neither reward
	 * popup is open.
	 */
	public void handleExit() {
		if(videoRewardPop != null)
			videoRewardPop.cancel();
		else if(inviteRewardPop != null)
			inviteRewardPop.cancel();
		else
			cancel();
	}

	@Override
	public void disposeFonts() {
	}
	
	/**
	 * Only stores the count; the chips are credited later in render through showInviteRewardPop.
	 */
	private FBInviteListener inviteListener = new FBInviteListener() {
		@Override
		public void numOfInvitationSent(int numOfFriends) {
			friendsInvited = numOfFriends;
		}
	};
	public void inviteAgain(){
		inviteFriend = true;
	}
	
	private Sprite getSprite(int index) {
		switch(index){
		case 0:
			return watchVideo;
		case 1:
			return inviteFriends;
		}
		return null;
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		// The background is drawn and the batch ended before the stage draws, so the offer rows
		// appear on top of the panel.
		batch.begin();
		bg.draw(batch);
		freeChips.draw(batch);
		alpha.draw(batch);
		batch.end();
		stage.act(delta);
		stage.draw();
		// The video reward popup is drawn after the stage so it covers the hidden pane's area.
		if(videoRewardPop != null)
			videoRewardPop.render(delta, batch);	
		// Pending flags are polled after drawing, so an action triggered by a click starts one
		// frame after that click.
		startTheVideo();
		inviteFriends();
		showVideoRewardPop();
		showInviteRewardPop();
	}
	
	private void showInviteRewardPop(){
		// Waits while an invite popup is open, so a count that arrives meanwhile is paid after the
		// popup closes; for example 3 invitations credit 3 * 500 = 1500.
		if(friendsInvited != 0 && inviteRewardPop == null){
			screen.updateBalance(friendsInvited*500);	
			inviteRewardPop = new InviteRewardPop(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					inviteRewardPop = null;
					pane.setVisible(true);
				}
			}, this, friendsInvited);
			// Reset so the same invitations are not credited again on the next frame.
			friendsInvited = 0;
			pane.setVisible(false);
		}
	}

	private void showVideoRewardPop() {
		if(showVideoRewardPop){
			// Cleared even when a popup is already open, so a second completion opens no extra
			// popup; its chips are still credited in onVideoCompleted.
			showVideoRewardPop = false;
			if(videoRewardPop == null){
				videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
					
					@Override
					public void makeItNull() {
						videoRewardPop = null;
						pane.setVisible(true);
					}
				}, this);
				pane.setVisible(false);
			}
		}
	}

	/**
	 * Touches reach only an open reward popup; with none open they are ignored here.
	 */
	public void handleTouch(Vector3 vec) {
		if(videoRewardPop != null)
			videoRewardPop.handleTouch(vec);
		else if(inviteRewardPop != null)
			inviteRewardPop.handleTouch(vec);
	}

	@Override
	public boolean canShowAd() {
		return casino.canShowVideo();
	}
	
	private void inviteFriends() {
		if(inviteFriend){
			inviteFriend = false;
			casino.invite(inviteListener);
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void startVideo() {
		casino.playAd(this);
	}
	
	public void startTheVideo(){
		if(startVideo){
			startVideo = false;
			casino.playAd(this);
		}
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoCompleted(String status, boolean wasFullyViewed) {
		System.out.println("FreeChips.onVideoCompleted()");
		showVideoRewardPop = true;
		screen.updateBalance(2500);
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}
	
	/**
	 * One offer row drawn by hand: it holds the icon, texts and price, and uses the dialog's
	 * shared fonts and sprites.
	 */
	public class FreeChipsImage extends Image {
		private Sprite icon;
		private String title;
		private String text;
		private int chips;
		private String price;
		private int index;
		private MyButton bg;
		public FreeChipsImage(Sprite sprite, String title, String text,
				int chips, int index) {
			// Example: 2500 chips is shown as "+2.5K".
			price = "+" + getInKorMorB(chips);
			this.icon = sprite;
			this.index = index;
			this.title = title;
			this.text = text;
			this.chips = chips;
			bg = new MyButton(new Sprite(block), null, "", true, false);
			bg.setAlphaFactor(0.4f);
		}
		
		private DecimalFormat format;
		private String tempStr;
		/**
		 * Scales by the largest unit reached and keeps at most one decimal: 1,500,000 gives
		 * "1.5M", 25000 gives "25K", 999 gives "999".
		 */
		public String getInKorMorB(long val) {
			tempStr = "";
			if(format == null)
				format = new DecimalFormat("#.#");
			if(val >= 1000000000){
				tempStr = format.format((float)val/1000000000) + "B";
			}
			else if(val >= 1000000){
				tempStr = format.format((float)val/1000000) + "M";
			}
			else if(val >= 1000){
				tempStr = format.format((float)val/1000) + "K";
			}
			else
				tempStr = val + "";
			return tempStr;
		}
		
		public void clicked(){
			bg.setClicked();
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Every part is placed from the actor's current position on each draw, so the row
			// follows the pane as it scrolls.
			bg.setPosition(getX(), getY());
			bg.getSprite().draw(batch);
			icon.setPosition(getX() + 10,
					getY() + getHeight()/2 - icon.getHeight()/2);
			icon.draw(batch);
			titleFont.draw(batch, title, getX() +150, getY() + 120);
			detailFont.draw(batch, text, getX() + 150, getY() + 80, 400, Align.left, true);
			button.setPosition(getX() + getWidth() - button.getWidth(),
					getY() + getHeight()/2 - button.getHeight()/2);
			// Dividing by alfaFactor makes the button fully opaque when the background is at its
			// 0.4 base alpha. Alpha is then reset because the button sprite is shared.
			button.setAlpha(bg.getAlpha()*1.0f/bg.alfaFactor);
			button.draw(batch);
			button.setAlpha(1.0f);
			chip.setPosition(button.getX() + 25, button.getY()  + button.getHeight()/2.19f - chip.getHeight()/2);
			chip.draw(batch);
			chipFont.draw(batch, price, button.getX() + 65, button.getY()  + button.getHeight()*.575f);
			// Clicks are checked inside draw, so a row acts only while it is being drawn.
			handleClicks();
		}

		private void handleClicks() {
			if(bg.isClicked()){
				// Index 0 requests a video and index 1 an invite; any other index does nothing.
				switch(index){
				case 0:
					startVideo = true;
					return;
				case 1:
					inviteFriend = true;
					return;
				}
			}
		}
	}

	private String getDetails(int index) {
		switch(index){
		case 0:
			return "Watch a video and get free chips.";
		case 1:
			return "Invite friends to the game and get 500 chips free for each invitation.";
		}
		return null;
	}

	private String getHeading(int index) {
		switch(index){
		case 0:
			return "WATCH VIDEO";
		case 1:
			return "INVITE FRIENDS";
		}
		return null;
	}
	
	/**
	 * This is only the displayed amount; the real credit happens in onVideoCompleted and
	 * showInviteRewardPop.
	 */
	private int getPrice(int index) {
		switch(index){
		case 0:
			return 2500;
		case 1:
			return 500;
		}
		return 0;
	}
}
