/*
 * Shows a searchable list of names read through DatabaseQuery.get_asmaul() and plays one bundled
 * audio track with a player bar that can be shown or hidden. onCreate sets up the list adapter,
 * the buttons and the MediaPlayer, and onCreateOptionsMenu keeps the menu so the sound item's icon
 * can be changed later. The sound menu item, the Play button and a row tap all share mp,
 * temp_sound and the bar's visibility. The menu item starts and stops playback together with the
 * bar, while a row tap puts everything back to the stopped state before it opens AsmaulHusna_det
 * for the tapped row. Leaving the screen pauses playback, and onDestroy releases the player.
 */
package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AsmaulHusna_list extends Activity implements SearchView.OnQueryTextListener,View.OnClickListener,MediaPlayer.OnCompletionListener,AdapterView.OnItemClickListener
{
	ActionBar actionBar;
	ListView ls_Asmaulhusna;
	CustomListViewAsmaulHusna adapter;
	EditText ed_cari;
	DatabaseQuery query;
	/**
	 * Filled from the database in onCreate and handed to the adapter, whose filter narrows what
	 * the list shows while the user searches.
	 */
	List<listAsmaulHusna> daftarAsmaulHusna=new ArrayList<listAsmaulHusna>();
	Dialog dialog;

	ImageButton bt_play,bt_next,bt_prev;
	LinearLayout lay_sound;
	Menu menu;
	SongHelper song;
	MediaPlayer mp;
	String PATH ;
	List<String> songlist = new ArrayList<String>();

	/**
	 * temp_sound is 0 while the bar is hidden and playback is stopped, and 1 after the sound menu
	 * item has shown the bar and started playback. temp_index holds the position of the last
	 * tapped row.
	 */
	Integer temp_sound=0,temp_index=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asmaulhusna);
		query=new DatabaseQuery(this);
		daftarAsmaulHusna=query.get_asmaul();
		dialog=new Dialog(this);
		song=new SongHelper(this);
		mp=new MediaPlayer();
		
		ls_Asmaulhusna=(ListView) findViewById(R.id.ls_asmaulhusna);
		// A cache colour hint of 0 (transparent) stops the list from painting a solid colour
		// behind its rows while it scrolls.
		ls_Asmaulhusna.setCacheColorHint(0);
		adapter=new CustomListViewAsmaulHusna(this, daftarAsmaulHusna);
		ls_Asmaulhusna.setAdapter(adapter);
		ls_Asmaulhusna.setOnItemClickListener(this);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		//audio
		bt_play=(ImageButton)findViewById(R.id.btnPlay);
		bt_play.setOnClickListener(this);
		
		bt_next=(ImageButton)findViewById(R.id.btnNext);
		bt_next.setOnClickListener(this);
		
		bt_prev=(ImageButton)findViewById(R.id.btnPrevious);
		bt_prev.setOnClickListener(this);
		
		// This replaces the player made above, which is released first. create() returns a
		// prepared player, so the first start() works without calling prepare().
		mp.release();
		mp = MediaPlayer.create(this,R.raw.asmaul_husna);   
		mp.setOnCompletionListener(this);
        
		lay_sound=(LinearLayout)findViewById(R.id.lay_sound);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_asma, menu);
	    SearchView searchView = (SearchView) menu.findItem(R.id.mas_search).getActionView();
	    searchView.setOnQueryTextListener(this);
		// Kept so that onOptionsItemSelected and onItemClick can change the icon of the menu item
		// at index 1, which both handlers treat as the sound item.
		this.menu=menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			back();
			break;
		
			
		case R.id.mas_sound:
			// The first press shows the bar, gives the list a weight of 1 so it shares the height
			// with the bar, starts playback and sets the state to 1. The next press stops
			// playback, hides the bar and sets the state back to 0.
			if(temp_sound==0)
			{				
				lay_sound.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1.0f);
				ls_Asmaulhusna.setLayoutParams(param);
				mp.start();
				menu.getItem(1).setIcon(R.drawable.indexsound_on);
				bt_play.setImageResource(R.drawable.btn_pause);
				temp_sound=1;				
			}
			else
			{			
				mp.stop();
			       
			    // stop() leaves the player in the Stopped state, where start() is not allowed.
			    // prepare() returns it to Prepared, so the next start() plays the track again from
			    // the beginning.
			    try {
			        mp.prepare();
			    } catch (IllegalStateException e) {
			        e.printStackTrace();
			    } catch (IOException e) {
			        e.printStackTrace();
			    }

				// INVISIBLE hides the bar but keeps its space in the layout, and the list goes
				// back to plain wrap-content height with no weight.
				lay_sound.setVisibility(View.INVISIBLE);
				LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ls_Asmaulhusna.setLayoutParams(param);
				menu.getItem(1).setIcon(R.drawable.indexsound_ready);
				bt_play.setImageResource(R.drawable.btn_play);
				temp_sound=0;
			}
			break;
			
		case R.id.mas_help:
			// The help dialog's neutral button has an empty listener, so pressing it only
			// dismisses the dialog.
			new AlertDialog.Builder(this)
			.setTitle("Info Aplikasi")
			.setMessage("Bagian Asmaul Husna \n \nMemiliki menu yaitu " +
					"\n\n[x]Pencarian yang berfungsi untuk mencari pada daftar surat yang ada."+
					" \n\n[x]Sound yang berfungsi untuk memainkan suara Asmaul Husna. ")
			.setIcon(R.drawable.logo)
			.setNeutralButton("OK", 
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface,int which)
				{
				}
			}
					)
					.show();
			break;
			
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Each change to the query filters the adapter's list again. Returning false lets the
		// SearchView carry out its default handling as well.
		adapter.getFilter().filter(newText);
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting adds nothing, because the list is already filtered on every text change.
		return false;
	}





	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btnPlay:
		{
			// Play switches between pausing and resuming the same track. The icon then shows the
			// action that the next press will take.
			if(mp.isPlaying())
	        {
	        	mp.pause();
	        	bt_play.setImageResource(R.drawable.btn_play);
	        }else
	        {	        	
	        	mp.start();
	        	bt_play.setImageResource(R.drawable.btn_pause);
	        }
			break;
		}

		}
	}

	/**
	 * Function on complete
	 * Updates the UI when playing done
	 * */
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		
		// After playback completes, the next start() plays the track from the beginning, so the
		// icon is reset to Play.
		bt_play.setImageResource(R.drawable.btn_play);
	}


	@Override
	protected void onPause() 
	{
		super.onPause();
		// Leaving the screen pauses the names; Play resumes them on return.
		if(mp.isPlaying())
		{
			mp.pause();
		}
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		// This uses the same guard as onPause. isPlaying() is false once playback is paused, so
		// the second pause is skipped.
		if(mp.isPlaying())
		{
			mp.pause();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// release() frees the player's resources, so mp must not be used after onDestroy.
		mp.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posisi, long rowId)
	{
		temp_index=posisi;

		// A stop only happens while playback is running. prepare() is then called in every case.
		// If the player is still in its Prepared or Paused state, prepare() throws
		// IllegalStateException, which is caught and printed.
		if(mp.isPlaying())
		{
			mp.stop();
		}
	       
	    try {
	        mp.prepare();
	    } catch (IllegalStateException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

		// Resets the bar, the list height, the sound icon, the Play icon and temp_sound to the
		// stopped state, as the second press of the sound item does.
		lay_sound.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ls_Asmaulhusna.setLayoutParams(param);
		menu.getItem(1).setIcon(R.drawable.indexsound_ready);
		bt_play.setImageResource(R.drawable.btn_play);
		temp_sound=0;


		Intent det_asma =new Intent(getApplicationContext(), AsmaulHusna_det.class);
		// The id is the number the tapped row shows, so it stays right while the list is filtered.
		String id=((TextView)view.findViewById(R.id.txt_asma_no)).getText().toString();
		det_asma.putExtra("id", id);
		startActivity(det_asma);
	}
	
	private void back()
	{
		Intent in= new Intent(getApplicationContext(),AndroMUS.class);
		// If AndroMUS is already in the task, CLEAR_TOP finishes the activities above it, this one
		// included, instead of adding another screen on top of this one.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}


}
