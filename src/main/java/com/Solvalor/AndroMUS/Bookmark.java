/*
 * Lists bookmarked verses grouped by surah in an expandable list and lets the user open one or
 * delete one. Both onStart and isi() rebuild the whole list in three steps. First, isiresult reads
 * the distinct surah numbers from Bookmark. Next, it looks up each surah's header and the Arabic
 * text and translation of each bookmarked verse. Last, a new CustomExpandableList_book is set and
 * every group is expanded. A tap stores surat and ayat and opens detail_alquran. The delete menu
 * item and a long press both ask for confirmation first, then call opendb, hapus and isi in that
 * order, because hapus closes the database it uses.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Bookmark extends Activity  implements ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener
{
	CustomExpandableList_book adapter;
	ExpandableListView exp_bookmark;
	DatabaseQuery query;
	HashMap<listHeader, List<listdetail>>listDataChild;
	List<listHeader>listDataHeader;
	SQLiteDatabase db;
	Cursor kursor_temp,kursor_surat,kursor_ayat,kursor_detail;
	String nama_surat;
	
	/**
	 * surat and ayat hold the verse that was last tapped or long-pressed, and the pair 0 and 0
	 * means nothing is selected. For surah 1, ayat is stored one less than the number shown on
	 * screen.
	 */
	Integer surat=0,ayat=0,groupposisi;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		exp_bookmark=(ExpandableListView)findViewById(R.id.expandableListView_book);
		exp_bookmark.setOnChildClickListener(this);
		exp_bookmark.setOnItemLongClickListener(this);
	
	}
	private void expandAll() 
	{
		int count = adapter.getGroupCount();
		for (int i = 0; i < count; i++) 
		{
			exp_bookmark.expandGroup(i);
		}
	}
	
	public void opendb()
	{

		// Opens the DBict file under the app's databases folder for reading and writing. Both
		// hapus and isiresult close the database when they finish, so it must be opened again
		// before each use.
		db=SQLiteDatabase.openDatabase("data/data/"+getPackageName()+"//databases/DBict", null, 
				SQLiteDatabase.OPEN_READWRITE);
	}
	
	public void hapus(Integer no_sr,Integer no_vr)
	{
		// If the delete throws, the message is shown as a toast. The transaction then ends without
		// being marked successful, so the delete is rolled back. The database is closed in either
		// case.
		db.beginTransaction();
		try
		{
			db.execSQL("delete from Bookmark where no_surat ='"+no_sr+"' and no_ayat = '"+no_vr+"'");
			db.setTransactionSuccessful();
			Toast.makeText(Bookmark.this, "Data Telah Terhapus", Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			Toast.makeText(Bookmark.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		db.endTransaction();
		db.close();
	}
	
	private void isiresult()
	{
		listDataHeader=new ArrayList<listHeader>();
		listDataChild=new HashMap<listHeader, List<listdetail>>();
	
		try
		{
			opendb();
			// The first character of the language setting picks the Ayat column that holds the
			// translation. '0' to '6' map to columns 3 to 9, and any other character keeps column
			// 3. For example, '2' reads column 5.
			char mode=pengaturan_detail.getModeBahasa(this).charAt(0);
			int bahasa=3;
			switch(mode)
			{
			case '0':
			{
				bahasa=3;
				break;
			}
			case'1':
			{
				bahasa=4;
				break;
			}
			case '2':
			{
				bahasa=5;
				break;
			}
			case '3':
			{
				bahasa=6;
				break;
			}
			case '4':
			{
				bahasa=7;
				break;
			}
			case '5':
			{
				bahasa=8;
				break;
			}
			case '6':
			{
				bahasa=9;
				break;
			}
			}

			//mengosongkan data
			listDataChild.clear();
			listDataHeader.clear();
			
			
			//mencari no_surat pada bookmark
			kursor_temp=db.rawQuery(
					"SELECT DISTINCT(no_surat) FROM Bookmark ",null);
			
			// One header and one child list are built for each distinct surah number. An empty
			// Bookmark table leaves both collections empty, so the list shows no groups.
			if(kursor_temp.moveToFirst())
			{
				Integer i=0;
				do
				{
					String surat=kursor_temp.getString(0);
					
					//isi header
					kursor_surat = db.rawQuery("select * from surat "
							+ "where id ='" +surat+ "'", null);
					
					// The header is added only when the surah has a row in the surat table.
					if(kursor_surat.moveToFirst())
					{
						String _no = kursor_surat.getString(0);
				        String  _nama= kursor_surat.getString(1);
						
				        listDataHeader.add(new listHeader(_no, _nama));
					}
					kursor_surat.close();
					
					
					//isi child
					List <listdetail>child=new ArrayList<listdetail>();
					// Column 2 of a Bookmark row is read as the verse number. In Ayat, column 1 is
					// the verse number, column 2 is the Arabic text and column bahasa is the
					// translation.
					kursor_ayat=db.rawQuery("SELECT * FROM Bookmark " + 
							"where no_surat= '" +surat+ "'"+
							"order by no_ayat ASC", null);
					if(kursor_ayat.moveToFirst())
					{
						do
						{
							String ayat=kursor_ayat.getString(2);
							kursor_detail=db.rawQuery("SELECT * FROM Ayat WHERE no_surat = '" +surat
									+ "'  and no_ayat = '"+ayat+"'", null);
							if(kursor_detail.moveToFirst())
							{
								String _ayat=kursor_detail.getString(1);
						        String _arab= kursor_detail.getString(2);
						        String _trans= kursor_detail.getString(bahasa);
						        
						        
						        child.add(new listdetail(_ayat, _arab, _trans));
							}
							kursor_detail.close();
						}
						while(kursor_ayat.moveToNext());
					}
					kursor_ayat.close();
					
					// i goes up once for each surah number, so the header at index i belongs to
					// this surah only as long as every lookup in surat added a header.
					listDataChild.put(listDataHeader.get(i), child);
				    i++;
				    
				}while (kursor_temp.moveToNext());
			}

			kursor_temp.close();
			
			db.close();
			 
		} catch (Exception e)
		{
			// Any exception stops the build and shows its message as a toast. The lists keep
			// whatever entries were added before the failure.
			Toast.makeText(Bookmark.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}
	
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) 
	{
		groupposisi=groupPosition;
		String _no_surat=listDataHeader.get(groupPosition).getNo().toString();
		nama_surat=listDataHeader.get(groupPosition).getSurat().toString();
		TextView txt_no_ayat = (TextView) v.findViewById(R.id.txt_list_no_ayat);
		
		surat=Integer.parseInt(_no_surat);
		// For surah 1 the shown verse number is lowered by one before it is sent, and other surahs
		// send it unchanged. For example, tapping verse 3 sends ayat 2 in surah 1 but 3 in surah
		// 2.
		if(surat==1)
		{
			ayat=Integer.parseInt(txt_no_ayat.getText().toString())-1;
		}
		else
		{
			ayat=Integer.parseInt(txt_no_ayat.getText().toString());
		}
		
		
		
		System.out.println("surat "+surat);
		System.out.println("ayat "+ayat);
		
		Intent detail =new Intent(getApplicationContext(),detail_alquran.class);
		// surat is sent as a String extra and ayat as an Integer extra.
		detail.putExtra("surat", String.valueOf(surat));
		detail.putExtra("ayat",ayat);
		startActivity(detail);
		
		return false;
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		// The list is rebuilt each time the screen becomes visible, so bookmarks changed on other
		// screens appear when the user returns.
		isiresult();	
		adapter =new CustomExpandableList_book(this, listDataHeader, listDataChild);
		exp_bookmark.setAdapter(adapter);
		expandAll();
	}
	
	public void isi()
	{
		isiresult();	
		adapter =new CustomExpandableList_book(this, listDataHeader, listDataChild);
		exp_bookmark.setAdapter(adapter);
		expandAll();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_book, menu);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			finish();
			break;
		case R.id.mb_del:

			Integer i;
			
			// Undoes the surah 1 shift to get back the number stored in Bookmark. For example,
			// surat 1 with ayat 2 gives i = 3.
			if(surat==1)
			{
				
				i=ayat+1;
			}
			else
			{
				i=ayat;
			}
			
			// 0 and 0 is the unselected state, which holds at start and after each delete.
			if(surat==0&&i==0)
			{
				Toast.makeText(Bookmark.this, "Pilih Ayat yang Ingin DiHapus", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				
				AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
				alertDialog.setTitle("Bookmark ");
				alertDialog.setIcon(R.drawable.logo);
				alertDialog.setMessage("Apakah Anda Ingin Menghapus Tanda Di Surat "+nama_surat+" Ayat "+i+" ?");
				alertDialog.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						System.out.println("surat "+surat);
						System.out.println("ayat "+i);
						opendb();
						hapus(surat, i);
						// Clears the selection before isi() reloads the list, so the delete menu
						// asks for a new choice.
						surat=0;
						ayat=0;
						isi();
					}
				});
				
				alertDialog.setNegativeButton(getString(R.string.Batal), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				
				alertDialog.show();

			}
			
			break;

		default:
			break;
		}

		return true;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) 
	{
		boolean kembali=false;
		
		// id is the packed position of the pressed row. Only child rows open the delete dialog,
		// and group rows return false so their default long-press handling still runs.
		int itemType = ExpandableListView.getPackedPositionType(id);

		if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) 
		{
			int groupPosition = ExpandableListView.getPackedPositionGroup(id);
			
			String _no_surat=listDataHeader.get(groupPosition).getNo().toString();
			nama_surat=listDataHeader.get(groupPosition).getSurat().toString();
			TextView txt_no_ayat = (TextView) view.findViewById(R.id.txt_list_no_ayat);
			
			surat=Integer.parseInt(_no_surat);
			// The number shown goes straight to the delete. ayat keeps the surah 1 shift of
			// onChildClick, which the delete menu undoes.
			final Integer no_ayat=Integer.parseInt(txt_no_ayat.getText().toString());
			ayat=surat==1 ? no_ayat-1 : no_ayat;
			
			
			System.out.println("surat "+surat);
			System.out.println("ayat "+ayat);
			
			AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
			alertDialog.setTitle("Bookmark ");
			alertDialog.setIcon(R.drawable.logo);
			alertDialog.setMessage("Apakah Anda Ingin Menghapus Tanda Di Surat "+nama_surat+" Ayat "+no_ayat+" ?");
			alertDialog.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					System.out.println("surat "+surat);
					System.out.println("ayat "+no_ayat);
					opendb();
					hapus(surat, no_ayat);
					surat=0;
					ayat=0;
					isi();
				}
			});
			
			alertDialog.setNegativeButton(getString(R.string.Batal), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			
			alertDialog.show();
			// Returning true consumes the long press.
			kembali=true;

		}

		return kembali;
		
	}

}
