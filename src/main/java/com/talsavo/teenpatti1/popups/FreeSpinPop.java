/*
 * Runs a prize wheel popup. The wheel zooms and fades in, and only after that are the pointer and
 * the spin button drawn. The button's label tracks whether the player has spins, can watch a
 * video, or must buy a spin. A press with spins left picks a weighted prize and rotates the wheel
 * to its segment with a tween on the shared tween manager. When the tween completes it uses up a
 * spin, credits the prize and sets gain, which the next render turns into a CongratsPop. Video and
 * purchase callbacks add spins through DataStore.
 */
package com.talsavo.teenpatti1.popups;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.interfaces.InappListener;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;

import java.text.DecimalFormat;

public class FreeSpinPop extends MyDialogBox implements WatchVideoListener, InappListener {

	private int indexCame;
	private Sprite alpha;
	private Sprite wheel;
	private MyButton spinButton;
	private Sprite pointer;
	/**
	 * Ten prizes in ascending order, indexed by the result of getRandomNumber.
	 */
	private long[] moneyArr = new long[]{1000, 2500, 5000, 10000, 25000, 
			50000, 75000, 100000, 500000, 1000000};
	private CongratsPop congratsPop;
	private long gain;
	private BitmapFont smallFont;
	private BitmapFont bigFont;
	/**
	 * Maps a prize index to the wheel segment it lands on; each segment spans 36 degrees.
	 */
	private int[] priorityArray = new int[]{5, 7, 9, 1, 3, 6, 8, 0, 2, 4};
	protected Casino casino;
	private final MultiScreen screen;
	
	public FreeSpinPop(Stage stage, Skin skin, DialogCloseInterface dialogClose, Casino casino, MultiScreen screen) {
		super(stage, skin, dialogClose);
		this.screen = screen;
		this.casino = casino;
		setFonts();
		setSprite();
	}

	private void setFonts() {
		smallFont = setFont(25, Color.GOLD);
		bigFont = setFont(35, Color.GOLD);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		alpha = atlas.createSprite("button");
		alpha.setSize(800, 480);
		alpha.setColor(0, 0, 0, 0.4f);
		wheel = atlas.createSprite("Spin Wheel");
		wheel.setPosition(400 - wheel.getWidth()/2,
				220 - wheel.getHeight()/2);
		spinButton = new MyButton(atlas.createSprite("Spin Button"), null, "", true, true);
		spinButton.setPosition(400 - spinButton.getWidth()/2,
				220 - spinButton.getHeight()/2);
		pointer = atlas.createSprite("Pointer");
		pointer.setSize(pointer.getWidth(), pointer.getHeight()*.75f);
		// Puts the pointer 10 px inside the wheel's right edge, vertically centred on it.
		pointer.setPosition(wheel.getX() - 10 + wheel.getWidth() 
				- pointer.getWidth()/2, 
				wheel.getY() + wheel.getHeight()/2 - pointer.getHeight()/2);
		if(DataStore.getInstance().getSpins() >=1)
			spinButton.setText("SPIN", bigFont);
		else if(casino.canShowVideo())
			spinButton.setText("WATCH\nVIDEO", smallFont);
		else
			spinButton.setText("BUY\nSPIN", smallFont);
		doAnimation();
	}
	
