/*
 * Draws the table for the poker, blackjack and Teen Patti screens onto a libGDX SpriteBatch:
 * avatars, bet and balance plates, cards, countdown rings, hand sums and winner banners. The
 * constructor builds the fonts once. Fixed screen-coordinate tables, indexed by a player's seatNo
 * from 0 to 4, place every seat element. Callers must have begun the batch before any draw call,
 * and drawTimer briefly ends it to fill an arc with the store's ShapeRenderer. setWinAnimation
 * must run before drawStars or before a winning player is drawn, because both go through
 * winAnimation.
 */
package com.talsavo.teenpatti1.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.animations.WinAnimation;

import java.text.DecimalFormat;
import java.util.Vector;

public class GameView {

	private BitmapFont smallFont, balFont, midFont, winFont, tinyFont;
	
	/**
	 * Centre points for the blackjack rows. Cards spread right from here in steps of 25, pulled
	 * left by 6.9 per card so a growing hand stays roughly centred.
	 */
	public Vector2 bjDealerCardPos = new Vector2(400, 325);
	public Vector2 bjPlayerCardPos = new Vector2(400, 120);
	/**
	 * Centre points for the two split hands. The split card and sum methods use them without the
	 * centring shift.
	 */
	Vector2 bjSplit2PlayerCardPos = new Vector2(300, 130);
	Vector2 bjSplit1PlayerCardPos = new Vector2(500, 130);
	
	/**
	 * Avatar centre for each seat, indexed by seatNo. Plates, timer arcs, stars and status labels
	 * are all placed relative to these points, so moving one moves that seat's whole group.
	 */
	public static Vector2[] avaPos = {new Vector2(630, 390), new Vector2(650, 120), new Vector2(380, 75),
			new Vector2(150, 120), new Vector2(185, 390)};
	/**
	 * Bet-box anchors per seat. For seats 0 and 1 the box and text end at this x. For seats 2 to 4
	 * the box ends here and the text starts just after it.
	 */
	private Vector2[] betPos = {new Vector2(585, 305), new Vector2(648, 190), new Vector2(400, 160), new Vector2(195, 190), new Vector2(262.5f, 305)};
	private Vector2[] tpBetPos = {new Vector2(510, 270), new Vector2(570, 170), new Vector2(400, 170), new Vector2(225, 170), new Vector2(305, 270)};
	/**
	 * Five fixed slots for the shared deck cards. drawCardsOnDeck indexes this array by card
	 * position, so it handles at most five cards.
	 */
	Vector2[] cardPos = {new Vector2(285, 235), new Vector2(345, 235), new Vector2(405, 235), new Vector2(465, 235), new Vector2(525, 235)};
	Vector2[] tpCardPos = {new Vector2(535, 275), new Vector2(560, 170), new Vector2(425, 60), new Vector2(150, 170), new Vector2(175, 275)};
	Vector2[] pCardPos = {new Vector2(555, 280), new Vector2(542.5f, 142.5f), new Vector2(425, 60), new Vector2(170, 142.5f), new Vector2(172.5f, 280)};
	
	private WinAnimation winAnimation;
	/**
	 * Numbers shown in the two side columns, top row first. The columns differ only in the third
	 * and seventh entries, which are swapped.
	 */
	private int[] leftSlotNumber = {9, 3, 7, 4, 1, 5, 6, 2, 8};
	private int[] rightSlotNumber = {9, 3, 6, 4, 1, 5, 7, 2, 8};
	/**
	 * Created on first use by getInKorMorB and reused after that. tempStr only holds that method's
	 * latest result.
	 */
	private DecimalFormat format;
	private String tempStr;
	
	public GameView() {
		setFonts();
	}
	
	private void setFonts() {
		smallFont = setFont(23, Color.GOLD);
		balFont = setFont(22, Color.GOLD);
		midFont = setFont(35, Color.BLACK);
		winFont = set3dFont(90, Color.GOLDENROD);
		tinyFont = setFont(18, new Color(1f, 1f, 1f, 0.8f));
	}

	/**
	 * Gets a font of the given size from CasinoStore, turns on linear filtering so scaled glyphs
	 * stay smooth, and tints it.
	 */
	public BitmapFont setFont(int size, Color color) {
		BitmapFont newFont = CasinoStore.getNewFont(size);
		newFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		newFont.setColor(color);
		return newFont;
	}
	
	/**
	 * Same as setFont but uses the store's win-font source; it builds winFont, the large profit
	 * text.
	 */
	public BitmapFont set3dFont(int size, Color color) {
		BitmapFont winFont = CasinoStore.getWinFont(size);
		winFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		winFont.setColor(color);
		return winFont;
	}
	
