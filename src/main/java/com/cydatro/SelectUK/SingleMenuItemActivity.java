/*
 * Shows one schedule entry's web page in a WebView. onCreate reads the URL from the link extra
 * that ThirdActivity sets on a row click, loads it with JavaScript enabled, and reports progress
 * in the window title bar and a loading label. goBack1 and goForward1 move through the WebView's
 * history.
 */
package com.cydatro.SelectUK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class SingleMenuItemActivity extends Activity implements View.OnClickListener {

	TextView loadingText;
   
    WebView mWebView1;
	// All static variables
	
	static final String KEY_LINK = "link"; 
	static final String KEY_NAME = "dj";
	static final String KEY_TIME = "time"; 
	static final String KEY_DAY = "tempDay"; 

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.single_list_item);
	    getWindow().setFeatureInt( Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON); 

	     mWebView1 = (WebView) findViewById( R.id.webView11 );

       loadingText = (TextView) this.findViewById(R.id.textview1);
		
	    final Activity MyActivity = this;
		
		// Getting intent data
		Intent mainIntent = getIntent();

		//Get the link from the previous intent
		String link = mainIntent.getStringExtra(KEY_LINK);


	    mWebView1.setWebChromeClient( new WebChromeClient() 
	    {
	        @Override
	        public void onProgressChanged( WebView view, int paramInt )
	        {
	            MyActivity.setTitle( "Loading..." );
	            // WebView progress runs from 0 to 100 and the window progress bar from 0 to 10000,
	            // hence the factor of 100; for example, 45 becomes 4500.
	            MyActivity.setProgress( paramInt * 100 );

	            if ( paramInt == 100 )
	            {
	                MyActivity.setTitle( R.string.app_name );
	            }

	        }

	    } );

	    mWebView1.getSettings().setJavaScriptEnabled(true);

        mWebView1.loadUrl(link);
        mWebView1.requestFocus(View.FOCUS_DOWN);

        mWebView1.setWebViewClient(new WebViewClient());     

		// This client is the one left in place: it shows the loading label when a page starts and
		// hides it when the page finishes.
		mWebView1.setWebViewClient(new WebViewClient() 
		{
			  @Override
			  public void onPageFinished(WebView view, String url)
			  {
	                loadingText.setVisibility(View.INVISIBLE);

			  }
			  
			  @Override
			  public void onPageStarted(WebView view, String url, Bitmap favicon)
			  {
	                loadingText.setVisibility(View.VISIBLE);
			  }
		});
		
	}
	
	@Override
	public void onClick(View v) 
	{
		
	}
	
	public void goBack1(View v) 
	{
	    // Back steps through page history only while the WebView has focus and has history;
	    // otherwise it closes the activity and returns to the list.
	    if(mWebView1.isFocused() && mWebView1.canGoBack()) 
	    {
	    	mWebView1.goBack();
	    }
	    else
	    {
	    	finish();
	    }

	}

	public void goForward1(View v) 
	{
	    // Does nothing when the WebView lacks focus or has no forward history.
	    if(mWebView1.isFocused() && mWebView1.canGoForward()) 
	    {
	    	mWebView1.goForward();
	    }
	}
	
	
	
}