	private void doAnimation() {
		// Starts at 3x scale and 0.1 alpha, then tweens both back to 1 over 0.75 s.
		wheel.setScale(3);
		wheel.setAlpha(0.1f);
		Timeline
		.createParallel()
		.push(Tween.to(wheel, SpriteAccessor.SCALE_XY, 0.75f)
				.target(1, 1))
				.push(Tween.to(wheel, SpriteAccessor.OPACITY, 0.75f)
						.target(1)).start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
	public void setPane() {
		
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		alpha.draw(batch);
		wheel.draw(batch);
		// Pointer and button appear only after the zoom tween has brought the scale to its target
		// of 1.
		if(wheel.getScaleX() == 1){
			pointer.draw(batch);
			spinButton.draw(batch);
			// The label is re-chosen every frame so it updates after a spin is used or gained;
			// setText runs only when the label actually changes.
			if(DataStore.getInstance().getSpins() > 0){
				if(!spinButton.getText().equals("SPIN"))
					spinButton.setText("SPIN", bigFont);
			}
			else if(casino.canShowVideo()){
				if(!spinButton.getText().equals("WATCH\nVIDEO"))
					spinButton.setText("WATCH\nVIDEO", smallFont);
			}
			else{
				if(!spinButton.getText().equals("BUY\nSPIN"))
					spinButton.setText("BUY\nSPIN", smallFont);
			}
		}
		batch.end();
		if(congratsPop != null)
			congratsPop.render(delta, batch);
		handleClicks();
		openGainPop();
	}

	private void openGainPop() {
		// gain stays nonzero until a popup is created, so a prize won while a popup is open is
		// shown after that popup closes.
		if(gain != 0){
			System.out.println("openGainPop");
			if(congratsPop == null){
				congratsPop = new CongratsPop(null, null, new DialogCloseInterface() {
					@Override
					public void makeItNull() {
						congratsPop = null;
					}
				}, getInKorMorB(gain));
				gain = 0;
			}
		}
		
	}
	
	private DecimalFormat format;
	private String tempStr;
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

	/**
	 * A video or purchase only adds a spin through its callback. The player must press again to
	 * spin. A press while the wheel still turns is dropped, so one spin runs at a time.
	 */
	private void handleClicks() {
		if(!spinButton.isClicked() || CasinoStore.getInstance().getTweenManager().containsTarget(wheel, SpriteAccessor.ROTATION))
			return;
		if(DataStore.getInstance().getSpins() > 0)
			spin();
		else if(casino.canShowVideo())
			casino.playAd(this);
		else
			casino.buySpin(this);
	}
	
	private void spin() {
		// The single index chooses both the prize (moneyArr) and the landing segment
		// (priorityArray), and it is kept in indexCame for the completion callback.
		int index = getRandomNumber();
		indexCame = index;
		System.out.println("Index Came->" + indexCame + " Index-->" + priorityArray[index]);
		System.out.println(Math.abs((int)wheel.getRotation()));
		// Rotation stays negative, so 360 - |r| % 360 first brings the wheel to a whole turn. For
		// example, r = 0 and index 0 (segment 5) gives -(360 + 3600 + 180) = -4140.
		System.out.println(-
				(360 - Math.abs((int)wheel.getRotation())%360 
				+ 3600 + priorityArray[index]*36));
		// 36 degrees per wheel segment, plus ten full turns
		spinWheel(-
					(360 - Math.abs((int)wheel.getRotation())%360 
					+ 3600 + priorityArray[index]*36));
	}

	private int getRandomNumber() {
		// Rolls 0-99: one value (1%) allows any index, 4 values allow 0-7, 10 allow 0-5, 15 allow
		// 0-3, and the other 70 allow only 0-1. So index 9 (1,000,000) comes up 0.1% of the time.
		int randVal= MathUtils.random.nextInt(100);
		switch(randVal){
		case 29: //1%
			System.out.println("Priority 1");
			return MathUtils.random.nextInt(priorityArray.length);
		case 9:
		case 14:
		case 20:
		case 23: //4%
			System.out.println("Priority 2");
			return MathUtils.random.nextInt(priorityArray.length - 2);
		case 3:
		case 19:
		case 27:
		case 37:
		case 43:
		case 59:
		case 66:
		case 71:
		case 81:
		case 97://10%
			System.out.println("Priority 3");
			return MathUtils.random.nextInt(priorityArray.length - 4);
		case 7:
		case 17:
		case 25:
		case 26:
		case 36:
		case 38:
		case 47:
		case 55:
		case 56:
		case 57:
		case 65:
		case 76:
		case 77:
		case 86:
		case 96://15%
			System.out.println("Priority 4");
			return MathUtils.random.nextInt(priorityArray.length - 6);
		default:
			System.out.println("Priority 5");
			return MathUtils.random.nextInt(priorityArray.length - 8);
		}
	}
	
	/**
	 * Rotates to an absolute target over 5 s. The callback acts only on COMPLETE, so spins and
	 * balance change only after the wheel stops.
	 */
	private void spinWheel(float changeRotation){
		Timeline
		.createParallel()
		.push(Tween.to(wheel, SpriteAccessor.ROTATION, 5f)
				.target(wheel.getRotation() + changeRotation))
				.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(type == TweenCallback.COMPLETE){
							DataStore.getInstance().decreaseSpins();
							screen.updateBalance(moneyArr[indexCame]);
							gain = moneyArr[indexCame];
						}
					}
				});
	}

	/**
	 * An open congrats popup takes the touch and closes. Otherwise a hit on the button marks a
	 * press, and a touch outside the wheel's bounds closes the dialog.
	 */
	public void handleTouch(Vector3 touchPos) {
		System.out.println("FreeSpinPop.handleTouch()");
		if(congratsPop != null)
			congratsPop.cancel();
		else{
			if(spinButton.contains(touchPos))
				spinButton.setClicked();
			else if(!wheel.getBoundingRectangle().contains(touchPos.x, touchPos.y))
				cancel();
		}
	}
	
	@Override
	public void disposeFonts() {
		
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onVideoStarted() {
		
	}

	@Override
	public void onVideoCompleted(String status, boolean wasFullyViewed) {
		increaseSpins();
	}

	private void increaseSpins(){
		DataStore.getInstance().increaseSpins();
	}

	@Override
	public void onChipsPurchased(long chipsPurchased) {
	}

	@Override
	public void onSpinPurchased() {
		increaseSpins();
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	/**
	 * Closes the congrats popup if one is open, otherwise the wheel dialog.
	 */
	public void handleExit() {
		if(congratsPop != null)
			congratsPop.cancel();
		else
			cancel();
	}
	
}
