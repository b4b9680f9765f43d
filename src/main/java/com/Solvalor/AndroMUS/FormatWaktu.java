package com.Solvalor.AndroMUS;

/**
 * Formats a time in hours as two-digit hours, minutes and seconds. Times before midnight or past
 * it wrap into the same day, so 24.5 gives 00:30:00.
 */
public class FormatWaktu {

	private final int detikHari;

	public FormatWaktu(double jam) {
		long detik = Math.round(jam * 3600) % 86400;
		detikHari = (int) (detik < 0 ? detik + 86400 : detik);
	}

	private static String duaDigit(int nilai) {
		return nilai < 10 ? "0" + nilai : String.valueOf(nilai);
	}

	public String getJam() {
		return duaDigit(detikHari / 3600);
	}

	public String getMenit() {
		return duaDigit(detikHari / 60 % 60);
	}

	public String getDetik() {
		return duaDigit(detikHari % 60);
	}

	public String getStringWaktu() {
		return getJam() + ":" + getMenit() + ":" + getDetik();
	}
}
