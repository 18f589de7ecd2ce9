/*
 * Runs the libGDX game and acts as the game-side AndInterface. create() prepares sound, tweening,
 * the loading screen, Facebook and the daily free spin, then starts push messaging if a provider
 * was set. Most interface calls go straight to the host passed to the constructor; Facebook login
 * and invites are handled here and report back through listeners. downloadSprite and setRequest
 * wrap libGDX HTTP calls and hand sprites or strings to callbacks, which receive null on failure.
 * create() must run before any Facebook call, because it is what installs gdxFacebook.
 */
package com.talsavo.teenpatti1;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.talsavo.teenpatti1.interfaces.AndInterface;
import com.talsavo.teenpatti1.interfaces.FBInviteListener;
import com.talsavo.teenpatti1.interfaces.FbBmpData;
import com.talsavo.teenpatti1.interfaces.InappListener;
import com.talsavo.teenpatti1.interfaces.LoginListener;
import com.talsavo.teenpatti1.interfaces.OnResponseListener;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;
import com.talsavo.teenpatti1.screens.LoadingScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import de.golfgl.gdxpushmessages.IPushMessageListener;
import de.golfgl.gdxpushmessages.IPushMessageProvider;
import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGameRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.GameRequestResult;
import de.tomgrill.gdxfacebook.core.JsonResult;
import de.tomgrill.gdxfacebook.core.SignInMode;
import de.tomgrill.gdxfacebook.core.SignInResult;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Casino extends Game implements AndInterface,IPushMessageListener{
    GDXFacebook gdxFacebook;
    /**
     * The platform host; every forwarding method below calls it without a null check.
     */
    private AndInterface game;
    /**
     * Saved by loginFacebook and read when the profile request succeeds, so only the most recent
     * caller receives onLogin.
     */
    private LoginListener loginListener;
    private Array<String> permissionsPublish = new Array<String>();
    private Array<String> permissionsRead = new Array<String>();
    private FBInviteListener inviteListener;

    public Casino(AndInterface game) {
        this.game = game;
    }

    @Override
    public void create() {
        // The back key goes to the game instead of finishing the activity, so screens must handle
        // it themselves.
        Gdx.input.setCatchBackKey(true);
        // The result is discarded; the call only makes sure the sound singleton exists before the
        // first screen loads.
        CasinoSound.getInstance();
        // Registered before any screen is shown, so tweens that target a Sprite can find
        // SpriteAccessor.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        setScreen(new LoadingScreen(this));
        // Read permissions requested at sign-in by loginWithReadPermissions.
        permissionsRead.add("email");
        permissionsRead.add("public_profile");
        permissionsRead.add("user_friends");
        permissionsPublish.add("publish_actions");
        // gdxFacebook is installed only here; loginFacebook or invite called before create() would
        // find it null.
        gdxFacebook = GDXFacebookSystem.install(new MyFacebookConfig());
        // A spin is granted only when more than Timer.ONE_DAY has passed since lastPlayed and the
        // player holds none. lastPlayed is then refreshed on every launch that ends with spins
        // available. For example, a player who keeps an unused spin and relaunches daily keeps
        // pushing lastPlayed forward, while a player at zero spins keeps the old stamp until the
        // grant.
        if ((Timer.getCurrentTime() - DataStore.getInstance().getLastPlayed()) > Timer.ONE_DAY && DataStore.getInstance().getSpins() <= 0) {
            DataStore.getInstance().increaseSpins();
        }
        if (DataStore.getInstance().getSpins() > 0) {
            DataStore.getInstance().setLastPlayed(Timer.getCurrentTime());
        }
        // pushMessageProvider must be assigned before create() runs, otherwise initService is
        // skipped for this run.
        if (pushMessageProvider != null)
            pushMessageProvider.initService(this);

    }

    /**
     * Same as downloadSprite, with the arguments in the opposite order.
     */
    public void getImage(final FbBmpData onDownloaded, String fbUrl) {
        downloadSprite(fbUrl, onDownloaded);
    }

    public void downloadSprite(String url, final FbBmpData onDownloaded) {
        // A null or empty url returns at once without calling onDownloaded.
        if (url == null || url.length() == 0)
            return;
        Net.HttpRequest httpGet = new Net.HttpRequest("GET");
        httpGet.setUrl(url);
        httpGet.setContent(null);
        Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().getStatusCode();
                // Only 301 and 302 trigger one follow-up request to the Location header. Other 3xx
                // codes, such as 307, fall to the error branch and yield null.
                if (status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_MOVED_TEMP) {
                    // Follow the redirect once
                    String newUrl = httpResponse.getHeader("Location");
                    Net.HttpRequest httpGet = new Net.HttpRequest("GET");
                    httpGet.setUrl(newUrl);
                    httpGet.setContent(null);
                    Gdx.net.sendHttpRequest(httpGet, new Net.HttpResponseListener() {
                        @Override
                        public void handleHttpResponse(Net.HttpResponse httpResponse) {
                            int status = httpResponse
                                    .getStatus().getStatusCode();
                            // Only a 200 from the redirect target produces a sprite; a further
                            // redirect from that target is not followed.
                            if (status == HttpURLConnection.HTTP_OK) {
                                // Handle content
                                final byte[] rawImageBytes = httpResponse.getResult();
                                // The HTTP listener runs off the render thread and a Texture needs
                                // the GL context, so decoding and upload are posted to the render
                                // thread.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        Pixmap pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
                                        final Sprite sprite = new Sprite(new Texture(pixmap));
                                        // The pixmap can be disposed right after the Texture is
                                        // built, because the texture has already uploaded its own
                                        // copy.
                                        pixmap.dispose();
                                        if (onDownloaded != null) {
                                            onDownloaded.onComplete(sprite);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void failed(Throwable t) {
                            System.out.println("Failed to perform the HTTP Request: " + t.getMessage());
                            if (onDownloaded != null) {
                                // Failure and cancel report null, so onComplete implementations
                                // must handle a missing sprite.
                                onDownloaded.onComplete(null);
                            }
                        }

                        @Override
                        public void cancelled() {
                            System.out.println("HTTP request cancelled");
                            if (onDownloaded != null) {
                                onDownloaded.onComplete(null);
                            }
                        }
                    });
                } else if (status != HttpURLConnection.HTTP_OK) {
                    System.out.println("An error ocurred since statusCode is not OK");
                    if (onDownloaded != null) {
                        onDownloaded.onComplete(null);
                    }
                } else {
                    // Handle content
                    final byte[] rawImageBytes = httpResponse.getResult();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Pixmap pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
                            final Sprite sprite = new Sprite(new Texture(pixmap));
                            pixmap.dispose();
                            if (onDownloaded != null) {
                                onDownloaded.onComplete(sprite);
                            }
                        }
                    });
                }
            }

            @Override
            public void failed(Throwable t) {
                System.out.println("Failed to perform the HTTP Request: " + t.getMessage());
                if (onDownloaded != null) {
                    onDownloaded.onComplete(null);
                }
            }

            @Override
            public void cancelled() {
                System.out.println("HTTP request cancelled");
                if (onDownloaded != null) {
                    onDownloaded.onComplete(null);
                }
            }
        });
    }


    public void setRequest(HashMap<String, String> pairs, String url, final OnResponseListener responseListener) {
        PostJsonDesk postJsonDesk = new PostJsonDesk(url);
        JSONObject obj = new JSONObject();
        try {
            // Every pair becomes a string-valued JSON field. If put throws, the remaining keys are
            // skipped, but the partial object is still sent.
            for (String key : pairs.keySet()) {
                obj.put(key, pairs.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsonDesk.execute(obj, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                System.out.println("Poker.setRequest(...).new HttpResponseListener() {...}.handleHttpResponse()");
                // The body is passed on whatever the status code, so an error page reaches
                // onResponse as text; failure and cancel pass null. responseListener is called
                // without a null check and must be non-null.
                responseListener.onResponse(httpResponse.getResultAsString());
            }

            @Override
            public void failed(Throwable t) {
                System.out.println("Poker.setRequest(...).new HttpResponseListener() {...}.failed()");
                responseListener.onResponse(null);

            }

            @Override
            public void cancelled() {
                System.out.println("Poker.setRequest(...).new HttpResponseListener() {...}.cancelled()");
                responseListener.onResponse(null);
            }
        });
    }

    /**
     * From here on, the AndInterface methods other than loginFacebook and invite pass straight to
     * the host.
     */
    @Override
    public long getCRCCode() {
        return game.getCRCCode();
    }

    @Override
    public int getVersionCode() {
        return game.getVersionCode();
    }

    @Override
    public void openApp(String url) {
        game.openApp(url);
    }

    @Override
    public void loginFacebook(LoginListener loginListener) {
        // Not forwarded to the host: login runs through gdxFacebook here, and the listener is kept
        // until the profile request answers.
        this.loginListener=loginListener;
        loginWithReadPermissions();
    }
    private void loginWithReadPermissions() {
        // On success the profile is fetched next. An error or technical failure signs out, and a
        // cancel does nothing; loginListener is told in none of these three cases.
        gdxFacebook.signIn(SignInMode.READ, permissionsRead, new GDXFacebookCallback<SignInResult>() {
            @Override
            public void onSuccess(SignInResult result) {
                System.out.println("SIGN IN (read permissions): User signed in successfully.");
                gainMoreUserInfo();
            }

            @Override
            public void onCancel() {
                System.out.println("SIGN IN (read permissions): User canceled login process");
            }

            @Override
            public void onError(GDXFacebookError error) {
                System.out.println("SIGN IN (read permissions): Error login: " + error.getErrorMessage());
                logout();
            }

            @Override
            public void onFail(Throwable t) {
                System.out.println("SIGN IN (read permissions): Technical error occured:");
                logout();
                t.printStackTrace();
            }
        });
    }
    private void gainMoreUserInfo ()
    {
        // Queries the graph node me with the current token and hands onLogin the id first, then
        // the name. Cancel, fail and error are ignored.
        gdxFacebook.newGraphRequest(new GDXFacebookGraphRequest().setNode("me").useCurrentAccessToken(), new GDXFacebookCallback<JsonResult>() {
            @Override
            public void onSuccess(JsonResult jsonResult) {
                JsonValue jsonValue = jsonResult.getJsonValue();
                String name = jsonValue.getString("name");
                String id = jsonValue.getString("id");
                if (loginListener!=null)
                    loginListener.onLogin(id,name);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {
            }

            @Override
            public void onError(GDXFacebookError error) {
            }
        });

    }
    private void logout ()
    {
        gdxFacebook.signOut();

    }

    @Override
    public String getGmailIds() {
        return game.getGmailIds();
    }

    @Override
    public String getMachineId() {
        return game.getMachineId();
    }

    @Override
    public void setVideoCallbackListener(WatchVideoListener videoListener) {
        game.setVideoCallbackListener(videoListener);
    }

    @Override
    public void playAd(WatchVideoListener watchVideoListener) {
        game.playAd(watchVideoListener);
    }

    @Override
    public void invite(final FBInviteListener inviteListener) {
        this.inviteListener=inviteListener;
    final GDXFacebookGameRequest gameRequest = new GDXFacebookGameRequest();
        gameRequest.setMessage("come play with me");

        gdxFacebook.gameRequest(gameRequest, new GDXFacebookCallback<GameRequestResult>() {
            @Override
            public void onSuccess(GameRequestResult gameRequestResult) {
                // Reports how many recipients were chosen; cancel, fail and error send nothing to
                // the listener.
                if (inviteListener!=null)
                    inviteListener.numOfInvitationSent( gameRequestResult.getRecipients().size);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }

            @Override
            public void onError(GDXFacebookError error) {
                System.out.println(error.getErrorMessage());
            }
        });
    }

    @Override
    public boolean canShowVideo() {
        return game.canShowVideo();
    }


    @Override
    public void buySpin(InappListener inappListener) {
        game.buySpin(inappListener);
    }

    @Override
    public void buy50K(InappListener inappListener) {
        game.buy50K(inappListener);
    }

    @Override
    public void buy200K(InappListener inappListener) {
        game.buy200K(inappListener);
    }

    @Override
    public void buy1M(InappListener inappListener) {
        game.buy1M(inappListener);
    }

    @Override
    public void buy2M(InappListener inappListener) {
        game.buy2M(inappListener);
    }

    @Override
    public void buy20M(InappListener inappListener) {
        game.buy20M(inappListener);
    }

    @Override
    public void buy200M(InappListener inappListener) {
        game.buy200M(inappListener);
    }

    @Override
    public void buy1B(InappListener inappListener) {
        game.buy1B(inappListener);
    }

    /**
     * Forwarded unchanged; the host's buy5B fixes the chip amount.
     */
    @Override
    public void buy5B(InappListener inappListener) {
        game.buy5B(inappListener);
    }

    @Override
    public void takeFeedback() {
        game.takeFeedback();
    }

    @Override
    public void shareApp() {
        game.shareApp();
    }

    @Override
    public void vibrate() {
        game.vibrate();
    }

    @Override
    public boolean isInterstitialLoaded() {
        return game.isInterstitialLoaded();
    }

    @Override
    public void showInterstitial() {
        game.showInterstitial();
    }

    @Override
    public void showAds() {
        game.showAds();
    }

    @Override
    public void hideAds() {
        game.hideAds();
    }

    @Override
    public void onPushMessageArrived(String payload)
    {
        // Posted to the render thread, so openApp runs on the same thread as other game calls.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run()
            {
                if (payload.contains("https://")) {
                    openApp(payload);
                }

            }
        });
    }

    @Override
    public void onRegistrationTokenRetrieved(String s) {

    }

    /**
     * Public so it can be assigned from outside; create() calls initService only when it is
     * non-null at that moment.
     */
    public IPushMessageProvider pushMessageProvider;

}
