/*
 * Adapts a list of surah entries to list rows and filters them by name. The constructor copies the
 * input into two lists. daftarsurat is what the rows show and getCount reports, while filterData
 * keeps every entry as the fixed source for filtering. getFilter's filter builds a matching subset
 * from filterData, then publishResults swaps that subset into daftarsurat and refreshes the list.
 */
package com.Solvalor.AndroMUS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class CustomListViewAlquran  extends BaseAdapter{
	LayoutInflater inflater;
	/**
	 * Full, unfiltered copy of the entries that is never replaced, so each new query searches
	 * every entry rather than the last result.
	 */
	ArrayList<listsurat> filterData;

    List<listsurat> daftarsurat = new ArrayList<listsurat>();

    public CustomListViewAlquran(Activity context, List<listsurat> daftarsurat) {
        this.daftarsurat.addAll(daftarsurat);
        this.filterData = new ArrayList<listsurat>();
        this.filterData.addAll(daftarsurat);
        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return daftarsurat.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	TextView txt_no,txt_surat,txt_ayat;
	Typeface arab;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads from the current, possibly filtered list, so position counts within the visible
		// subset.
		listsurat surat=daftarsurat.get(position);
		View vi = convertView; 
	    // Reuses the recycled row when one is given and inflates item_surat only for a new row.
	    if(convertView==null) 
	    vi = inflater.inflate(R.layout.item_surat,null);
	    
	    txt_no=(TextView)vi.findViewById(R.id.txt_no_item);
	    txt_no.setText(surat.getNo());
	    
	    txt_surat=(TextView)vi.findViewById(R.id.txt_surat_item);
	    txt_surat.setText(surat.getSurat());
	    
	    txt_ayat=(TextView)vi.findViewById(R.id.txt_ayat_item);
	    // Concatenation turns the count into text with a leading space before it is shown.
	    txt_ayat.setText(" "+surat.getBanyak());
	    
	    return vi;
	}

	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressLint("DefaultLocale")
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {
				daftarsurat=(ArrayList<listsurat>) results.values;
				if(results.count>0)
					notifyDataSetChanged();
				else
					notifyDataSetInvalidated();
			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Matching ignores case because the query and each name are lowercased, so the
				// query "AL" keeps "Al-Fatihah" through the lowercased "al".
				constraint=constraint.toString().toLowerCase();
				FilterResults result=new FilterResults();
				if(constraint != null && constraint.toString().length()>0){
					ArrayList<listsurat> filteredItems=new ArrayList<listsurat>();
					
					int l=filterData.size();
					for (int i = 0; i < l; i++) {
						listsurat ls_surat=filterData.get(i);
						if(ls_surat.getSurat().toLowerCase().contains(constraint))
							filteredItems.add(ls_surat);
					}
					result.count=filteredItems.size();
					result.values=filteredItems;
				}else{
					// An empty query returns filterData itself, so publishResults points
					// daftarsurat back at the full list.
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
