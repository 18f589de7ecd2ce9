/*
 * Hosts up to four game tabs held in `games` as `MultiScreen` objects. It draws a header strip
 * with one label per tab plus back, add and four-mode buttons. It either renders the enabled tab
 * full size or, in four-screen mode, renders every tab small in a 2×2 grid with "+" placeholders
 * for empty cells. Input arrives through a multiplexer in this order: the back-key processor, this
 * class, then a `GestureDetector`. `touchUp` only flags buttons as clicked; `render` acts on those
 * flags in `handleClicks` after drawing. Online, statistics are posted when a game tab is replaced
 * or removed, and balance changes are batched into one pending `BalanceTransaction` that `render`
 * sends.
 */
package com.talsavo.teenpatti1.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.games.Player;
import com.talsavo.teenpatti1.games.PokerGame;
import com.talsavo.teenpatti1.games.TeenPatti;
import com.talsavo.teenpatti1.games.TeenPattiPlayer;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.OnResponseListener;

import java.util.HashMap;
import java.util.Vector;

public class GameScreen implements Screen, InputProcessor,GestureDetector.GestureListener{
	private OrthographicCamera camera;
	private MyButton backButton,addButton,addFourButton1,addFourButton2,addFourButton3;private String gameName;
	private BalanceTransaction moneyToBeUpdated;
	private MyButton fourMode,fourButton1,fourButton2,fourButton3,fourButton4;
	private SpriteBatch batch;
	Casino casino;
	private boolean fourScreen;
	private Sprite label,header;
	/**
	 * Quadrant camera positions indexed by tab order. Entering four mode gives tab i
	 * `cameraPos[i]`, and each "+" placeholder gives the new tab the entry matching its resulting
	 * index.
	 */
	private Vector2 [] cameraPos={new Vector2(815,25),new Vector2(0,27),new Vector2(815,528),new Vector2(0,528)};
	/**
	 * At most four tabs, enforced by `addTab` and the `size()<4` checks. One tab is expected to be
	 * enabled at a time; `render` treats the last enabled one as the selected tab.
	 */
	public Vector<MultiScreen> games=new Vector<MultiScreen>();
	private BitmapFont headerFont;
	private Sprite fourCol;
    private TextureRegion[][] smallCards;
	private Vector3 touchPoint=new Vector3();
	public InputMultiplexer multiplexer;
	
	/**
	 * First processor in the multiplexer. It returns false, so the key event still reaches this
	 * class and the gesture detector. Back or Escape leaves four mode and opens the exit popup of
	 * the enabled tab.
	 */
	InputProcessor backProcessor = new InputAdapter(){
	@Override
	public boolean keyDown(int keycode) {
		if(keycode==Keys.BACK||keycode==Keys.ESCAPE){
			if(fourScreen)
				fourScreen=false;
			for(int i=0;i<games.size();i++){
				if(games.get(i).isEnable()){
					games.get(i).openExitPop();
				}
			}
		}
	return false;
	}
	};
	
	/**
	 * Starts with a single enabled `GameChooser` tab, which is asked `askGoodOrBad` immediately.
	 * The multiplexer then replaces whatever input processor was active before.
	 */
	public GameScreen(Casino casino){
		this.casino=casino;
		
		camera=CasinoStore.getInstance().getCamera();
		batch=CasinoStore.getInstance().getSpriteBatch();
		
		games.add(new GameChooser(this,casino));
		games.lastElement().enable();
		((GameChooser)games.lastElement()).askGoodOrBad();
		multiplexer=new InputMultiplexer();
		multiplexer.addProcessor(backProcessor);
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(new GestureDetector(this));
		Gdx.input.setInputProcessor(multiplexer);
		
		setSprite();
		setFonts();
	}
	
	private void setFonts(){
		headerFont=setFont(28,Color.BLACK);
	}
	
