package com.Solvalor.AndroMUS;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * class ini berfungsi untuk mencari zonawaktu / timezone berdasarkan pengaturan perangkat
 *
 */
public class zonawaktu{	
	
	 public static Integer getZonaWaktu(){
    
	 //Mendapatkan zona waktu      
        Calendar now = new GregorianCalendar();        
        TimeZone timeZone = now.getTimeZone();        
        
        // getOffset includes daylight saving. Integer division truncates, so +05:30 (19 800 000
        // ms) gives 5.
        return timeZone.getOffset(now.getTimeInMillis())/3600000;
		
	}
}
