/*
 * Lists the weekly schedule read from an XML file on the server. onCreate binds mMenuItems to a
 * SimpleAdapter over list_item and starts one UpdateTask. The task downloads the XML into the xml
 * field on a background thread; onPostExecute then parses the day elements on the main thread,
 * rebuilds mMenuItems and notifies the adapter. Tapping a row reads the dj, time and link text
 * back out of that row's views and opens SingleMenuItemActivity with them as extras.
 */
package com.cydatro.SelectUK;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ThirdActivity extends ListActivity {
	 
	// All static variables
	static final String URL = "http://radio-station.example/schedule.xml";
	// // XML node keys
	static final String KEY_ITEM = "day"; // parent node
	static final String KEY_LINK = "link"; 
	static final String KEY_NAME = "dj";
	static final String KEY_TIME = "time"; 
	static final String KEY_DAY = "tempDay"; 	
	/**
	 * Written by doInBackground on the worker thread and read in onPostExecute, which AsyncTask
	 * runs after the background step finishes.
	 */
	String xml = new String();
	
	SimpleAdapter mAdapter;
	/**
	 * Backing list for mAdapter; it changes only in onPostExecute, on the main thread, before
	 * notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>> mMenuItems = new ArrayList<HashMap<String, String>>();
	UpdateTask mUpdateTask;
	
 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);
		// Keys and view ids pair up by position: dj to name, time to cost, tempDay to day, link to
		// link. The link has to sit in a row view because the click handler reads it back from
		// there.
		mAdapter = new SimpleAdapter(this, mMenuItems, R.layout.list_item, new String[] { KEY_NAME, KEY_TIME, KEY_DAY, KEY_LINK }, new int[] {R.id.name, R.id.cost, R.id.day, R.id.link });
		setListAdapter(mAdapter);
 
        final ListView lv = getListView();
        /**
         * Listening to single list item on click
         * */
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Starting the single menu item activity
                Intent in = new Intent(getApplicationContext(),
                        SingleMenuItemActivity.class);
                // The extras come from the text shown in the tapped row, not from mMenuItems.
                String dj = ((TextView) view.findViewById(R.id.name)).getText().toString();
	            String time = ((TextView) view.findViewById(R.id.cost)).getText().toString();
	            String link = ((TextView) view.findViewById(R.id.link)).getText().toString();
                in.putExtra(KEY_NAME, dj);
                in.putExtra(KEY_TIME, time);
                in.putExtra(KEY_LINK, link);             
                startActivity(in);              
               
            }
        });
 
        // Load the schedule in the background
		updateMenuItems();
	    Toast.makeText(this, "Updating, please wait", Toast.LENGTH_LONG).show();
    }
    
    private void updateMenuItems()
    {
		// The null check means at most one download per activity instance; mUpdateTask is never
		// cleared, so the schedule loads once.
		if ( mUpdateTask == null )
			{
				mUpdateTask  =  new UpdateTask();
				mUpdateTask.execute( new String[] { URL } );
			} 
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {

		 // Back opens the home screen and consumes the event, so this activity is not finished.
		 if (keyCode == KeyEvent.KEYCODE_BACK) 
		 {
			 Intent i = new Intent();
		    i.setAction(Intent.ACTION_MAIN);
		    i.addCategory(Intent.CATEGORY_HOME);
		    startActivity(i);
		    return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// Async task that uses URL to get data. You can parse it at AsyncTask.onPostExecute(..)
	private class UpdateTask extends AsyncTask<String, Void, XMLParser> 
	{
		@Override
		protected XMLParser doInBackground(String... urls) 
		{
        	 try
        	 {
				XMLParser parser = new XMLParser();
				// Any download failure is caught below and yields null, which onPostExecute
				// ignores, leaving the list empty.
				xml = parser.getXmlFromUrl(urls[0]);
				return parser;

        	 }
        	 catch (Exception e)
        	 {
	  			e.printStackTrace();
  				return null;
          	 }
		}

        @Override
        protected void onPostExecute(XMLParser parser)
        {
        	if (parser == null) 
        	{
        		return;
        	}
        		
    		Document doc = parser.getDomElement(xml); // getting DOM element
    		// Each <day> element becomes one row, built from its link, dj, time and tempDay
    		// children via parser.getValue.
    		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
    		// Clearing first keeps rows from being duplicated if the list is rebuilt.
    		mMenuItems.clear();

    		// looping through all day nodes <day>
    		for (int i = 0; i < nl.getLength(); i++) 
    		{
    	
    			// creating new HashMap
    			HashMap<String, String> map = new HashMap<String, String>();
    			Element e = (Element) nl.item(i);
    			
    			// adding each child node to HashMap key => value
    			map.put(KEY_LINK, parser.getValue(e, KEY_LINK));
    			map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
    			map.put(KEY_TIME, parser.getValue(e, KEY_TIME));
    			map.put(KEY_DAY, parser.getValue(e, KEY_DAY));

    			// adding HashList to ArrayList
    			mMenuItems.add(map);
    		}

    		
    		// Adding menuItems into ListView
    		mAdapter.notifyDataSetChanged();
			
        }//End of OnPostExecute
        
    }//End of Update Task class

}