	private void setSprite(){
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		
		label=atlas.createSprite("selected_tab");label.setSize(125, 35);
		addButton=new MyButton(atlas.createSprite("add_tab"), null, "", true,false);addButton.setSize(35, 35);
		header=atlas.createSprite("header");header.setPosition(0, 440);
		backButton=new MyButton(atlas.createSprite("Back button"), null, "", true, false);backButton.setPosition(2, 480-backButton.getHeight()-2);
		// Splits the sheet into 47×36 cells; the card drawers index the grid as `[suit-1][val-1]`.
		smallCards=atlas.createSprite("small cards").split(47, 36);
		for (TextureRegion[] textureRegions : smallCards) {
			for (TextureRegion textureRegion : textureRegions) {
				// Split regions share the source texture, so this sets Linear filtering on that
				// one atlas texture for every cell.
				textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		}
		
		fourMode=new MyButton(atlas.createSprite("four button"), null, "", true, false);fourMode.setPosition(760, 442.5f);
		fourCol=atlas.createSprite("four");
		
		// Transparent 397.5×217 quadrant-sized sprites shared by all four grid buttons. The 402.5
		// and 223 offsets below leave a small gap between cells.
		Sprite pressedDummy=atlas.createSprite("button");pressedDummy.setSize(397.5f, 217);pressedDummy.setColor(0, 0, 0, 0);
		Sprite releasedDummy=atlas.createSprite("button");releasedDummy.setSize(397.5f, 217);releasedDummy.setColor(0, 0, 0, .25f);
		
		fourButton1=new MyButton(pressedDummy, releasedDummy, "", false, false);fourButton2=new MyButton(pressedDummy, releasedDummy, "", false, false);
		fourButton3=new MyButton(pressedDummy, releasedDummy, "", false, false);fourButton4=new MyButton(pressedDummy, releasedDummy, "", false, false);
		fourButton1.setAlphaFactor(0);fourButton2.setAlphaFactor(0);fourButton3.setAlphaFactor(0);fourButton4.setAlphaFactor(0);
		fourButton1.setPosition(0, 223);fourButton2.setPosition(402.5f, 223);
		fourButton3.setPosition(0, 0);fourButton4.setPosition(402.5f, 0);
		
		addFourButton1=new MyButton(atlas.createSprite("sbg"), null,"",true,false);
		addFourButton2=new MyButton(atlas.createSprite("sbg"), null,"",true,false);addFourButton3=new MyButton(atlas.createSprite("sbg"), null,"",true,false);
		addFourButton1.setColor(Color.FIREBRICK);addFourButton2.setColor(Color.FIREBRICK);addFourButton3.setColor(Color.FIREBRICK);
		// Placeholder bounds cover the quadrants that tabs 1, 2 and 3 would occupy, matching the
		// grid buttons 2 to 4.
		addFourButton1.setBounds(400, 220, 400, 220);addFourButton2.setBounds(0, 0, 400, 220);addFourButton3.setBounds(400, 0, 400, 220);
		
		// `setFont` builds a new font on each call, so each "+" gets its own 200-size font.
		addFourButton1.setText("+", setFont(200, Color.GRAY));
		addFourButton2.setText("+", setFont(200, Color.GRAY));
		addFourButton3.setText("+", setFont(200, Color.GRAY));
	}
	
	/**
	 * Creates a fresh font of the given size with Linear filtering and the given colour; callers
	 * own the returned font.
	 */
	public BitmapFont setFont(int size,Color c){
		BitmapFont font=CasinoStore.getNewFont(size);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(c);
		return font;
	}
	
	/**
	 * Does nothing offline. Otherwise it collects the user's statistics from `DataStore`, each
	 * getter called with `true`, as string values and posts them to `casinoupdate.php`. The
	 * response is only printed.
	 */
	public void updateData(){
		if(!CasinoStore.getInstance().online)return;
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("uid", DataStore.getInstance().getUID());
		map.put("bal", DataStore.getInstance().getAmount(true)+"");
		
		map.put("points", DataStore.getInstance().getPoints(true)+"");
		map.put("blackjack_played", DataStore.getInstance().getBlackjackPlayed(true)+"");
		map.put("poker_played", DataStore.getInstance().getPokerPlayed(true)+"");
		map.put("roulette_played", DataStore.getInstance().getRoulettePlayed(true)+"");
		map.put("slots_played",DataStore.getInstance().getSlotMachinePlayed(true)+"");
		
		map.put("blackjack_won", DataStore.getInstance().getBlackjackWon(true)+"");
		map.put("poker_won", DataStore.getInstance().getPokerWon(true)+"");
		map.put("roulette_won", DataStore.getInstance().getRouletteWon(true)+"");
		map.put("slots_won", DataStore.getInstance().getSlotMachineWon(true)+"");
		
		map.put("blackjack_total_earning", DataStore.getInstance().getBlackjackEarning(true)+"");
		map.put("poker_total_earning", DataStore.getInstance().getPokerEarning(true)+"");
		map.put("roulette_total_earning", DataStore.getInstance().getRouletteEarning(true)+"");
		map.put("slots_total_earning", DataStore.getInstance().getSlotMachineEarning(true)+"");
		
		map.put("blackjack_highest_win", DataStore.getInstance().getBlackjackHighestEarning(true)+"");
		map.put("poker_highest_win", DataStore.getInstance().getPokerHighestEarning(true)+"");
		map.put("roulette_highest_win", DataStore.getInstance().getRouletteHighestEarning(true)+"");
		map.put("slots_highest_win", DataStore.getInstance().getSlotMachineHighestEarning(true)+"");
		
		map.put("blackjacks", DataStore.getInstance().getBlackjacks(true)+"");
		map.put("blackjack_busts", DataStore.getInstance().getBlackjackBusts(true)+"");
		map.put("blackjack_streak", DataStore.getInstance().getBlackjackLongestStreak(true)+"");
		map.put("poker_streak", DataStore.getInstance().getPokerLongestStreak(true)+"");
		map.put("sit_n_go_won", DataStore.getInstance().getSitNGoWon(true)+"");
		map.put("allin_won", DataStore.getInstance().getAllinWon(true)+"");
		map.put("royal_flush", DataStore.getInstance().getRoyalFlush(true)+"");
		map.put("straight_flush", DataStore.getInstance().getStraightFlush(true)+"");
		map.put("four_of_a_kind", DataStore.getInstance().getFourOfAKind(true)+"");
		map.put("full_house", DataStore.getInstance().getFullHouse(true)+"");
		map.put("flush", DataStore.getInstance().getFlush(true)+"");
		map.put("straight", DataStore.getInstance().getStraight(true)+"");
		
		casino.setRequest(map, "casinoupdate.php", new OnResponseListener() {
			@Override
			public void onResponse(String response) {
				System.out.println(response);
				if(response!=null&&response.length()>0)
				return;
			}
		});
	}
	
	/**
	 * Enables the new game first. Roulette and slots go through dedicated paths that may switch to
	 * an existing tab or reorder tabs. Any other game replaces the old tab at the same index, and
	 * stats are posted if the old tab was a game.
	 */
	public void startGame(MultiScreen oldGame,MultiScreen currentGame){
		currentGame.enable();
		if(currentGame.isRoulette()||currentGame.isSlot()){
			if(currentGame.isRoulette())openRoulette(oldGame,currentGame);//roulette
			else openSlots(oldGame,currentGame);//slot
		}else{
			oldGame.disable();
			if(oldGame.isGame())updateData();
			games.set(games.indexOf(oldGame), currentGame);
		}
	}

	/**
	 * With a single tab, slots simply replace it. If a slots tab already exists, that tab is
	 * switched to instead. Otherwise slots is inserted at index 1 when a roulette tab exists, so
	 * it follows roulette, or at index 0 when it does not. Example: [Roulette, Chooser] becomes
	 * [Roulette, Slots, Chooser], then [Roulette, Slots] once the chooser is removed.
	 */
	private void openSlots(MultiScreen oldGame,MultiScreen currentGame){
		if(games.size()==1){
			oldGame.disable();
			if(oldGame.isGame())updateData();
			games.set(games.indexOf(oldGame), currentGame);
			return;
		}
		int index=slotsAllreadyAvailable();
		if(index!=-1){
			enableTab(index);
		}else{
			index=rouletteAllreadyAvailable();//check for roulette
			if(index!=-1){
				games.add(1, currentGame);
				oldGame.disable();
				if(oldGame.isGame())updateData();
				games.remove(oldGame);
			}else{
				games.add(0, currentGame);
				oldGame.disable();
				if(oldGame.isGame())updateData();
				games.remove(oldGame);
			}
		}
	}
	
	/**
	 * Returns the index of the first slots tab, or -1 if there is none.
	 */
	private int slotsAllreadyAvailable(){
		for(int i=0;i<games.size();i++){
			if(games.get(i).isSlot()){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Same shape as `openSlots`, except a new roulette tab always goes to index 0 when it is not
	 * already open.
	 */
	private void openRoulette(MultiScreen oldGame,MultiScreen currentGame){
		if(games.size()==1){
			oldGame.disable();
			if(oldGame.isGame())updateData();
			games.set(games.indexOf(oldGame), currentGame);
			return;
		}
		int index=rouletteAllreadyAvailable();
		if(index!=-1){
			enableTab(index);
		}else{
			games.add(0, currentGame);
			oldGame.disable();
			if(oldGame.isGame())updateData();
			games.remove(oldGame);
		}
	}
	
	/**
	 * Returns the index of the first roulette tab, or -1 if there is none.
	 */
	private int rouletteAllreadyAvailable(){
		for(int i=0;i<games.size();i++){
			if(games.get(i).isRoulette()){
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void render(float delta) {
		CasinoStore.getInstance().getTweenManager().update(delta);
		if(fourScreen){
			for(int i=0;i<games.size();i++){
				games.get(i).renderSmall(delta);
			}
			batch.begin();{
				if(games.size()==1)addFourButton1.draw(batch);
				// Only the next free quadrant's placeholder is drawn as a full button; later empty
				// quadrants get just the sprite. Example with two tabs: `addFourButton2` is drawn
				// as a button, `addFourButton3` as a sprite, and nothing is drawn for the first
				// placeholder.
				if(games.size()==2)addFourButton2.draw(batch);else if(games.size()<3)addFourButton2.getSprite().draw(batch);
				if(games.size()==3)addFourButton3.draw(batch);else if(games.size()<4)addFourButton3.getSprite().draw(batch);
			}batch.end();
		}else{
			// Disabled tabs render first and the selected tab renders last, so its output ends up
			// on top. `selected` stays 0 when no tab reports enabled.
			int selected=0;
			for(int i=0;i<games.size();i++){
				if(games.get(i).isEnable())selected=i;
				else games.get(i).render(delta);
			}
			games.get(selected).render(delta);
		}
		batch.begin();{
			if(fourScreen){
				fourCol.draw(batch);
				fourButton1.getSprite().draw(batch);
				fourButton2.getSprite().draw(batch);
				fourButton3.getSprite().draw(batch);
				fourButton4.getSprite().draw(batch);
			}
			header.draw(batch);
			fourMode.getSprite().draw(batch);
			for(int i=0;i<games.size();i++){
				if(games.get(i).isEnable()){
					label.setAlpha(.95f);
				}else{
					label.setAlpha(.75f);
				}
				// The tab x position is `(i+1)*15 + 2.5*backWidth + i*125`, centred vertically on
				// y=460. Example: tab 1 sits at 30 + 2.5*backWidth + 125.
				label.setPosition((i+1)*15+backButton.getWidth()*2.5f+label.getWidth()*i, 460-label.getHeight()/2);
				gameName=games.get(i).getName();
				// Tab names decide the drawing path; the poker and teen patti paths cast the tab
				// to `PokerGame` or `TeenPatti` by that name.
				if(gameName.equals("POKER")){
					drawPoker(i);
				}else if(gameName.equals("3 PATTI")){
					drawTeenPatti(i);
				}else{
					label.draw(batch);
					drawGameName();
				}
			}
			if(games.size()<4){
				// Places the add button just after the last tab, using the same spacing formula
				// with index `games.size()`, shifted 12 left.
				addButton.setPosition((games.size()+1)*15+backButton.getWidth()*2.5f+label.getWidth()*games.size()-12, 460-label.getHeight()/2);
				addButton.getSprite().draw(batch);
			}
			backButton.getSprite().draw(batch);
		}batch.end();
		
		// Clicks flagged during input are handled here, after drawing, so their effect shows on
		// the next frame.
		handleClicks();
		
		// Sends the accumulated balance only when the transaction reports it is ready to send.
		if(moneyToBeUpdated!=null&&moneyToBeUpdated.requestToSend()){
			moneyToBeUpdated.sendRequest(casino, this);
		}
	}

	/**
	 * Shows the game name unless a player exists, has not packed, and the game has started.
	 * Otherwise it shows the player's cards, with the label tinted in the game's colour during the
	 * player's turn.
	 */
	private void drawTeenPatti(int tabNo){
		TeenPattiPlayer player=((TeenPatti)games.get(tabNo)).player;
		if(player==null||player.packed||!((TeenPatti)games.get(tabNo)).startGame){
			label.draw(batch);
			drawGameName();
		}else{
			if(((TeenPatti) games.get(tabNo)).isPlayerTurn()){
				Color backColor=label.getColor();
				Color c=((TeenPatti) games.get(tabNo)).getColor();
				// The tint falls back to the current colour when the game gives none. The colour
				// is restored after drawing because the same label sprite is drawn for every tab.
				label.setColor(c==null?backColor:c);
				label.draw(batch);
				label.setColor(backColor);
			}
			else label.draw(batch);
			drawTeenPattiPlayerCards(player);
		}
	}
	
	/**
	 * Same as `drawTeenPatti`, using `folded` for poker instead of `packed`.
	 */
	private void drawPoker(int tabNo){
		Player player=((PokerGame)games.get(tabNo)).player;
		if(player==null||player.folded||!((PokerGame)games.get(tabNo)).startGame){
			label.draw(batch);
			drawGameName();
		}else{
			if(((PokerGame) games.get(tabNo)).isPlayerTurn()){
				Color backColor=label.getColor();
				Color c=((PokerGame) games.get(tabNo)).getColor();
				label.setColor(c==null?backColor:c);
				label.draw(batch);
				label.setColor(backColor);
			}
			else label.draw(batch);
			drawPlayerCards(player);
		}
	}

	/**
	 * Forwards the connection error to every tab, enabled or not.
	 */
	public void showConnectionError(){
		for(int i=0;i<games.size();i++)
			games.get(i).showConnectionError();
	}

	public void closeConnectionError(){
		for(int i=0;i<games.size();i++)
			games.get(i).closeConnectionError();
	}
	
	/**
	 * Draws the cards at natural 47×36 size. The first card is shifted 45 left of the label centre
	 * and later cards start at the centre, so two cards sit side by side.
	 */
	private void drawPlayerCards(Player e){
		for(int i=0;i<e.cards.size();i++){
			batch.draw(smallCards[e.cards.get(i).suit-1][e.cards.get(i).val-1], (i>0?0:-45)+(label.getWidth()/2+label.getX()),label.getY());
		}
	}
	
	/**
	 * A blind player's cards stay hidden and the game name is shown instead. Cards are drawn at 35
	 * wide from `centre - 52.5`, so three cards span exactly 105 units centred on the label.
	 */
	private void drawTeenPattiPlayerCards(TeenPattiPlayer e){
		if(e.blind){
			drawGameName();return;
		}
		for(int i=0;i<e.cards.size();i++){
			batch.draw(smallCards[e.cards.get(i).suit-1][e.cards.get(i).val-1], i*35+(label.getX()+label.getWidth()/2-52.5f),label.getY(),35,27.05f);
		}
	}
	
	private void drawGameName(){
		// Centres the text horizontally using the measured width and puts the baseline at 75% of
		// the label height.
		headerFont.draw(batch, gameName, label.getX()+label.getWidth()/2-MFont.getWidth(headerFont, gameName)/2, label.getY()+label.getHeight()*.75f);
	}
	
	/**
	 * The else-if chain acts on at most one flagged button per frame, in the order listed.
	 */
	private void handleClicks(){
		if(addButton.isClicked()){
			addTab();
		}else if(backButton.isClicked()){
			// Back first leaves four mode. Only when already in single view does it open the
			// enabled tab's exit popup.
			if(fourScreen){fourScreen=false;return;}
			for(int i=0;i<games.size();i++){
				if(games.get(i).isEnable()){
					games.get(i).openExitPop();
				}
			}
		}else if(fourMode.isClicked()){
			// Entering four mode assigns each existing tab its quadrant camera; leaving needs no
			// reset here.
			fourScreen=!fourScreen;
			if(fourScreen){
				for(int i=0;i<games.size();i++){
					games.get(i).setSecondaryCameraPosition(cameraPos[i]);
				}
			}
		}else if(fourButton1.isClicked()){
			enableTab(0);fourScreen=false;
		}else if(fourButton2.isClicked()){
			enableTab(1);fourScreen=false;
		}else if(fourButton3.isClicked()){
			enableTab(2);fourScreen=false;
		}else if(fourButton4.isClicked()){
			enableTab(3);fourScreen=false;
		}else if(addFourButton1.isClicked()){
			// The new tab takes the quadrant its placeholder occupied, which is also its index in
			// `games`.
			addTab();
			games.lastElement().setSecondaryCameraPosition(cameraPos[1]);
		}else if(addFourButton2.isClicked()){
			addTab();
			games.lastElement().setSecondaryCameraPosition(cameraPos[2]);
		}else if(addFourButton3.isClicked()){
			addTab();
			games.lastElement().setSecondaryCameraPosition(cameraPos[3]);
		}
	}
	
	/**
	 * No-op at four tabs. Otherwise it appends a `GameChooser` and disables every earlier tab so
	 * only the new tab is enabled.
	 */
	private void addTab(){
		if(games.size()==4)return;
		games.add(new GameChooser(this,casino));
		for(int i=games.size()-2;i>=0;i--){
			games.get(i).disable();
		}
		games.lastElement().enable();
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY, 0);camera.unproject(touchPoint);
		if(backButton.contains(touchPoint)){
			backButton.setClicked();
			return true;
		}else if(fourMode.contains(touchPoint)){
			fourMode.setClicked();
		}else if(games.size()<4&&addButton.contains(touchPoint)){
			addButton.setClicked();
		}else if(anyTabClicked())
			return true;
		
		// In single view every tab receives the touch and decides for itself whether it applies.
		// Returning false lets the gesture detector see the release too.
		if(!fourScreen){
			for(int i=0;i<games.size();i++){
				games.get(i).touchUp(touchPoint);
			}
			return false;
		}else{
			// Grid cells respond only when a tab exists there, and only the next free cell's "+"
			// is active, mirroring what `render` draws.
			if(fourButton1.contains(touchPoint)){
				fourButton1.setClicked();
			}else if(games.size()>=2&&fourButton2.contains(touchPoint)){
				fourButton2.setClicked();
			}else if(games.size()>=3&&fourButton3.contains(touchPoint)){
				fourButton3.setClicked();
			}else if(games.size()==4&&fourButton4.contains(touchPoint)){
				fourButton4.setClicked();
			}else if(games.size()==1&&addFourButton1.contains(touchPoint)){
				addFourButton1.setClicked();
			}else if(games.size()==2&&addFourButton2.contains(touchPoint)){
				addFourButton2.setClicked();
			}else if(games.size()==3&&addFourButton3.contains(touchPoint)){
				addFourButton3.setClicked();
			}
		}
		return true;
	}
	
	/**
	 * Repositions the shared label at each tab's x and tests the touch against its bounds; the
	 * first hit switches to that tab.
	 */
	private boolean anyTabClicked(){
		for(int i=0;i<games.size();i++){
			label.setPosition((i+1)*15+backButton.getWidth()*2.5f+label.getWidth()*i, 475-label.getHeight());
			if(label.getBoundingRectangle().contains(touchPoint.x,touchPoint.y)){
				System.out.println("Clicked="+i);
				enableTab(i);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Leaves four mode as well, so picking a tab from the grid or the strip always returns to
	 * single view.
	 */
	private void enableTab(int number){
		for(int i=0;i<games.size();i++){
			if(number!=i)
				games.get(i).disable();
		}
		games.get(number).enable();fourScreen=false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		touchPoint.set(screenX, screenY, 0);camera.unproject(touchPoint);
		for(int i=0;i<games.size();i++){
			games.get(i).touchDragged((int)touchPoint.x, (int)touchPoint.y, pointer);
		}
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if(fourScreen)return true;
		if(velocityX>0){
			for(int i=0;i<games.size();i++){
				if(games.get(i).isEnable())
					games.get(i).swipeLeft();
			}
		}else {
			for(int i=0;i<games.size();i++){
				if(games.get(i).isEnable())
					games.get(i).swipeRight();
			}
		}
	return true;
	}

	/**
	 * The last tab cannot be removed, so it is replaced by a fresh `GameChooser`. Otherwise the
	 * tab on the left of the closed one is enabled. Example: closing index 2 enables index 1;
	 * closing index 0 enables the tab that shifts into index 0.
	 */
	public void closeTab(MultiScreen tab){
		if(games.size()==1){
			startGame(tab, new GameChooser(this,casino));
			return;
		}
		int index=games.indexOf(tab);
		games.remove(tab);
		if(index!=0){
			games.get(index-1).enable();
		}else{
			games.get(0).enable();
		}
	}
	
	/**
	 * Logs out only when a single tab remains, resetting stored ids to "0" when online; otherwise
	 * it asks the chooser to prompt for closing all tabs.
	 */
	public void logout(GameChooser container){
		if(games.size()==1){
			casino.setScreen(new MainScreen(casino));
			if(CasinoStore.getInstance().online){
				if(!DataStore.getInstance().getFBId().equals("0"))
					DataStore.getInstance().setFBid("0");
				DataStore.getInstance().setUID("0");
			}
			return;
		}else{
			container.showToCloseAllTabs();
			return;
		}
	}
	
	/**
	 * Walks backwards so removing index i doesn't shift tabs not yet visited. Non-game tabs are
	 * removed. Game tabs get an exit popup, and only the highest-index game stays enabled. With no
	 * tabs left, it returns to the main screen as in `logout`.
	 */
	public void closeAllTabs(){
		boolean tabEnabled=false;
		for(int i=games.size()-1;i>=0;i--){
			if(games.get(i).isGame()){
				games.get(i).openExitPop();
				if(tabEnabled){
					games.get(i).disable();
				}else{
					games.get(i).enable();
					tabEnabled=true;
				}
			}else{
				games.remove(i);
			}
		}
		if(games.size()==0){
			casino.setScreen(new MainScreen(casino));
			if(CasinoStore.getInstance().online){
				if(!DataStore.getInstance().getFBId().equals("0"))
					DataStore.getInstance().setFBid("0");
				DataStore.getInstance().setUID("0");
			}
			return;
		}
	}
	
	/**
	 * Ignored offline. Amounts add up into one pending transaction until `render` sends it.
	 */
	public void updateBalance(long amount){
		if(!CasinoStore.getInstance().online)return;
		if(moneyToBeUpdated==null){
			moneyToBeUpdated=new BalanceTransaction(amount);
		}else{
			moneyToBeUpdated.addAmount(amount);
		}
	}
	
	@Override
	public void show() {}
	@Override
	public void hide() {}
	@Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void dispose() {
	}
	
	@Override
	public void resize(int width, int height) {}
	
	/**
	 * The gesture callbacks other than `fling` return false, so these gestures go unhandled here.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	@Override
	public void pinchStop() {
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
}
