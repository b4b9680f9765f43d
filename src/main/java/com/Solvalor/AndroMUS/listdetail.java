/*
 * Holds one detail row's no, arab and tras strings, fixed by the constructor and read back through
 * getters.
 */
package com.Solvalor.AndroMUS;

public class listdetail {
	
	private String audio;
	private String no,arab,tras;
	
	public listdetail(String no, String arab, String tras){
	
			this.no=no;
			this.arab=arab;
			this.tras=tras;
	}
	
	public String getNo() {
		return no;
	}
	
	public String getArab() {
		return arab;
	}

	public String getTras() {
		return tras;
	}

	public String getAudio() {
		return audio;
	}
	
}
