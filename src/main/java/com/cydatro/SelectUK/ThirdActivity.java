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
	static final String KEY_ID = "link"; 
	static final String KEY_NAME = "dj";
	static final String KEY_COST = "time"; 
	static final String KEY_DESC = "tempDay"; 	
	String xml = new String();
	
	SimpleAdapter mAdapter;
	ArrayList<HashMap<String, String>> mMenuItems = new ArrayList<HashMap<String, String>>();
	UpdateTask mUpdateTask;
	
 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);
		mAdapter = new SimpleAdapter(this, mMenuItems, R.layout.list_item, new String[] { KEY_NAME, KEY_COST, KEY_DESC, KEY_ID }, new int[] {R.id.name, R.id.cost, R.id.day, R.id.link });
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
                String djOpen = ((TextView) view.findViewById(R.id.name)).getText().toString();
	            String time = ((TextView) view.findViewById(R.id.cost)).getText().toString();
	            String tempDay = ((TextView) view.findViewById(R.id.link)).getText().toString();
                in.putExtra(KEY_NAME, djOpen);
                in.putExtra(KEY_COST, time);
                in.putExtra(KEY_ID, tempDay);             
                startActivity(in);              
               
            }
        });
 
        // Load the schedule in the background
		updateMenuItems();
	    Toast.makeText(this, "Updating, please wait", Toast.LENGTH_LONG).show();
    }
    
    private void updateMenuItems()
    {
		if ( mUpdateTask == null )
			{
				mUpdateTask  =  new UpdateTask();
				mUpdateTask.execute( new String[] { URL } );
			} 
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {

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
				XMLParser parser2 = new XMLParser();
				xml = parser2.getXmlFromUrl(urls[0]);
				return parser2;

        	 }
        	 catch (Exception e)
        	 {
	  			e.printStackTrace();
  				return null;
          	 }
		}

        @Override
        protected void onPostExecute(XMLParser parser2)
        {
        	if (parser2 == null) 
        	{
        		return;
        	}
        		
    		Document doc = parser2.getDomElement(xml); // getting DOM element
    		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
    		mMenuItems.clear();

    		// looping through all day nodes <day>
    		for (int i = 0; i < nl.getLength(); i++) 
    		{
    	
    			// creating new HashMap
    			HashMap<String, String> map = new HashMap<String, String>();
    			Element e = (Element) nl.item(i);
    			
    			// adding each child node to HashMap key => value
    			map.put(KEY_ID, parser2.getValue(e, KEY_ID));
    			map.put(KEY_NAME, parser2.getValue(e, KEY_NAME));
    			map.put(KEY_COST, parser2.getValue(e, KEY_COST));
    			map.put(KEY_DESC, parser2.getValue(e, KEY_DESC));

    			// adding HashList to ArrayList
    			mMenuItems.add(map);
    		}

    		
    		// Adding menuItems into ListView
    		mAdapter.notifyDataSetChanged();
			
        }//End of OnPostExecute
        
    }//End of Update Task class

}
