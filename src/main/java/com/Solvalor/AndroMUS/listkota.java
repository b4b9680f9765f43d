/*
 * Lists city names from DatabaseQuery.get_kota in a ListView, which a SearchView in the menu
 * filters as the user types. A tap passes the city to get_alldata_kota and closes the screen. A
 * long press offers Edit, which opens i_kota with status "0" and the name, or Hapus, which deletes
 * the city and reloads the list. tampil builds both query and adapter and runs in onStart, so the
 * list reloads after every return from i_kota, and the click handlers depend on it having run.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;

public class listkota extends Activity implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, AdapterView.OnItemLongClickListener{

	ListView daftar_kota;
	ArrayAdapter<String> adapter;
	EditText ed_cari_kota;
	ArrayList<String> item_kota;
	DatabaseQuery query;
	String temp_kota;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_kota);

		daftar_kota = (ListView)findViewById(R.id.ls_kota);
		daftar_kota.setCacheColorHint(0);
		daftar_kota.setOnItemClickListener(this);
		daftar_kota.setOnItemLongClickListener(this);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int posisi, long id) {

		// getItem reads from the adapter's filtered list, so the name matches the row shown even
		// while a search is active.
		temp_kota = adapter.getItem(posisi);
		query.get_alldata_kota(temp_kota);
		
		finish();
	}
	
	  //*****************************************************************************************************************************************************
      //Membuat Pilihan Menu
      //*****************************************************************************************************************************************************
	  public boolean onCreateOptionsMenu(Menu menu) {
	        //Memanggil_Menu
	    	MenuInflater inflate = getMenuInflater();
			inflate.inflate(R.menu.menu_lokasi,menu);

			SearchView searchView = (SearchView) menu.findItem(R.id.ml_search).getActionView();
			searchView.setOnQueryTextListener(this);
			
			return true;
		}
      
	  //*****************************************************************************************************************************************************
      //Membuat Operasi Apa Yang Terjadi Jika Salah Satu Menu Item diTekan.
      //*****************************************************************************************************************************************************		   	
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {		
			
			case R.id.ml_new:
				Intent baru = new Intent(getApplicationContext(),i_kota.class);
	  			 // Status "1" opens i_kota for a new city, whereas the edit path below sends "0"
	  			 // together with the name.
	  			 baru.putExtra("status","1");
	  			 startActivity(baru);
	  			
				break;
			}

			
			return true;
		}

		@Override
		public boolean onQueryTextChange(String query) {
			// Filters the current adapter only; tampil replaces the adapter, so an earlier filter
			// does not carry over to a reloaded list.
			adapter.getFilter().filter(query);
			
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Returning false lets the SearchView perform its default submit action.
			return false;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			temp_kota = adapter.getItem(position);
			list(temp_kota);
			// Consumed, so lifting the finger does not also choose the city.
			return true;
		}
		
		private void list(final String NamaKota){
			String [] items ={"Edit","Hapus"}; 

			AlertDialog.Builder me = new AlertDialog.Builder(this);
			me.setItems(items, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int item) {
					
					// Index 0 is Edit; any other index, here only 1, is Hapus.
					if(item == 0) {
			  			 
			  			 Intent baru = new Intent(getApplicationContext(),i_kota.class);
			  			 baru.putExtra("status","0");
			  			 baru.putExtra("kota",NamaKota);
			  			 startActivity(baru);
						
						
					}
					
					else {
						
						// Deletes by name and calls tampil at once, because onStart does not run
						// again while the dialog sits over this screen.
						query.hapus_kota(NamaKota);
						tampil();
					}
						
				}
			}).show();
		
		}

		@Override
		protected void onStart() {
			super.onStart();
			tampil();
		}
		
		private void tampil(){
			// Each call builds a new DatabaseQuery and a new adapter, replacing the previous ones.
			query = new DatabaseQuery(this);
			item_kota = query.get_kota();

			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,item_kota);
			
			daftar_kota.setAdapter(adapter);
		}
}
