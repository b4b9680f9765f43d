/*
 * Adapts Asmaul Husna entries (number, name, Arabic text) to list rows, shows the Arabic text in a
 * font chosen in preferences, and filters the entries by name. daftarAsmaulHusna holds the rows
 * that are shown and counted, and filterData is a full copy that each query searches. The filter
 * computes a matching subset, and publishResults swaps it in and refreshes the list.
 */
package com.Solvalor.AndroMUS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class CustomListViewAsmaulHusna extends BaseAdapter{
	LayoutInflater inflater;
	ArrayList<listAsmaulHusna> filterData;
	Context context;

	List<listAsmaulHusna> daftarAsmaulHusna = new ArrayList<listAsmaulHusna>();
	public CustomListViewAsmaulHusna(Context context,List<listAsmaulHusna> daftarAsmaulHusna) {
		this.daftarAsmaulHusna.addAll(daftarAsmaulHusna);
		this.filterData = new ArrayList<listAsmaulHusna>();
		this.filterData.addAll(daftarAsmaulHusna);
		inflater =(LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept so that getView can read the "Arabic" preferences.
		this.context = context;
	}

	@Override
	public int getCount() {
		return daftarAsmaulHusna.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	TextView txt_no,txt_nama,txt_arab;
	Typeface arab;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		listAsmaulHusna asmaul= daftarAsmaulHusna.get(position);
		View vi = convertView;
		// Reuses the recycled row and inflates item_asmaulhusna only when none is given.
		if(convertView==null) 
			vi = inflater.inflate(R.layout.item_asmaulhusna,null);

		txt_no = (TextView) vi.findViewById(R.id.txt_asma_no);
		txt_nama = (TextView) vi.findViewById(R.id.txt_asma_nama);
		txt_arab= (TextView) vi.findViewById(R.id.txt_asma_arab);

		txt_no.setText(asmaul.getNo());
		txt_nama.setText(asmaul.getNama());
		txt_arab.setText(asmaul.getArab());
		try {
			// The font file name comes from the "Arabic" preferences key "Nama_font", falling back
			// to a bundled asset name, and the font is loaded from assets on every bind.
			final SharedPreferences font_arab =  context.getSharedPreferences("Arabic", Context.MODE_PRIVATE);
			String nama_font =font_arab.getString("Nama_font", "_PDMS_Saleem_QuranFont.ttf");
			arab = Typeface.createFromAsset(vi.getContext().getAssets(), nama_font);
			txt_arab.setTypeface(arab);
		}catch(Exception e)
		{
			// If the asset cannot be loaded, the error is logged and the Arabic text keeps the
			// row's current typeface.
			Log.e("ERROR TypeFace",e.getMessage());
		}

		return vi;
	}
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressLint("DefaultLocale")
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {
				daftarAsmaulHusna=(ArrayList<listAsmaulHusna>) results.values;
				// A non-empty result refreshes the rows, while zero matches marks the data invalid
				// and leaves an empty list behind.
				if(results.count>0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Lowercases both the query and each name, so the query "RAHMAN" keeps an entry
				// named "Ar-Rahman".
				constraint=constraint.toString().toLowerCase();
				FilterResults result=new FilterResults();
				if(constraint != null && constraint.toString().length()>0){
					ArrayList<listAsmaulHusna> filteredItems=new ArrayList<listAsmaulHusna>();
					int l=filterData.size();
					for (int i = 0; i < l; i++) {
						listAsmaulHusna ls_asma=filterData.get(i);
						if(ls_asma.getNama().toLowerCase().contains(constraint))
							filteredItems.add(ls_asma);
					}
					result.count=filteredItems.size();
					result.values=filteredItems;
				}else{
					// An empty query yields filterData itself, which restores every entry.
					synchronized (this) {
						result.values =filterData; 
						result.count =filterData.size();
					}
				}
				return result;
			}
		};
		return filter;
	}
}