	/**
	 * Draws nine number boxes down the left edge, 30 units apart starting at y 367.5. The digit is
	 * drawn 6 units right of the box's left edge. For example, row 2 puts the box's top area near
	 * y 307.5.
	 */
	public void drawLeftNumbers(Sprite numBox, SpriteBatch batch) {
		for(int k=0;k<leftSlotNumber.length;k++) {
			numBox.setPosition(85, 367.5f-(k * 30) - numBox.getHeight() * 0.75f);
			numBox.draw(batch);
			smallFont.draw(batch, "" + leftSlotNumber[k], 91, 368.5f - k * 30);
		}		
	}
	
	/**
	 * Mirrors drawLeftNumbers on the right edge: the boxes end at x 720 and the digits sit at x
	 * 702.
	 */
	public void drawRightNumbers(Sprite numBox, SpriteBatch batch) {
		for(int k=0;k<rightSlotNumber.length;k++) {
			numBox.setPosition(720 - numBox.getWidth(), 367.5f-(k * 30) - numBox.getHeight() * 0.75f);
			numBox.draw(batch);
			smallFont.draw(batch, "" + rightSlotNumber[k], 702, 368.5f - k * 30);
		}
	}

	/**
	 * Draws every player's avatar and name box, and adds the star for winners. Seat 2 is drawn at
	 * scale 1 and every other seat at 0.6.
	 */
	public void drawPokerPlayers(Vector<Player> players, Sprite nameBox, Sprite star, SpriteBatch batch) {		
		for (int i = 0; i < players.size(); i++) {
			float alpha = players.get(i).folded ? 0.75f : 1;
			Sprite avatar;
			// Online, seat 2's own avatar sprite is changed directly (alpha, scale, position).
			// Every other seat gets a fresh copy each frame, so the shared sprite keeps its state.
			if(CasinoStore.getInstance().online && players.get(i).seatNo==2) {
				avatar = players.get(i).avatar;
			}else {
				avatar = new Sprite(players.get(i).avatar);
			}
			
			avatar.setAlpha(alpha);			
			
			float avatarScale = players.get(i).seatNo == 2 ? 1 : 0.6f;
			// All-in players get a red name box that uses the player's own alpha; everyone else
			// gets gold.
			if(players.get(i).allIn) {
				nameBox.setColor(Color.RED.r, Color.RED.g, Color.RED.b, players.get(i).getAlpha());
			}else {
				nameBox.setColor(Color.GOLD);
			}
			nameBox.setScale(avatarScale - 0.04f);
			avatar.setScale(avatarScale);
			
			avatar.setPosition(avaPos[players.get(i).seatNo].x-avatar.getWidth()/2, avaPos[players.get(i).seatNo].y-avatar.getHeight()/2);
			nameBox.setPosition(avaPos[players.get(i).seatNo].x+1-nameBox.getWidth()/2, avaPos[players.get(i).seatNo].y-2-nameBox.getHeight()/2);
			// For a winner, the animated star goes down first so the avatar, name box and star
			// sprite draw on top of it. The star sits 2 units below centre for seat 2 and 10 units
			// below for the others.
			if(players.get(i).win) {
				star.setScale(avatarScale+0.15f);
				star.setPosition(avaPos[players.get(i).seatNo].x+1-star.getWidth()/2, avaPos[players.get(i).seatNo].y-(players.get(i).seatNo==2 ? 2:10)-star.getHeight()/2);
				winAnimation.drawStar(batch, avaPos[players.get(i).seatNo].x, avaPos[players.get(i).seatNo].y, players.get(i).seatNo==2 ? 1: 0.6f);
				avatar.draw(batch);
				nameBox.draw(batch);
				star.draw(batch);
			}else {
				avatar.draw(batch);
				nameBox.draw(batch);
			}		
		}
	}
	
	/**
	 * Shortens an amount with the largest suffix whose threshold it reaches, keeping at most one
	 * decimal through the "#.#" pattern. For example, 250000 reaches 100000, so 2.5 gives "2.5L".
	 * 1234 gives 1.234, shown as "1.2K". Values under 1000, including negatives, come back as
	 * plain digits.
	 */
	public String getInKorMorB(long amount) {
    	tempStr = "";
    	if(format==null) {
    		format = new DecimalFormat("#.#");
    	}
    	// The division runs in float, so very large amounts keep only float precision before they
    	// are formatted.
    	if(amount>=10000000000000L) {
    		tempStr = format.format((float)amount/10000000000000F) +"N";
    	}else if(amount>=100000000000L) {
    		tempStr = format.format((float)amount/100000000000F) +"Kh";
    	}else if(amount>=1000000000L) {
    		tempStr = format.format((float)amount/1000000000F) +"Ar";
    	}else if(amount>=10000000L) {
    		tempStr = format.format((float)amount/10000000F) +"Cr";
    	}else if(amount>=100000L) {
    		tempStr = format.format((float)amount/100000F) +"L";
    	}else if(amount>=1000L) {
    		tempStr = format.format((float)amount/1000F) +"K";
    	}else {
    		tempStr = amount+"";
    	}    	
    	return tempStr;
    }

