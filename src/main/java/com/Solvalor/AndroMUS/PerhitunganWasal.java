package com.Solvalor.AndroMUS;

/**
 * Prayer times for one place and date, computed from the sun's position. Every getter returns the
 * local time in hours, for example 4.5 for 04:30.
 */
public class PerhitunganWasal {

	private final double latitude, longitude, altitude, zonaWaktu;
	/** Julian day of the date at the place's local noon meridian. */
	private final double julian;
	private double sudutSubuh, sudutIsya;
	private int mazhab = 1;

	public PerhitunganWasal(double latitude, double longitude, double altitude, double zonaWaktu,
			int hari, int bulan, int tahun) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.zonaWaktu = zonaWaktu;
		if (bulan <= 2) {
			tahun -= 1;
			bulan += 12;
		}
		double a = Math.floor(tahun / 100.0);
		double b = 2 - a + Math.floor(a / 4);
		julian = Math.floor(365.25 * (tahun + 4716)) + Math.floor(30.6001 * (bulan + 1)) + hari + b
				- 1524.5 - longitude / (15 * 24);
	}

	public void setSudutSubuh(double sudutSubuh) {
		this.sudutSubuh = sudutSubuh;
	}

	public void setSudutIsya(double sudutIsya) {
		this.sudutIsya = sudutIsya;
	}

	/** 1 for a shadow once the object's length (Syafi'i), 2 for twice (Hanafi). */
	public void setMazhab(int mazhab) {
		this.mazhab = mazhab;
	}

	private static double sin(double derajat) {
		return Math.sin(Math.toRadians(derajat));
	}

	private static double cos(double derajat) {
		return Math.cos(Math.toRadians(derajat));
	}

	private static double fix(double nilai, double batas) {
		return nilai - batas * Math.floor(nilai / batas);
	}

	/** Returns {declination in degrees, equation of time in hours} at the given hour of the day. */
	private double[] posisiMatahari(double jam) {
		double d = julian + jam / 24 - 2451545.0;
		double g = fix(357.529 + 0.98560028 * d, 360);
		double q = fix(280.459 + 0.98564736 * d, 360);
		double l = fix(q + 1.915 * sin(g) + 0.020 * sin(2 * g), 360);
		double e = 23.439 - 0.00000036 * d;
		double ra = Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15;
		double deklinasi = Math.toDegrees(Math.asin(sin(e) * sin(l)));
		return new double[] { deklinasi, q / 15 - fix(ra, 24) };
	}

	private double tengahHari(double jam) {
		return fix(12 - posisiMatahari(jam)[1], 24);
	}

	/** Hours from noon until the sun stands at the given angle below the horizon. */
	private double selisih(double sudut, double jam) {
		double deklinasi = posisiMatahari(jam)[0];
		return Math.toDegrees(Math.acos((-sin(sudut) - sin(deklinasi) * sin(latitude))
				/ (cos(deklinasi) * cos(latitude)))) / 15;
	}

	private double sudutAshar(double jam) {
		double deklinasi = posisiMatahari(jam)[0];
		return -Math.toDegrees(Math.atan(1 / (mazhab + Math.tan(Math.toRadians(Math.abs(latitude - deklinasi))))));
	}

	/** Solar time of the event, arah -1 before noon and +1 after, refined once from a first guess. */
	private double waktu(double sudut, boolean ashar, int arah, double perkiraan) {
		double jam = perkiraan;
		for (int i = 0; i < 2; i++) {
			jam = tengahHari(jam) + arah * selisih(ashar ? sudutAshar(jam) : sudut, jam);
		}
		return keLokal(jam);
	}

	private double keLokal(double jam) {
		return jam + zonaWaktu - longitude / 15;
	}

	public double getWaktuSubuh() {
		return waktu(sudutSubuh, false, -1, 5);
	}

	public double getWaktuImsak() {
		return getWaktuSubuh() - 10.0 / 60;
	}

	public double getWaktuZuhur() {
		return keLokal(tengahHari(12));
	}

	public double getWaktuAshar() {
		return waktu(0, true, 1, 13);
	}

	/** Sunset, lowered for the horizon seen from the given altitude in meters. */
	public double getWaktuMaghrib() {
		return waktu(0.833 + 0.0347 * Math.sqrt(altitude), false, 1, 18);
	}

	public double getWaktuIsya() {
		return waktu(sudutIsya, false, 1, 18);
	}
}
