/*
 * Mutable holder for a number, a surat name and an int count, banyak. The constructor sets all
 * three, and each field has its own getter and setter.
 */
package com.Solvalor.AndroMUS;

public class listsurat {

	private String no;
	private String surat;
	private int banyak;
	
	public listsurat(String no, String Surat, int banyak){
		
		this.no=no;
		this.surat=Surat;
		this.banyak=banyak;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setSurat(String surat) {
		this.surat = surat;
	}

	public void setBanyak(int banyak) {
		this.banyak = banyak;
	}
	
	public String getNo() {
		return no;
	}

	public String getSurat() {
		return surat;
	}


	public int getBanyak() {
		return banyak;
	}
	
	
}
