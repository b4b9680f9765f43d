/*
 * Adapts a surah's verses (number, Arabic text, translation) to list rows, styles the Arabic with
 * a font from preferences, sizes both texts from stored settings, and filters the verses by text.
 * daftardetail holds the rows that are shown and counted, and filterData is a copy taken at
 * construction that each query searches. The filter collects verses whose translation or Arabic
 * text contains the lowercased query. publishResults then swaps that subset in and refreshes the
 * list.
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

@SuppressLint("InflateParams")
public class CustomListViewdetail extends BaseAdapter{
	LayoutInflater inflater;
	Context context;

	ArrayList<listdetail> filterData;
	List<listdetail> daftardetail;

    public CustomListViewdetail(Context context, List<listdetail> daftardetail) {
		// Keeps the caller's list object itself rather than a copy, and filtering later replaces
		// this reference with a new list.
		this.daftardetail =daftardetail;
		inflater =(LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

        this.filterData = new ArrayList<listdetail>();
        // All verses are copied here, so later additions to the caller's list never reach the
        // filter.
        this.filterData.addAll(daftardetail);
	}
	@Override
	public int getCount() {
		return daftardetail.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	TextView txt_no,txt_arab,txt_trans;
	Typeface Style_arab;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		listdetail detailayat=daftardetail.get(position);
		View vi = convertView; 
	    // Reuses the recycled row and inflates item_detail only for a new one.
	    if(convertView==null) 
	    	vi = inflater.inflate(R.layout.item_detail,null);
	    
	    txt_no=(TextView)vi.findViewById(R.id.txt_no_ayat);
	    txt_arab=(TextView)vi.findViewById(R.id.txt_ayat_arab);
	    txt_trans=(TextView)vi.findViewById(R.id.txt_ayat_in);
	    
	    txt_no.setText(detailayat.getNo());
	    txt_arab.setText(detailayat.getArab());
	    txt_trans.setText(detailayat.getTras());
		try{
			// The font name is read from the "Arabic" preferences and defaults to a bundled asset.
			// A load failure is only logged, and the Arabic text keeps its current typeface.
			final SharedPreferences font_arab =  context.getSharedPreferences("Arabic", Context.MODE_PRIVATE);
			String nama_font =font_arab.getString("Nama_font", "_PDMS_Saleem_QuranFont.ttf");
			Style_arab = Typeface.createFromAsset(vi.getContext().getAssets(), nama_font);
			txt_arab.setTypeface(Style_arab);
		}catch(Exception e)
		{
			Log.e("ERROR TypeFace",e.getMessage());
		}
	    
	    // Sizes come from pengaturan_detail for this context and are applied on every bind, so a
	    // recycled row picks up the current settings.
	    float font_size_arabic= pengaturan_detail.getSetFont_arabic(context);
	    float font_size_trans = pengaturan_detail.getSetFont_trans(context);
	    
	    //mengatur font yang sudah tersimpan sebelumnya
	    txt_arab.setTextSize(font_size_arabic);
	    txt_trans.setTextSize(font_size_trans);
	    
	    return vi;
	}
	 public Filter getFilter() {
         Filter filter = new Filter() {
  
             @SuppressLint("DefaultLocale")
			@SuppressWarnings("unchecked")
             @Override
             protected void publishResults(CharSequence constraint,FilterResults results) {
            	 	daftardetail=(ArrayList<listdetail>) results.values;
                   if(results.count>0)
                       notifyDataSetChanged();
                   else
                       notifyDataSetInvalidated();
             }
  
             @SuppressLint("DefaultLocale")
			@Override
             protected FilterResults performFiltering(CharSequence constraint) {
            	constraint= constraint.toString().toLowerCase();
            	FilterResults result=new FilterResults();
                if(constraint != null && constraint.toString().length()>0){
                     ArrayList<listdetail> filteredItems=new ArrayList<listdetail>();
                     
                     int l=filterData.size(); 
                     for (int i = 0; i <l; i++) {
                    	 listdetail ayat=filterData.get(i);
                    	 // A verse is kept if either its translation or its Arabic text, once
                    	 // lowercased, contains the query. For the query "mercy", a verse whose
                    	 // translation includes "Mercy" is kept.
                    	 if(ayat.getTras().toLowerCase().contains(constraint) || ayat.getArab().toLowerCase().contains(constraint))
                    		 	filteredItems.add(ayat);
					}
                     result.count=filteredItems.size();
                     result.values=filteredItems;
                }else{
                    // An empty query returns filterData itself, which restores all verses.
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
