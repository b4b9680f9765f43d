/*
 * Mutable pair of strings, no and surat, set by the constructor and each replaceable through its
 * own setter.
 */
package com.Solvalor.AndroMUS;

public class listHeader {

	private String no;
	private String surat;
	
	public listHeader(String no,String surat){
		
		this.no=no;
		this.surat=surat;
		
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getSurat() {
		return surat;
	}
	public void setSurat(String surat) {
		this.surat = surat;
	}
	
}