	/**
	 * For each seat, draws the current bet beside the table, then the cash plate below the avatar.
	 * All-in players have no plate.
	 */
	public void drawBet(Vector<Player> players, Sprite numBox, Sprite plate, SpriteBatch batch) {		
		for (int i = 0; i < players.size(); i++) {			
			if (players.get(i).onBet > 0) {
				String bet = getInKorMorB(players.get(i).onBet);
				// Seats 0 and 1 right-align the text to the anchor and put the box 5 units left of
				// it. The other seats put the box left of the anchor and start the text 2 units
				// after it.
				numBox.setPosition((players.get(i).seatNo<2 ? betPos[players.get(i).seatNo].x-numBox.getWidth() - MFont.getWidth(smallFont, bet)-5 : betPos[players.get(i).seatNo].x-numBox.getWidth()) , betPos[players.get(i).seatNo].y-numBox.getHeight()/2);
				numBox.draw(batch);
				smallFont.draw(batch, bet, players.get(i).seatNo<2 ? betPos[players.get(i).seatNo].x-MFont.getWidth(smallFont, bet) : betPos[players.get(i).seatNo].x+2,
						betPos[players.get(i).seatNo].y+6);
			}
			if (!players.get(i).allIn) {
				// The plate sits 75 units below the avatar centre. The balance text is centred at
				// 60% of the plate's width, with the number box at the plate's left end.
				plate.setPosition(avaPos[players.get(i).seatNo].x-plate.getWidth()/2, avaPos[players.get(i).seatNo].y-75);
				plate.draw(batch);
				numBox.setPosition(plate.getX()+4, plate.getY()+plate.getHeight()/2-numBox.getHeight()/2);
				numBox.draw(batch);
				String cash = getInKorMorB(players.get(i).cashInHand);
				balFont.draw(batch, cash, plate.getWidth() * 0.60f + plate.getX() - MFont.getWidth(balFont, cash)/2, plate.getY() + plate.getHeight() * 0.725f);
			}
		}
	}
	
