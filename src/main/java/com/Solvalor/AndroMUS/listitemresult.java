/*
 * Parent row with a number, a nama and a list of listdetail children that starts empty.
 * setDaftarchild replaces the list reference instead of copying the entries, and getDaftarchild
 * returns that same list.
 */
package com.Solvalor.AndroMUS;

import java.util.ArrayList;

public class listitemresult {
	
	String No,nama;
	ArrayList<listdetail> daftarchild=new ArrayList<listdetail>();
	    
	public listitemresult(String No, String nama ){  
		this.No=No;
		this.nama= nama;
		
	}
	public void setNo(String No){
		this.No=No;
	}
	
	public void setNama(String nama){
		this.nama=nama;
	}

	public String getNo(){
		return No;
	}
	
	public String getNama(){
		return nama;
	}
	
	public void setDaftarchild(ArrayList<listdetail> daftarchild) {
		this.daftarchild = daftarchild;
	}

	public ArrayList<listdetail> getDaftarchild() {
		return daftarchild;
	}

}
