/*
 * Holds one entry's number and name plus latitude and longitude as doubles, all set once in the
 * constructor and read through getters.
 */
package com.Solvalor.AndroMUS;

public class listmasjid {

	String No,Nama;
	double Lat,longi;
	   
	
	public listmasjid(String No, String Nama, double Lat, double longi){
		
		this.No=No;
		this.Nama=Nama;
		this.Lat=Lat;
		this.longi= longi;
	}

	public String getNo(){
		return No;
	}
	
	public String getNama(){
		return Nama;
	}
	public double getLat(){
		return Lat;
	}
	
	public double getLongi(){
		return longi;
	}
}
