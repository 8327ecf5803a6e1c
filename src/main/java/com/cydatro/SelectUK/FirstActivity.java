/*
 * Plays one fixed internet audio stream through a single MediaPlayer and fills the home screen
 * with the current and upcoming show fetched from a server. onCreate wires the views, takes audio
 * focus and calls getData. getData posts a Volley form request whose JSON reply sets the show
 * labels and the two image URLs, after which loadNowPlayingImage and loadNextDJImage fetch the
 * bitmaps. The listen button calls startStream, which switches between preparing the stream
 * asynchronously and stopping and resetting the player. onCompletion and onAudioFocusChange reset
 * the same player too, so each restart goes back through setDataSource and prepareAsync, and
 * resumeOnFocusGain records whether playback was running when focus was briefly lost.
 */
package com.cydatro.SelectUK;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FirstActivity extends Activity implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

	/**
	 * One player serves every session; stop, completion and focus loss reset it to the idle state,
	 * which is why startStream sets the data source again each time, and onDestroy releases it.
	 */
	MediaPlayer mp=new MediaPlayer();
	TextView nowPlayingDjLabel;
	TextView nowPlayingDjTimes;
	CircleImageView nowPlayingDjImage;
	ImageView mainImage;
	CircleImageView nextDjImage;
	Notification notification;
	NotificationManager mNotificationManager;
	AudioManager audioManager;
	private static final String TAG = "MediaPlayerDemo";
	/**
	 * Both image URLs stay empty until getData's JSON reply stores them, and only the load methods
	 * read them.
	 */
	String nowPlayingUrl = "";
	String nextDjUrl = "";
	/**
	 * Set on a transient focus loss to whether the stream was playing at that moment and cleared
	 * by every startStream call, so a focus gain restarts only a stream that was interrupted.
	 */
	boolean resumeOnFocusGain;
	
	RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
			   Animation.RELATIVE_TO_SELF, 0.5f,
			   Animation.RELATIVE_TO_SELF, 0.5f);
	
	RotateAnimation stopAnimation = new RotateAnimation(0f, 0f,
			   Animation.RELATIVE_TO_SELF, 0.5f,
			   Animation.RELATIVE_TO_SELF, 0.5f);
	
	
	private static final String JSON_URL = "http://radio-station.example/wp-admin/admin-ajax.php?action=show-time-curd&crud-action=read&read-type=current";
	
		 
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_1);
	        
			ImageButton listenButton = (ImageButton) findViewById(R.id.imageButton1);
			
			// Resize the buttons to match the device DPI
			int height = listenButton.getHeight();
			listenButton.setMinimumWidth(height);
			listenButton.setMinimumWidth(height);

			// Get the NotificationManager
			mNotificationManager =
			        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			 // Requests lasting focus on the music stream before any playback; this activity is
			 // the listener, so later focus changes arrive in onAudioFocusChange.
			 audioManager.requestAudioFocus(this,
			 AudioManager.STREAM_MUSIC,
			 AudioManager.AUDIOFOCUS_GAIN);

			nowPlayingDjLabel = (TextView) findViewById(R.id.textView);
			nowPlayingDjTimes = (TextView) findViewById(R.id.textView2);
			nowPlayingDjImage = (CircleImageView) findViewById(R.id.imageView);
			nextDjImage = (CircleImageView) findViewById(R.id.imageView1);
			// The labels and images fill in later, when the Volley reply is delivered on the main
			// thread.
			getData();
		}
		
		
		
		/**
		 * Switches playback from the listen button and is also called with a null view from
		 * onAudioFocusChange; the view argument is not read. When the player is not playing it
		 * sets the stream source, attaches listeners and prepares asynchronously, and sound starts
		 * only in the prepared callback. When it is playing it stops, resets and cancels
		 * notification id 1.
		 */
		public void startStream(View view) 
		
	    {
	        final ImageButton listenButton = (ImageButton) findViewById(R.id.imageButton1);
	        // Cleared on every manual start or stop, so a later focus gain cannot undo the user's
	        // choice.
	        resumeOnFocusGain = false;
	         	         
	        // The pause icon shows before preparation finishes; the catch around prepareAsync
	        // turns it back to play if preparation cannot start.
	        listenButton.setImageResource(R.drawable.pause_button);
	        if (!mp.isPlaying())
	        {
	        	mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		         try 
		         {
					// setDataSource needs the idle state. Its exceptions are only printed, so
					// after a failure the player stays idle and prepareAsync below throws
					// IllegalStateException, which resets the player and restores the play icon.
					mp.setDataSource("http://streaming05.liveboxstream.uk:8047");
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		         mp.setOnBufferingUpdateListener(this);
			        mp.setOnCompletionListener(this);
		         try 
		         {
	        		
					// Returns at once; the stream buffers in the background and the prepared
					// listener fires when it is ready.
					mp.prepareAsync();
				}
		         catch (IllegalStateException e) 
		         {
					e.printStackTrace();
					// Puts the player back to idle so the next tap can set the data source again.
					mp.reset();
					listenButton.setImageResource(R.drawable.play_button);
				}
		         // Starts playback once preparation completes and sets the pause icon again.
		         mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
		         {

			         @Override
			         public void onPrepared(MediaPlayer player){
				   		final ImageButton listenButton = (ImageButton) findViewById(R.id.imageButton1);
			    		
			        	 	// this will be called to play the media file
			        	 	
				             player.start();
				         // Set the icon to pause
					        listenButton.setImageResource(R.drawable.pause_button);
			         }
		         });
	        } 
	        else 
	        {
	            // A stopped player cannot take a new data source, so reset returns it to idle for
	            // the next startStream call.
	            mp.stop();
	            mp.reset();
	            // Set the icon to play
	            listenButton.setImageResource(R.drawable.play_button);
	    		mNotificationManager.cancel(1);
	        }
	    }


		
			public void onPrepared(MediaPlayer player) {
			   		final ImageButton listenButton = (ImageButton) findViewById(R.id.imageButton1);
		    		
		        	 	// this will be called to play the media file
		        	 	
			             player.start();
			         // Set the icon to pause
				        listenButton.setImageResource(R.drawable.pause_button);
		         }
		
		@Override
	    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	        // percent is the share of the content buffered so far, from 0 to 100.
	        Log.d(TAG, "onBufferingUpdate percent:" + percent);

	    }

	    @Override
	    public void onCompletion(MediaPlayer arg0) {
	        Log.d(TAG, "onCompletion called");
			// When the stream ends, the play icon comes back and the player is reset, so the next
			// tap prepares from scratch.
			final ImageButton listenButton = (ImageButton) findViewById(R.id.imageButton1);

	        listenButton.setImageResource(R.drawable.play_button);
	        mp.reset();

	    }

	 
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			
			 // Back opens the home screen; the event is then still passed to the superclass, for
			 // back as for every other key.
			 if (keyCode == KeyEvent.KEYCODE_BACK) 
			 {
				 Intent i = new Intent();
			    i.setAction(Intent.ACTION_MAIN);
			    i.addCategory(Intent.CATEGORY_HOME);
			    startActivity(i);
			 }
			 
			    return super.onKeyDown(keyCode, event);
			}
		
		@Override
		protected void onResume() 
		{
			super.onResume();
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			}

		@Override
		protected void onDestroy() 
		{
			super.onDestroy();
			// Releasing the player and abandoning focus together stop any further playback and
			// focus callbacks for this activity.
			mp.release();
			audioManager.abandonAudioFocus(this);
		}



		@Override
		public void onAudioFocusChange(int focusChange)
		{
			switch (focusChange){
		    // On regaining focus the stream restarts only if it was playing at a transient loss;
		    // full volume is then restored in case the player was ducked.
		    case AudioManager.AUDIOFOCUS_GAIN:
		        // resume playback
		        if (mp == null) startStream(null);
		        else if (resumeOnFocusGain) startStream(null);
		        mp.setVolume(1.0f, 1.0f);
		        break;

		    case AudioManager.AUDIOFOCUS_LOSS:
		        // Lost focus for an unbounded amount of time: stop playback and reset the media player
		        if (mp.isPlaying()) mp.stop();
		        // A permanent loss leaves resumeOnFocusGain as it was and only stops and resets
		        // the player.
		        mp.reset();
		        break;

		    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		        // Lost focus for a short time: stop playback and reset the media player, to start it again on gain
		        resumeOnFocusGain = mp.isPlaying();
		        if (mp.isPlaying()) mp.stop();
		        mp.reset();
		        break;

		    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
		        // Lost focus for a short time, but it's ok to keep playing
		        // at an attenuated level
		        if (mp.isPlaying()) mp.setVolume(0.1f, 0.1f);
		        break;
		    }
			
		}
		

		 /**
		  * Posts form fields to the server and expects a JSON object whose current-show and
		  * upcoming-show entries each hold showName, startClock, endClock and imageURL;
		  * current-show also holds dayOfTheWeek. A missing key throws JSONException, which is
		  * logged and stops the update at that point, so labels already set stay set and no images
		  * load.
		  */
		 public void getData() 
		 {        

	       StringRequest request = new StringRequest(Request.Method.POST, "http://radio-station.example/wp-admin/admin-ajax.php", new Response.Listener<String>() {
	    	    @Override
	    	    public void onResponse(String response) 
	    	    {
	    	        try 
	    			 {
	    	        	JSONObject resp = new JSONObject(response);
	    			
					        //Now playing
					        JSONObject currentShow = resp.getJSONObject("current-show");

							String nowDay = currentShow.getString("dayOfTheWeek");
							Log.e("Day = ", nowDay);
							
							
							nowPlayingUrl = currentShow.getString("imageURL");

	    					String dj = currentShow.getString("showName");
	    					// Removes the text "amp;", so an escaped name such as "Rock &amp;
	    					// Roll" shows as "Rock & Roll"; any other "amp;" in a name is removed
	    					// as well.
	    					dj = dj.replace("amp;", "");
	    					nowPlayingDjLabel.setText(dj);
	    					
	    					String s = currentShow.getString("startClock") ;
	    					String f = currentShow.getString("endClock");

	    					// For example, dayOfTheWeek "Monday", startClock "20:00" and endClock
	    					// "22:00" give "Now Playing: Monday 20:00 - 22:00".
	    					nowPlayingDjTimes.setText("Now Playing: " + nowDay + " " + s + " - " + f);
	    					
					        //Next Show
	    					JSONObject nextShow = resp.getJSONObject("upcoming-show");
	    					
	    					String nextShowName = nextShow.getString("showName");
	    					nextShowName = nextShowName.replace("amp;", "");
	    					
	    					String nextShowTimes = nextShow.getString("startClock") + " - "+ nextShow.getString("endClock");
	    					
	    					nextDjUrl = nextShow.getString("imageURL");

					        Log.e("response:", response);
					        // Both image requests are queued only after every key has parsed.
					        loadNowPlayingImage();
	    	                loadNextDJImage();

						} 
	    			 catch (JSONException e) {
	    				    Log.e("error:", "error parsing json");
	    			 }     
	    	    }
	    	},  new Response.ErrorListener() {
	    	    @Override
	    	    public void onErrorResponse(VolleyError error) {
	    	        // networkResponse is null when no HTTP reply came back, for example on a
	    	        // timeout, so the body is decoded only when one exists.
	    	        NetworkResponse response = error.networkResponse;
	    	        if (response != null && response.data != null) {
	    	            int statusCode = response.statusCode;
	    	            String res;
	    	            try {
	    	                res = new String(response.data, "UTF-8");
	    	            } catch (UnsupportedEncodingException e1) {
	    	                // Couldn't properly decode data to string
	    	                e1.printStackTrace();
	    	                res = null;
	    	            }
	    	            trimMessage(res, "message");
	    	        }
	    	        error.printStackTrace();
	    	    }

	    	    // Reads the given key from a JSON error body, or null if it can't be parsed
	    	    public String trimMessage(String json, String key) {
	    	        try {
	    	            return new JSONObject(json).getString(key);
	    	        } catch (JSONException e) {
	    	            e.printStackTrace();
	    	            return null;
	    	        }
	    	    }
	    	}) {
	    	    @Override
	    	    protected Map<String, String> getParams() {
	    	        // Form fields sent in the POST body under the content type below; they carry
	    	        // the same action, crud-action and read-type values as the JSON_URL query.
	    	        Map<String, String> params = new HashMap<>();
	    	        params.put("action", "show-time-curd");
	    	        params.put("crud-action", "read");
	    	        params.put("read-type", "current");
	    	        return params;
	    	    }

	    	    @Override
	    	    public String getBodyContentType() {
	    	        return "application/x-www-form-urlencoded; charset=UTF-8";
	    	    }
	    	};

	    	// Goes onto the shared queue held by MySingleton; the listeners above run when the
	    	// reply or error arrives.
	    	MySingleton.getInstance(this).addToRequestQueue(request);
			 
		 }
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Called from getData only after nowPlayingUrl has been stored.
	 */
	public void loadNowPlayingImage()
	{
		loadImage(nowPlayingUrl, nowPlayingDjImage);
	}
	
	public void loadNextDJImage()
	{
		loadImage(nextDjUrl, nextDjImage);
	}

	/**
	 * Fetches a bitmap on the shared queue and sets it on the given view when it arrives. A
	 * maximum width and height of 0 ask Volley for the full-size image, decoded as RGB_565 (no
	 * alpha, two bytes per pixel). With a null error listener, a failed download leaves the view
	 * as it was.
	 */
	private void loadImage(String url, final ImageView view)
	{
		MySingleton.getInstance(this).addToRequestQueue(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				view.setImageBitmap(bitmap);
			}
		}, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
	}
	
	public void getData2() 
	 {        

        new Thread() {
            @Override
            public void run() {
            }
		 }.start();   
	 }

}
