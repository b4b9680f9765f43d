/*
 * Runs a text search over the Ayat table and shows the matches grouped by surat in an expandable
 * list. onStart calls isiresult, which reads the query from the current intent and fills the
 * shared listDataHeader and listDataChild fields. The adapter is then built from those fields and
 * every group is expanded. Tapping a verse opens detail_alquran with its surat and ayat numbers.
 * onNewIntent swaps the stored intent but only updates the label; the list is rebuilt at the next
 * onStart.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Result_detail extends Activity implements OnChildClickListener {
	
	ExpandableListView exp_result;
	TextView txt_result;
    CustomExpandableList_book adapter;
    List<listHeader> listDataHeader;
    HashMap<listHeader, List<listdetail>> listDataChild;
	
	SQLiteDatabase db;
	Cursor kursor_surat,kursor_ayat,kursor_detail,kursor_temp;
	String query,jml_surat,jml_ayat;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_detail);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        txt_result = (TextView)findViewById(R.id.txt_result);
        exp_result = (ExpandableListView)findViewById(R.id.expandableListView_book);
        
        exp_result.setOnChildClickListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	  // The intent is stored so that the getIntent call in isiresult reads the new query rather
	  // than the one the activity started with.
	  setIntent(intent); 
	  handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
           query = intent.getStringExtra(SearchManager.QUERY);
           txt_result.setText("Search Query: "+query);
        }
    }
	
	/**
	 * Collects the distinct surat numbers with a match in the chosen language column, teks or
	 * arab. Each surat's row becomes a header and its matching verses become that header's
	 * children. Any exception shows its message in a toast.
	 */
	private void isiresult(){
        String SURAT = null;
        
		listDataHeader = new ArrayList<listHeader>();
		listDataChild = new HashMap<listHeader, List<listdetail>>();
		
		try {
			Intent cari = getIntent();
			query = cari.getStringExtra(SearchManager.QUERY);
			// search term is passed as a bound argument, not spliced into the SQL
			String pattern = "%"+query+"%";
			db = SQLiteDatabase.openDatabase("data/data/" + getPackageName()
					+ "//databases/DBict", null, SQLiteDatabase.OPEN_READWRITE);

			String mode_bahasa = pengaturan_detail.getModeBahasa(this);
			String _bahasa;
			int bahasa = 3;
			// Only the first character of the setting is used, so the setting must not be empty;
			// an empty one throws and ends in the toast.
			char mode = mode_bahasa.charAt(0);
			switch (mode) {
			case '0':
				_bahasa = "indonesia";
				bahasa = 3;
				break;
			case '1':
				_bahasa = "Inggris";
				bahasa = 4;
				break;
			case '2':
				_bahasa = "german";
				bahasa = 5;
				break;
			case '3':
				_bahasa = "spain";
				bahasa = 6;
				break;
			case '4':
				_bahasa = "japan";
				bahasa = 7;
				break;
			case '5':
				_bahasa = "korea";
				bahasa = 8;
				break;
			case '6':
				_bahasa = "thailand";
				bahasa = 9;
				break;
				
			default:
				_bahasa = "indonesia";
				break;
			}
			
			listDataChild.clear();
			listDataHeader.clear();
			
			kursor_temp = db.rawQuery("SELECT DISTINCT(no_surat) FROM Ayat WHERE "+_bahasa+" LIKE ? or teks LIKE ? or arab LIKE ? ", new String[] { pattern, pattern, pattern });
			if(kursor_temp.moveToFirst()){
				Integer i = 0;
				do {
					String surat = kursor_temp.getString(0);
					kursor_surat = db.rawQuery("select * from surat where id ='"+surat+"'", null);
					if (kursor_surat.moveToFirst()) {
						 // SURAT holds the surat id from column 0, and the detail query uses it to
						 // limit verses to this surat.
						 SURAT = kursor_surat.getString(0);
						 String _nama = kursor_surat.getString(1);
						 
						 listDataHeader.add(new listHeader(SURAT,_nama));
					 }
					kursor_surat.close();
					
				List<listdetail> child = new ArrayList<listdetail>();
				kursor_detail = db.rawQuery("SELECT * FROM Ayat WHERE ("+_bahasa+" LIKE ? and no_surat = '"+SURAT+"') or (teks LIKE ? and no_surat = '"+SURAT+"') or (arab LIKE ? and no_surat = '"+SURAT+"') ", new String[] { pattern, pattern, pattern });
	    		   if (kursor_detail.moveToFirst()) {
	    			   do {
	    				   // Column 1 becomes the verse label, column 2 the Arabic text, and
	    				   // column bahasa the translation.
	    				   String _ayat = kursor_detail.getString(1);
	    				   String _arab = kursor_detail.getString(2);
	    				   String _trans = kursor_detail.getString(bahasa); 
	    				   child.add(new listdetail(_ayat, _arab , _trans));
	    			   } while (kursor_detail.moveToNext());
	    		   }
	    		   kursor_detail.close();
	    		   
					// The child list is keyed by the header object itself, so the adapter finds a
					// group's verses through its header.
					listDataChild.put(listDataHeader.get(i), child);
					i++;
				} while (kursor_temp.moveToNext());
			}
			// The number of distinct surat rows is the group count shown in the label.
			jml_surat = String.valueOf(kursor_temp.getCount());
			kursor_temp.close();
			
			// A separate query counts matching verses across all surat, which gives a label such
			// as "12 Ayat dalam 3 Surat".
			kursor_ayat = db.rawQuery("SELECT * FROM Ayat WHERE "+_bahasa+" LIKE ? or teks LIKE ? or arab LIKE ?", new String[] { pattern, pattern, pattern });
			jml_ayat = String.valueOf(kursor_ayat.getCount());
			kursor_ayat.close();
			db.close();
			
			txt_result.setText(jml_ayat+" Ayat dalam "+jml_surat+" Surat");
		} catch (Exception e) {
			Toast.makeText(this,
					e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This relies on the adapter that onStart has just set.
	 */
	private void expandAll() {
		int count = adapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			exp_result.expandGroup(i);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returning true for every item marks all menu selections as handled.
		return true;
	}	
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String su = listDataHeader.get(groupPosition).getNo().toString();
		TextView txt_no_ayat = (TextView)v.findViewById(R.id.txt_list_no_ayat);
				
		Integer surat = Integer.parseInt(su);
		Integer ayat;
		
		// For surat 1 the displayed verse number is lowered by one, so a label of 5 sends 4; other
		// surat send the label unchanged.
		if (surat == 1) {
			ayat = Integer.parseInt(txt_no_ayat.getText().toString()) - 1;
		} else {
			ayat = Integer.parseInt(txt_no_ayat.getText().toString());
		}
	
		System.out.println("surat "+surat);
		System.out.println("ayat "+ayat);
		Intent detail = new Intent(getApplicationContext(),
				detail_alquran.class);
		detail.putExtra("surat", String.valueOf(surat));
		// ayat is sent as an int extra, while surat is sent as a String.
		detail.putExtra("ayat", ayat);
		startActivity(detail);
		
		return false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// isiresult must run before the adapter is built, because the adapter takes the list
		// fields it fills. Because this runs on every start, returning to the screen queries the
		// database again.
		isiresult();
		adapter = new CustomExpandableList_book(this, listDataHeader, listDataChild);
		exp_result.setAdapter(adapter);
		expandAll();
		
	}
}
