/*
 * Player entry built from server strings: it normalises the id, shortens the name, parses the
 * counts and fills several display stats with random values. setImage requests the avatar through
 * Casino. imageListener stores a clipped 120x120 sprite, and settingImage and imageSet tell
 * callers whether the load is in progress or done.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.talsavo.teenpatti1.interfaces.FbBmpData;

public class OnlinePlayers {
	public Sprite avatar;
	public String name,id,winPercentage;
	public final int won;
	public double points;
	public final int played;
	public int winStreak,highestHand;
	public Timer timer = new Timer(600,true);
	public boolean isUsed,imageSet;
	private final String link;
	public boolean settingImage;
	public OnlinePlayers(String id, String name, String link, String points, String played, String won) {
		this.id = id;
		// For an id such as "a,b", only the second part is kept.
		if(this.id.contains(","))
			this.id = this.id.split(",")[1];
		// Whole trailing words are dropped until the name fits in 15 characters, then any
		// remainder is cut; "Lucky Golden Tiger King" becomes "Lucky Golden".
		if(name.length()>15)
		{
			if(name.contains(" "))
			{
				while(name.contains(" ") && name.length()> 15)
					name = name.substring(0,name.lastIndexOf(" "));
			}
			if(name.length()>15)
				name = name.substring(0,15);
		}
		this.name = name;
		// A fixed placeholder token in the link is replaced with the normalised id.
		this.link = link.replace("ASHISH",this.id);
		// A non-numeric string throws NumberFormatException; points below 50 are replaced with a
		// random value from 50 to 549.
		this.points = Double.parseDouble(points);
		if(this.points<50)
			this.points = MathUtils.random.nextInt(500)+50;
		this.played = Integer.parseInt(played);
		this.won = Integer.parseInt(won);
		// A random value below 30 kept to one decimal place, so 12.3456 becomes "12.3".
		winPercentage = (""+(MathUtils.random.nextInt(30)+MathUtils.random.nextFloat()));
		if(winPercentage.substring(winPercentage.indexOf("."),winPercentage.length()).length()>2)
			winPercentage = winPercentage.substring(0,winPercentage.indexOf(".")+2);
		winStreak = MathUtils.random.nextInt(5);
		highestHand = MathUtils.random.nextInt(6)+1;
	}
	public void setImage(Casino casino)
	{
		if(id!=null)
		{
			System.out.println("Setting Image "+id);
			settingImage = true;
			casino.getImage(imageListener,link);
		}
	}


	private FbBmpData imageListener = new FbBmpData() {
		@Override
		public void onComplete(Sprite sprite) {
			if(sprite!=null)
			{
				try {
					sprite = CasinoStore.clip(sprite, -1);
					sprite.setSize(120, 120);
					sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
					avatar = sprite;
					System.out.println("---->>>>>>>>>>>>>>>>>>" + avatar + "<<<<<<<<<<<<<<<<-----");
					imageSet = true;
				}
				catch(Exception e)
				{
					settingImage = false;
					return;
				}
			}
			System.out.println("--------------------->>>>>>>>>>>>>>>>>>NULL<<<<<<<<<<<<<<<<---------------------");
			settingImage = false;
		}
	};
}
