/*
 * Holds a number, a name and Arabic text, all fixed at construction; note the constructor takes
 * them in the order (no, nama, arab).
 */
package com.Solvalor.AndroMUS;

public class listAsmaulHusna {
	
	private String no,arab,nama;
	
	public listAsmaulHusna(String no, String nama, String arab){
	
			this.no=no;
			this.arab=arab;
			this.nama=nama;
	}
	
	public String getNo() {
		return no;
	}
	
	public String getArab() {
		return arab;
	}

	public String getNama() {
		return nama;
	}
}
