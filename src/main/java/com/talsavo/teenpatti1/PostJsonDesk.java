/*
 * Sends a JSON object as the body of an HTTPS POST to a path on a fixed game server, and Gdx.net
 * delivers the response to the given listener asynchronously.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import org.json.JSONObject;

public class PostJsonDesk {
	private String desk;
	static final String ipAddress = "game-server.example";
	public PostJsonDesk(String desk)
	{
		this.desk = desk;
	}

	public void execute(JSONObject jsonObject, Net.HttpResponseListener listener)
	{
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		// desk is the URL path, and the request gives up after 5 seconds.
		httpRequest.setUrl("https://" + ipAddress+"/"+desk);
		httpRequest.setTimeOut(5000);
		httpRequest.setHeader("char-set", "UTF-8");
		httpRequest.setHeader("json", jsonObject.toString());
		httpRequest.setContent(jsonObject.toString());
		Gdx.net.sendHttpRequest(httpRequest, listener);
	}
}