	/**
	 * Draws the shared deck cards into cardPos slots. Regions are indexed [suit-1][val-1], so suit
	 * and val must both start at 1.
	 */
	public void drawCardsOnDeck(Vector<Cards> cards, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				// Open cards are drawn at 0.475 of the region size around their centre. A card
				// flagged as winning is lifted 10 units.
				batch.draw(regions[cards.get(i).suit - 1][cards.get(i).val - 1], cardPos[i].x - regions[0][0].getRegionWidth()/2,
						cardPos[i].y - regions[0][0].getRegionHeight()/2 + (cards.get(i).win ? 10 : 0),
						regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2, regions[0][0].getRegionWidth(),
						regions[0][0].getRegionHeight(), 0.475f, 0.475f, 0);
			} else {
				// Face-down cards build a new back sprite each frame. The x scale comes from the
				// card's getScale() around a centred origin, so a value below 1 narrows the back
				// horizontally. The +33 and +47 offsets line the back up with where an open card
				// would be.
				Sprite tempCard = new Sprite(back);
				tempCard.setSize(tempCard.getWidth() * 0.46f, tempCard.getHeight() * 0.4225f);
				tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
				tempCard.setScale(cards.get(i).getScale(), 1);
				tempCard.setPosition(cardPos[i].x - regions[0][0].getRegionWidth()/2 + 33, cardPos[i].y - regions[0][0].getRegionHeight()/2+47);
				tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				tempCard.draw(batch);
			}
		}
	}
	
	/**
	 * The loop runs to cardGot rather than cards.size(). An unfolded player's cards list must
	 * therefore hold at least cardGot entries.
	 */
	public void drawPlayersCards(Vector<Player> players, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < players.size(); i++) {
			for (int j = 0; j < players.get(i).cardGot; j++) {
				// Seat 2 still shows its face-up cards after folding, at 0.6 alpha, and the size
				// check skips entries not yet dealt. Folded players in other seats draw nothing.
				if(players.get(i).folded && players.get(i).seatNo==2) {
					if(players.get(i).cards.size() > j) {
						if (players.get(i).cards.get(j).open) {
							batch. setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.6f);
							batch.draw(regions[players.get(i).cards.get(j).suit - 1][players.get(i).cards.get(j).val - 1],
									pCardPos[players.get(i).seatNo].x + j * 40, pCardPos[players.get(i).seatNo].y-j*11,
									regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2,
									regions[0][0].getRegionWidth() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f),
									regions[0][0].getRegionHeight() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f), 1, 1, (j==0 ? 8 : -8));
							// Resets the batch alpha to 1 rather than to its earlier value, so
							// later draws are fully opaque.
							batch. setColor (batch.getColor().r, batch.getColor().g, batch.getColor().b, 1);
						}
					}					
				}else if(!players.get(i).folded) {
					if (players.get(i).cards.get(j).open) {
						// Cards fan out 40 units right and 11 units down each. The first card
						// tilts +8 degrees and the rest tilt -8. Seat 2 uses 0.45 of the region
						// size and other seats 0.35.
						batch.draw(regions[players.get(i).cards.get(j).suit - 1][players.get(i).cards.get(j).val - 1],
								pCardPos[players.get(i).seatNo].x + j * 40, pCardPos[players.get(i).seatNo].y-j*11,
								regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2,
								regions[0][0].getRegionWidth() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f),
								regions[0][0].getRegionHeight() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f), 1, 1, (j==0 ? 8 : -8));
					} else {
						Sprite tempCard = new Sprite(back);
						tempCard.setSize(tempCard.getWidth() * (players.get(i).seatNo == 2 ? 0.35f : 0.15f), tempCard.getHeight() * (players.get(i).seatNo == 2 ? 0.35f : 0.15f));
						tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
						tempCard.setScale(players.get(i).cards.get(j).getScale(), 1);
						// Backs step 15 units apart. Seats 0 and 1 shift 40 right and seats 3 and
						// 4 shift 15 right, so the small backs sit near their pCardPos anchor.
						tempCard.setPosition(j * 15 + pCardPos[players.get(i).seatNo].x + (players.get(i).seatNo<2 ? 40 : players.get(i).seatNo>2 ? 15 : 0), pCardPos[players.get(i).seatNo].y);
						tempCard.setRotation((j==0 ? 8 : -8));
						tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						tempCard.draw(batch);
					}			
				}				
			}
		}
	}	
	

	/**
	 * Draws a countdown ring around a seat's avatar for the poker game. The ring's angle is the
	 * remaining fraction times 360. For example, with totalTime 10000 and second 2500, 7500 ms
	 * remain, so degree = 7.5*360/10 = 270 and prog = 0.75. That gives a colour of (0.25, 0.75,
	 * 0), shifting from green to red as time runs out. Once second reaches totalTime, nothing is
	 * drawn.
	 */
	public void drawTimer(SpriteBatch batch, long totalTime, long second, int seatId, PokerGame game, OrthographicCamera camera) {
		float remainTime = totalTime - second;
		float degree = remainTime / 1000 * 360 / (totalTime / 1000f);
		if (degree > 0){
			// ShapeRenderer cannot draw while the batch is active, so the batch is ended here and
			// begun again at the end. Blending is enabled so the ring's 0.5 alpha shows.
			batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			CasinoStore store = CasinoStore.getInstance();
			store.getShapeRenderer().setProjectionMatrix(camera.combined);
			store.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
			float prog = remainTime / totalTime;
			// Seat 2 plays sound 5 on every call during the last 4000 ms.
			if(seatId==2 && remainTime<4000) {
				game.playSound(5); 
			}  
			// Passes the same progress colour to the game at 0.85 alpha.
			game.setColor(new Color(1 - prog, prog, 0, 0.85f));
			store.getShapeRenderer().setColor(1 - prog, prog, 0, 0.5f);
			if(seatId==2) {
				// The arc starts at 90 degrees (the top) and sweeps counter-clockwise by degree.
				// Seat 2's ring has radius 64 and the others 37, matching their avatar scales.
				store.getShapeRenderer().arc(avaPos[seatId].x, avaPos[seatId].y, 64, 90, degree, 64);				
			}else {
				store.getShapeRenderer().arc(avaPos[seatId].x, avaPos[seatId].y-1, 37, 90, degree, 64);
			}
			store.getShapeRenderer().end();
			batch.begin();
		}		
	}

	/**
	 * Shows the pot in a fixed box above the table centre, and only when it is positive.
	 */
	public void drawTotalBetOnTable(long amount, Sprite numBox, SpriteBatch batch) {
		if(amount>0) {
			numBox.setPosition(375, 290.5f);
			numBox.draw(batch);
			smallFont.draw(batch, getInKorMorB(amount), 410, 313);
		}
	}
	
	
	/**
	 * Scores a blackjack hand from its open cards only. Jack, queen and king count 10.
	 */
	private int getSum(Vector<Cards> cards) {
		int sum = 0;
		int aceCount = 0;
		int totalAces = 0;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				if (cards.get(i).val == 1) {
					aceCount++;
					totalAces++;
					continue;
				}
				sum += cards.get(i).val > 10 ? 10 : cards.get(i).val;
			}
		}
		// each ace counts 11 unless that would bust with the remaining aces counted as 1
		for (int i = 0; i < aceCount; i++) {
			sum += 11;
			totalAces--;
			if (sum + totalAces > 21) {
				sum -= 10;
			}
		}
		return sum;
	}

	/**
	 * Must be called before drawStars or any draw that reaches a winning player, since those use
	 * winAnimation.
	 */
	public void setWinAnimation(Sprite winBanner, Sprite winGlow) {
		winAnimation = WinAnimation.getInstance(winBanner, winGlow);
	}

	/**
	 * Draws the banner with either the winner's name or the poker hand name. A null player shows
	 * as "Player".
	 */
	public void drawWinningHand(int handRank, Sprite banner, boolean won, Player player, SpriteBatch batch) {
		banner.draw(batch);
		if (won) {
			String name = player == null ? "Player" : player.name;
			midFont.draw(batch, name + " WINS", 400 - MFont.getWidth(midFont, name + " WINS") / 2, banner.getY() + 37.5f);
		} else {
			midFont.draw(batch, getHandName(handRank), 400 - MFont.getWidth(midFont, getHandName(handRank)) / 2, banner.getY() + 37.5f);
		}
	}
	
	public void drawStars(SpriteBatch batch) {
		winAnimation.draw(batch);
	}
	
	public void drawProfit(Sprite numBox, String amount, SpriteBatch batch) {
		numBox.draw(batch);
		// Wraps the text centred in a 500-unit box starting at x 150.
		winFont.draw(batch, "YOU WIN " + amount +" CHIPS", 150, 335, 500, 1, true);
	}
	
	/**
	 * Puts the sum box at y 255 for the dealer and y 50 for the player. The total is centred on x
	 * 400 at 70% of the box height.
	 */
	public void drawBJSum(Vector<Cards> cards, boolean isDealer, Sprite sumBackground, SpriteBatch batch) {
		sumBackground.setPosition(400 - sumBackground.getWidth()/2, isDealer ? 255 : 50);
		sumBackground.draw(batch);
		int sum = getSum(cards);
		midFont.draw(batch, sum+"", 400 - MFont.getWidth(midFont, sum+"") / 2, sumBackground.getY()+sumBackground.getHeight()*0.7f);
	}
	
	/**
	 * Both boxes end at y 60, so reading getY() after the second setPosition gives the same
	 * baseline for both totals.
	 */
	public void drawSplitSum(Vector<Cards> splitOne, Vector<Cards> splitTwo, Sprite sumBackground, SpriteBatch batch) {
		sumBackground.setPosition(bjSplit1PlayerCardPos.x - sumBackground.getWidth()/2, 60);
		sumBackground.draw(batch);
		sumBackground.setPosition(bjSplit2PlayerCardPos.x - sumBackground.getWidth()/2, 60);
		sumBackground.draw(batch);
		int sum = getSum(splitOne);
		midFont.draw(batch, sum+"", bjSplit1PlayerCardPos.x - MFont.getWidth(midFont, sum+"") / 2, sumBackground.getY()+sumBackground.getHeight()*0.7f);
		sum = getSum(splitTwo);
		midFont.draw(batch, sum+"", bjSplit2PlayerCardPos.x - MFont.getWidth(midFont, sum+"") / 2, sumBackground.getY()+sumBackground.getHeight()*0.7f);
	}

	/**
	 * For example, with four cards the row starts 27.6 units left of centre and each card sits 25
	 * units right of the one before.
	 */
	public void drawBJPlayerCards(Vector<Cards> cards, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				batch.draw(regions[cards.get(i).suit - 1][cards.get(i).val - 1], (i*25) + (bjPlayerCardPos.x-(cards.size()*6.9f)) - regions[0][0].getRegionWidth()/2, bjPlayerCardPos.y - regions[0][0].getRegionHeight()/2,
						regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2, regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight(), 0.475f, 0.475f, 0);
			} else {
				Sprite tempCard = new Sprite(back);
				tempCard.setSize(tempCard.getWidth() * 0.46f, tempCard.getHeight() * 0.4225f);
				tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
				tempCard.setScale(cards.get(i).getScale(), 1);
				// Same back-card layout as the open cards, plus the fixed +33 and +47 offsets used
				// for deck backs.
				tempCard.setPosition((bjPlayerCardPos.x-(cards.size()*6.9f)) - regions[0][0].getRegionWidth()/2 + 33 + (i*25), bjPlayerCardPos.y - regions[0][0].getRegionHeight()/2+47);
				tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				tempCard.draw(batch);
			}
		}
	}
	
	/**
	 * Same layout as drawBJPlayerCards, anchored on bjDealerCardPos.
	 */
	public void drawBJDealerCards(Vector<Cards> cards, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				batch.draw(regions[cards.get(i).suit - 1][cards.get(i).val - 1], (i*25) + (bjDealerCardPos.x-(cards.size()*6.9f)) - regions[0][0].getRegionWidth()/2, bjDealerCardPos.y - regions[0][0].getRegionHeight()/2,
						regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2, regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight(), 0.475f, 0.475f, 0);
			} else {
				Sprite tempCard = new Sprite(back);
				tempCard.setSize(tempCard.getWidth() * 0.46f, tempCard.getHeight() * 0.4225f);
				tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
				tempCard.setScale(cards.get(i).getScale(), 1);
				tempCard.setPosition((bjDealerCardPos.x-(cards.size()*6.9f)) - regions[0][0].getRegionWidth()/2 + 33 + (i*25), bjDealerCardPos.y - regions[0][0].getRegionHeight()/2+47);
				tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				tempCard.draw(batch);
			}
		}
	}
	
	/**
	 * Split hands start at their anchor and grow to the right, with no centring shift.
	 */
	public void drawSplit1Cards(Vector<Cards> cards, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				batch.draw(regions[cards.get(i).suit - 1][cards.get(i).val - 1], (i*25) + (bjSplit1PlayerCardPos.x) - regions[0][0].getRegionWidth()/2, bjSplit1PlayerCardPos.y - regions[0][0].getRegionHeight()/2,
						regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2, regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight(), 0.475f, 0.475f, 0);
			} else {
				Sprite tempCard = new Sprite(back);
				tempCard.setSize(tempCard.getWidth() * 0.46f, tempCard.getHeight() * 0.4225f);
				tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
				tempCard.setScale(cards.get(i).getScale(), 1);
				tempCard.setPosition((bjSplit1PlayerCardPos.x) - regions[0][0].getRegionWidth()/2 + 33 + (i*25), bjSplit1PlayerCardPos.y - regions[0][0].getRegionHeight()/2+47);
				tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				tempCard.draw(batch);
			}
		}
	}
	
	/**
	 * Mirrors drawSplit1Cards, anchored on bjSplit2PlayerCardPos.
	 */
	public void drawSplit2Cards(Vector<Cards> cards, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).open) {
				batch.draw(regions[cards.get(i).suit - 1][cards.get(i).val - 1], (i*25) + (bjSplit2PlayerCardPos.x) - regions[0][0].getRegionWidth()/2, bjSplit2PlayerCardPos.y - regions[0][0].getRegionHeight()/2,
						regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2, regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight(), 0.475f, 0.475f, 0);
			} else {
				Sprite tempCard = new Sprite(back);
				tempCard.setSize(tempCard.getWidth() * 0.46f, tempCard.getHeight() * 0.4225f);
				tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
				tempCard.setScale(cards.get(i).getScale(), 1);
				tempCard.setPosition((bjSplit2PlayerCardPos.x) - regions[0][0].getRegionWidth()/2 + 33 + (i*25), bjSplit2PlayerCardPos.y - regions[0][0].getRegionHeight()/2+47);
				tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				tempCard.draw(batch);
			}
		}
	}
	
	/**
	 * Does the same work as the PokerGame overload but reports to a TeenPatti game. Both must be
	 * changed together to keep the rings consistent.
	 */
	public void drawTimer(SpriteBatch batch, long totalTime, long second, int seatId, TeenPatti game, OrthographicCamera camera) {
		float remainTime = totalTime - second;
		float degree = remainTime / 1000 * 360 / (totalTime / 1000f);
		if (degree > 0) {
			batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			CasinoStore store = CasinoStore.getInstance();
			store.getShapeRenderer().setProjectionMatrix(camera.combined);
			store.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
			float prog = remainTime / totalTime; 
			if(seatId==2 && remainTime<4000) {
				game.playSound(5);
			}
			game.setColor(new Color(1 - prog, prog, 0, 0.85f));
			store.getShapeRenderer().setColor(1 - prog, prog, 0, 0.5f);
			if(seatId==2) {
				store.getShapeRenderer().arc(avaPos[seatId].x, avaPos[seatId].y, 64, 90, degree, 64);			
			}else {
				store.getShapeRenderer().arc(avaPos[seatId].x, avaPos[seatId].y-1, 37, 90, degree, 64);
			}
			store.getShapeRenderer().end();
			batch.begin();
		}
	}
	
	/**
	 * Teen Patti version of the avatar pass. The seen plate replaces the name box, and it turns
	 * green while a side show is flagged and gold otherwise.
	 */
	public void drawTeenPattiPlayers(Vector<TeenPattiPlayer> players, Sprite nameBox, SpriteBatch batch, Sprite seenPlate, Sprite packed, boolean showDealer, Sprite star) {		
		for (int i = 0; i < players.size(); i++) { 
			float alpha = players.get(i).packed ? 0.75f : 1;
			if(players.get(i).sideShow) {
				seenPlate.setColor(Color.GREEN);
			}else {
				seenPlate.setColor(Color.GOLD);
			}
			Sprite avatar;
			if(CasinoStore.getInstance().online && players.get(i).seatNo==2) {
				avatar = players.get(i).avatar;
			}else {
				avatar = new Sprite(players.get(i).avatar);
			}
			
			avatar.setAlpha(alpha);			
			
			float avatarScale = players.get(i).seatNo == 2 ? 1 : 0.6f;
			seenPlate.setScale(avatarScale - 0.04f);
			avatar.setScale(avatarScale);
			
			avatar.setPosition(avaPos[players.get(i).seatNo].x-avatar.getWidth()/2, avaPos[players.get(i).seatNo].y-avatar.getHeight()/2);
			seenPlate.setPosition(avaPos[players.get(i).seatNo].x+1-seenPlate.getWidth()/2, avaPos[players.get(i).seatNo].y-2-seenPlate.getHeight()/2);
			packed.setPosition(avaPos[players.get(i).seatNo].x+1-packed.getWidth()/2, avaPos[players.get(i).seatNo].y-2-packed.getHeight()/2);
			if(players.get(i).win) {
				star.setScale(avatarScale+0.15f);
				star.setPosition(avaPos[players.get(i).seatNo].x+1-star.getWidth()/2, avaPos[players.get(i).seatNo].y-(players.get(i).seatNo==2 ? 2:10)-star.getHeight()/2);
				winAnimation.drawStar(batch, avaPos[players.get(i).seatNo].x, avaPos[players.get(i).seatNo].y, players.get(i).seatNo==2 ? 1: 0.6f);
				avatar.draw(batch);
				seenPlate.draw(batch);
				star.draw(batch);
			}else {
				avatar.draw(batch);
				// Seats other than 2 get a status label only while showDealer is set. Pack wins
				// over Show, and Show wins over a bet label. A bet reads Blind or Chaal depending
				// on the blind flag. With no status, only the plate is drawn.
				if(players.get(i).seatNo != 2 && showDealer) {
					packed.setScale(avatarScale);
					if(players.get(i).packed) {
						packed.draw(batch);
						tinyFont.draw(batch, "Pack", avaPos[players.get(i).seatNo].x - MFont.getWidth(tinyFont, "Pack")/2, avaPos[players.get(i).seatNo].y - 17);
					}else if(players.get(i).show) {
						packed.draw(batch);
						tinyFont.draw(batch, "Show", avaPos[players.get(i).seatNo].x - MFont.getWidth(tinyFont, "Show")/2, avaPos[players.get(i).seatNo].y - 17);
					}else if(players.get(i).lastBet>0) {
						packed.draw(batch);
						if(players.get(i).blind) {
							tinyFont.draw(batch, "Blind", avaPos[players.get(i).seatNo].x - MFont.getWidth(tinyFont, "Blind")/2, avaPos[players.get(i).seatNo].y - 17);
						}else {
							tinyFont.draw(batch, "Chaal", avaPos[players.get(i).seatNo].x - MFont.getWidth(tinyFont, "Chaal")/2, avaPos[players.get(i).seatNo].y - 17);
						}						
					}					
				}
				seenPlate.draw(batch);
			}
		}
	}
	

	/**
	 * Unlike the poker overload, player must not be null when won is true.
	 */
	public void drawWinningHand(int handRank, Sprite banner, boolean won, TeenPattiPlayer player, SpriteBatch batch) {
		banner.draw(batch);
		if (won) {
			midFont.draw(batch, player.name + " WINS", 400 - MFont.getWidth(midFont, player.name + " WINS") / 2, banner.getY() + 37.5f);
		} else {
			midFont.draw(batch, getHandName(handRank), 400 - MFont.getWidth(midFont, getHandName(handRank)) / 2, banner.getY() + 37.5f);
		}
	}

	
	/**
	 * Teen Patti hands fan out 30 units right and 5 units down. The middle card (j == 1) stays
	 * upright, the first tilts +8 and the third tilts -8. The same cardGot and folded-seat rules
	 * apply as in drawPlayersCards.
	 */
	public void drawTeenPattiPlayersCards(Vector<TeenPattiPlayer> players, TextureRegion[][] regions, Sprite back, SpriteBatch batch) {
		for (int i = 0; i < players.size(); i++) {
			for (int j = 0; j < players.get(i).cardGot; j++) {
				if(players.get(i).packed && players.get(i).seatNo==2) {
					if(players.get(i).cards.size() > j) {
						if (players.get(i).cards.get(j).open) {
							batch. setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.6f);
							batch.draw(regions[players.get(i).cards.get(j).suit - 1][players.get(i).cards.get(j).val - 1],
									tpCardPos[players.get(i).seatNo].x + j * 30, tpCardPos[players.get(i).seatNo].y-j*5,
									regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2,
									regions[0][0].getRegionWidth() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f),
									regions[0][0].getRegionHeight() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f), 1, 1, (j==1 ? 0 : (j>0) ? -8 : 8));
							batch. setColor (batch.getColor().r, batch.getColor().g, batch.getColor().b, 1);
						}
					}					
				}else if(!players.get(i).packed) {
					if (players.get(i).cards.get(j).open) {
						batch.draw(regions[players.get(i).cards.get(j).suit - 1][players.get(i).cards.get(j).val - 1],
								j * 30 + tpCardPos[players.get(i).seatNo].x, tpCardPos[players.get(i).seatNo].y-j*5,
								regions[0][0].getRegionWidth()/2, regions[0][0].getRegionHeight()/2,
								regions[0][0].getRegionWidth() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f),
								regions[0][0].getRegionHeight() * (players.get(i).seatNo == 2 ? 0.45f : 0.35f), 1, 1, (j==1 ? 0 : (j>0) ? -8 : 8));
					} else {
						Sprite tempCard = new Sprite(back);
						tempCard.setSize(tempCard.getWidth() * (players.get(i).seatNo == 2 ? 0.35f : 0.15f), tempCard.getHeight() * (players.get(i).seatNo == 2 ? 0.35f : 0.15f));
						tempCard.setOrigin(tempCard.getWidth() / 2, tempCard.getHeight() / 2);
						tempCard.setScale(players.get(i).cards.get(j).getScale(), 1);
						// The middle back is raised 2 units so the three backs overlap evenly.
						tempCard.setPosition(j * 15 + tpCardPos[players.get(i).seatNo].x + (players.get(i).seatNo<2 ? 40 : players.get(i).seatNo>2 ? 15 : 0), (j==1 ? 2 : 0) + tpCardPos[players.get(i).seatNo].y);
						tempCard.setRotation((j==1 ? 0 : j>0 ? -8 : 8));
						tempCard.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
						tempCard.draw(batch);
					}			
				}				
			}
		}
	}	
	
	/**
	 * Seat 2's plate always shows its cash in hand. Other seats show their last bet, and only
	 * after betting.
	 */
	public void drawTPBet(Vector<TeenPattiPlayer> players, Sprite numBox, SpriteBatch batch, Sprite plate) {		
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).lastBet > 0 || players.get(i).seatNo==2) {
				plate.setPosition(avaPos[players.get(i).seatNo].x-plate.getWidth()/2, avaPos[players.get(i).seatNo].y-75);
				plate.draw(batch);
				numBox.setPosition(plate.getX()+4, plate.getY()+plate.getHeight()/2-numBox.getHeight()/2);
				numBox.draw(batch);
				String bet = getInKorMorB(players.get(i).seatNo == 2 ? players.get(i).cashInHand: players.get(i).lastBet);
				balFont.draw(batch, bet, plate.getX() + plate.getWidth() * 0.60f - MFont.getWidth(balFont, bet)/2, plate.getY() + plate.getHeight() * 0.725f);
			}			
		}
	}
	
	/**
	 * When won is false, the hand name is drawn only if some player carries the win flag;
	 * otherwise just the banner shows.
	 */
	public void drawTPWinningHand(int handRank, Sprite banner, boolean won, TeenPattiPlayer player, Vector<TeenPattiPlayer> players, SpriteBatch batch) {
		banner.draw(batch);
		if (won) {
			midFont.draw(batch, player.name + " WINS", 400 - MFont.getWidth(midFont, player.name + " WINS") / 2, banner.getY() + 37.5f);
		} else {
			for (int i = 0; i < players.size(); i++) {
				if(players.get(i).win) {
					midFont.draw(batch, getTPHandName(handRank) + " WINS", 400 - MFont.getWidth(midFont, getTPHandName(handRank) + " WINS") / 2, banner.getY() + 37.5f);
					break;
				}
			}			
		}
	}
	
	public void drawTpSideShow(Sprite one, Sprite two, SpriteBatch batch) {
		one.setPosition(275, 230);
		two.setPosition(495, 230);
		one.draw(batch);
		two.draw(batch);
		// midFont is tinted gold for this prompt, then set back to black, its build colour, so
		// later banner text stays black.
		midFont.setColor(Color.GOLD);
		midFont.draw(batch, "requests", 415 - MFont.getWidth(midFont, "requests") / 2, 270);
		midFont.draw(batch, "for SIDE SHOW.", 415 - MFont.getWidth(midFont, "for SIDE SHOW.") / 2, 220);
		midFont.setColor(Color.BLACK);
	}
	
	/**
	 * Poker ranks run from 0, the strongest, to 9. Any other value gives an empty string.
	 */
	private String getHandName(int rank) {
		switch (rank) {
		case 0: return "ROYAL FLUSH";
		case 1: return "STRAIGHT FLUSH";
		case 2: return "FOUR OF A KIND";
		case 3: return "FULL HOUSE";
		case 4: return "FLUSH";	
		case 5: return "STRAIGHT";
		case 6: return "THREE OF A KIND";
		case 7: return "TWO PAIRS";
		case 8: return "PAIR";
		case 9: return "HIGH CARD";
		}
		return "";
	}
	
	/**
	 * Teen Patti ranks run from 1, the strongest, to 6. Other values, including 0, give an empty
	 * string.
	 */
	private String getTPHandName(int rank) {
		switch (rank) {
		case 1: return "TRAIL";
		case 2: return "PURE SEQUENCE";
		case 3: return "SEQUENCE";
		case 4: return "COLOR";
		case 5: return "PAIR";	
		case 6: return "HIGH CARD";
		}
		return "";
	}
	
}
