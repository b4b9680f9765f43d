/*
 * Feeds Bookmark's expandable list, taking groups from a header list and each group's children
 * from a map keyed by the header object. Group order comes from the list, and children are looked
 * up by header, so both collections must be built together as Bookmark.isiresult builds them. Each
 * child row is filled with a verse number, Arabic text and translation. The row then takes its
 * font sizes from pengaturan_detail and an Arabic typeface named in the "Arabic" shared
 * preferences.
 */
package com.Solvalor.AndroMUS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class CustomExpandableList_book extends BaseExpandableListAdapter
{

    private Context _context;
    private List<listHeader> _listDataHeader; // header titles
	// child data keyed by header
    private HashMap<listHeader, List<listdetail>> _listDataChild;
    /**
     * These fields are set again on each getChildView call, so they only ever point to the views
     * of the row bound most recently.
     */
    TextView txt_item_no,txt_item_arab,txt_item_trans;

    public CustomExpandableList_book(Context context, 
    		List<listHeader> listDataHeader,HashMap<listHeader, List<listdetail> > listDataChild)
    {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    @Override
	public Object getChild(int groupPosition, int childPosititon) 
	{
    	// Every header must be a key in the map, with a list long enough to contain childPosition.
    	return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);

	}
    

    @Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) 
	{
		listdetail childText = (listdetail) getChild(groupPosition, childPosition);
		
		// A recycled row is reused when one is given. Otherwise a new row is inflated with no
		// parent.
		if (convertView == null)
		{      	
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }
        
        txt_item_no=(TextView)convertView.findViewById(R.id.txt_list_no_ayat);
		txt_item_arab=(TextView)convertView.findViewById(R.id.txt_list_ayat_arab);
		txt_item_trans=(TextView)convertView.findViewById(R.id.txt_list_ayat_in);

		txt_item_no.setText(childText.getNo());
		txt_item_arab.setText(childText.getArab());
		txt_item_trans.setText(childText.getTras());
	
		//set font
		float font_size_arabic = pengaturan_detail.getSetFont_arabic(_context);
		float font_size_trans = pengaturan_detail.getSetFont_trans(_context);

		txt_item_arab.setTextSize(font_size_arabic);
		txt_item_trans.setTextSize(font_size_trans);

		try 
		{
			// When the preference has not been set, the bundled font file name is used. If the
			// typeface cannot be loaded, the error is logged and the row keeps whatever typeface
			// it already had.
			String font = _context.getSharedPreferences("Arabic",
					Context.MODE_PRIVATE).getString("Nama_font",
							"_PDMS_Saleem_QuranFont.ttf");
			Typeface arab = Typeface.createFromAsset(
					convertView.getContext().getAssets(), font);

			txt_item_arab.setTypeface(arab);


		} catch( Exception e )
		{
			Log.e( "ERROR TypeFace", e.getMessage() );

		}
		return convertView;
		
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		 return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) 
	{
        return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() 
	{
		 return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) 
	{
        // Both groups and children use their positions as ids. hasStableIds returning false tells
        // the list that these ids may change when the data changes.
        return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		listHeader headerTitle = (listHeader) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_book, null);
        }
       
        TextView txt_head_no = (TextView) convertView.findViewById(R.id.txt_expand_no);
        TextView txt_head_surat = (TextView) convertView.findViewById(R.id.txt_expand_surat);
        
        // Passing null with BOLD applies bold to the default font family.
        txt_head_no.setTypeface(null, Typeface.BOLD);
        txt_head_no.setText( headerTitle.getNo());
        
        txt_head_surat.setTypeface(null, Typeface.BOLD);
        txt_head_surat.setText(headerTitle.getSurat());
 
        return convertView;

	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		// Children must be selectable, otherwise Bookmark's onChildClick is never called.
		return true;
	}

	
}
