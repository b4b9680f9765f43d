/*
 * Turns a number string taken from the starting activity's intent into a download address for that
 * item. The constructor reads the "surat" extra once. getFile_url then walks an if-else chain that
 * compares it with the exact strings "1" through "114", and on a match stores the address in
 * file_url and returns it. Every address follows one pattern: the number is the last path segment,
 * followed by a dl=1 query. file_url is shared state: setFile_url can preset it, and getFile_url
 * returns that preset only when no branch matches, because it never clears the field.
 */
package com.Solvalor.AndroMUS;

import android.app.Activity;

public class Url  {

	/**
	 * surat holds the raw extra as read in the constructor. file_url keeps the last address
	 * produced or set, starts as null, and carries over between calls.
	 */
	String surat, file_url;

	/**
	 * Kept only so the constructor can read its intent; no other member of the class uses it.
	 */
	Activity context;
	public Url(Activity context){
		this.context = context;
		// Read once here, so a later setIntent on the activity does not change what getFile_url
		// resolves. getStringExtra gives null when the extra is absent, and the first equals call
		// in getFile_url then throws NullPointerException, so the activity must be started with
		// this extra set.
		surat = context.getIntent().getStringExtra("surat");
	}

	// Maps the surah number passed in the intent to its download link
	public String getFile_url() {
		// Matching is exact, case-sensitive string equality, so "01", " 1" or "1.0" take no branch
		// even though they parse to 1. Tests run in order, so "114" goes through 114 comparisons
		// before it matches.
		if (surat.equals("1")) {
			// Each branch stores into the field instead of returning at once; the single return
			// after the chain hands back whatever the matching branch stored.
			file_url = "https://files.example/surat/1?dl=1";

		} else if (surat.equals("2")) {
			file_url = "https://files.example/surat/2?dl=1";

		} else if (surat.equals("3")) {
			file_url = "https://files.example/surat/3?dl=1";

		} else if (surat.equals("4")) {
			file_url = "https://files.example/surat/4?dl=1";

		} else if (surat.equals("5")) {

			file_url = "https://files.example/surat/5?dl=1";

		} else if (surat.equals("6")) {
			file_url = "https://files.example/surat/6?dl=1";

		} else if (surat.equals("7")) {
			file_url = "https://files.example/surat/7?dl=1";

		} else if (surat.equals("8")) {

			file_url = "https://files.example/surat/8?dl=1";

		} else if (surat.equals("9")) {

			file_url = "https://files.example/surat/9?dl=1";

		} else if (surat.equals("10")) {

			// Two-digit keys start here; "10" is compared as a whole string, so it never falls
			// into the earlier "1" branch.
			file_url = "https://files.example/surat/10?dl=1";

		} else if (surat.equals("11")) {

			file_url = "https://files.example/surat/11?dl=1";

		} else if (surat.equals("12")) {

			file_url = "https://files.example/surat/12?dl=1";

		} else if (surat.equals("13")) {

			file_url = "https://files.example/surat/13?dl=1";

		} else if (surat.equals("14")) {

			file_url = "https://files.example/surat/14?dl=1";

		} else if (surat.equals("15")) {

			file_url = "https://files.example/surat/15?dl=1";

		} else if (surat.equals("16")) {

			file_url = "https://files.example/surat/16?dl=1";

		} else if (surat.equals("17")) {

			file_url = "https://files.example/surat/17?dl=1";

		} else if (surat.equals("18")) {

			file_url = "https://files.example/surat/18?dl=1";

		} else if (surat.equals("19")) {

			file_url = "https://files.example/surat/19?dl=1";

		} else if (surat.equals("20")) {

			file_url = "https://files.example/surat/20?dl=1";

		} else if (surat.equals("21")) {

			file_url = "https://files.example/surat/21?dl=1";

		} else if (surat.equals("22")) {

			file_url = "https://files.example/surat/22?dl=1";

		} else if (surat.equals("23")) {

			file_url = "https://files.example/surat/23?dl=1";

		} else if (surat.equals("24")) {

			file_url = "https://files.example/surat/24?dl=1";

		} else if (surat.equals("25")) {

			file_url = "https://files.example/surat/25?dl=1";

		} else if (surat.equals("26")) {

			file_url = "https://files.example/surat/26?dl=1";

		} else if (surat.equals("27")) {

			file_url = "https://files.example/surat/27?dl=1";

		} else if (surat.equals("28")) {

			file_url = "https://files.example/surat/28?dl=1";

		} else if (surat.equals("29")) {

			file_url = "https://files.example/surat/29?dl=1";

		} else if (surat.equals("30")) {

			file_url = "https://files.example/surat/30?dl=1";

		} else if (surat.equals("31")) {

			file_url = "https://files.example/surat/31?dl=1";

		} else if (surat.equals("32")) {

			file_url = "https://files.example/surat/32?dl=1";

		} else if (surat.equals("33")) {

			file_url = "https://files.example/surat/33?dl=1";

		} else if (surat.equals("34")) {

			file_url = "https://files.example/surat/34?dl=1";

		} else if (surat.equals("35")) {

			file_url = "https://files.example/surat/35?dl=1";

		} else if (surat.equals("36")) {

			// Worked example: an intent carrying "36" fails the 35 earlier tests, lands here, and
			// getFile_url returns the address whose last path segment is 36, followed by the dl=1
			// query.
			file_url = "https://files.example/surat/36?dl=1";

		} else if (surat.equals("37")) {

			file_url = "https://files.example/surat/37?dl=1";

		} else if (surat.equals("38")) {

			file_url = "https://files.example/surat/38?dl=1";

		} else if (surat.equals("39")) {

			file_url = "https://files.example/surat/39?dl=1";

		} else if (surat.equals("40")) {

			file_url = "https://files.example/surat/40?dl=1";

		} else if (surat.equals("41")) {

			file_url = "https://files.example/surat/41?dl=1";

		} else if (surat.equals("42")) {

			file_url = "https://files.example/surat/42?dl=1";

		} else if (surat.equals("43")) {

			file_url = "https://files.example/surat/43?dl=1";

		} else if (surat.equals("44")) {

			file_url = "https://files.example/surat/44?dl=1";

		} else if (surat.equals("45")) {

			file_url = "https://files.example/surat/45?dl=1";

		} else if (surat.equals("46")) {

			file_url = "https://files.example/surat/46?dl=1";

		} else if (surat.equals("47")) {

			file_url = "https://files.example/surat/47?dl=1";

		} else if (surat.equals("48")) {

			file_url = "https://files.example/surat/48?dl=1";

		} else if (surat.equals("49")) {

			file_url = "https://files.example/surat/49?dl=1";

		} else if (surat.equals("50")) {

			file_url = "https://files.example/surat/50?dl=1";

		} else if (surat.equals("51")) {

			file_url = "https://files.example/surat/51?dl=1";

		} else if (surat.equals("52")) {

			file_url = "https://files.example/surat/52?dl=1";

		} else if (surat.equals("53")) {

			file_url = "https://files.example/surat/53?dl=1";

		} else if (surat.equals("54")) {

			file_url = "https://files.example/surat/54?dl=1";

		} else if (surat.equals("55")) {

			file_url = "https://files.example/surat/55?dl=1";

		} else if (surat.equals("56")) {

			file_url = "https://files.example/surat/56?dl=1";

		} else if (surat.equals("57")) {

			file_url = "https://files.example/surat/57?dl=1";

		} else if (surat.equals("58")) {

			file_url = "https://files.example/surat/58?dl=1";

		} else if (surat.equals("59")) {

			file_url = "https://files.example/surat/59?dl=1";

		} else if (surat.equals("60")) {

			file_url = "https://files.example/surat/60?dl=1";

		} else if (surat.equals("61")) {

			file_url = "https://files.example/surat/61?dl=1";

		} else if (surat.equals("62")) {

			file_url = "https://files.example/surat/62?dl=1";

		} else if (surat.equals("63")) {

			file_url = "https://files.example/surat/63?dl=1";

		} else if (surat.equals("64")) {

			file_url = "https://files.example/surat/64?dl=1";

		} else if (surat.equals("65")) {

			file_url = "https://files.example/surat/65?dl=1";

		} else if (surat.equals("66")) {

			file_url = "https://files.example/surat/66?dl=1";

		} else if (surat.equals("67")) {

			file_url = "https://files.example/surat/67?dl=1";

		} else if (surat.equals("68")) {

			file_url = "https://files.example/surat/68?dl=1";

		} else if (surat.equals("69")) {

			file_url = "https://files.example/surat/69?dl=1";

		} else if (surat.equals("70")) {

			file_url = "https://files.example/surat/70?dl=1";

		} else if (surat.equals("71")) {

			file_url = "https://files.example/surat/71?dl=1";

		} else if (surat.equals("72")) {

			file_url = "https://files.example/surat/72?dl=1";

		} else if (surat.equals("73")) {

			file_url = "https://files.example/surat/73?dl=1";

		} else if (surat.equals("74")) {

			file_url = "https://files.example/surat/74?dl=1";

		} else if (surat.equals("75")) {

			file_url = "https://files.example/surat/75?dl=1";

		} else if (surat.equals("76")) {

			file_url = "https://files.example/surat/76?dl=1";

		} else if (surat.equals("77")) {

			file_url = "https://files.example/surat/77?dl=1";

		} else if (surat.equals("78")) {

			file_url = "https://files.example/surat/78?dl=1";

		} else if (surat.equals("79")) {

			file_url = "https://files.example/surat/79?dl=1";

		} else if (surat.equals("80")) {

			file_url = "https://files.example/surat/80?dl=1";

		} else if (surat.equals("81")) {

			file_url = "https://files.example/surat/81?dl=1";

		} else if (surat.equals("82")) {

			file_url = "https://files.example/surat/82?dl=1";

		} else if (surat.equals("83")) {

			file_url = "https://files.example/surat/83?dl=1";

		} else if (surat.equals("84")) {

			file_url = "https://files.example/surat/84?dl=1";

		} else if (surat.equals("85")) {

			file_url = "https://files.example/surat/85?dl=1";

		} else if (surat.equals("86")) {

			file_url = "https://files.example/surat/86?dl=1";

		} else if (surat.equals("87")) {

			file_url = "https://files.example/surat/87?dl=1";

		} else if (surat.equals("88")) {

			file_url = "https://files.example/surat/88?dl=1";

		} else if (surat.equals("89")) {

			file_url = "https://files.example/surat/89?dl=1";

		} else if (surat.equals("90")) {

			file_url = "https://files.example/surat/90?dl=1";

		} else if (surat.equals("91")) {

			file_url = "https://files.example/surat/91?dl=1";

		} else if (surat.equals("92")) {

			file_url = "https://files.example/surat/92?dl=1";

		} else if (surat.equals("93")) {

			file_url = "https://files.example/surat/93?dl=1";

		} else if (surat.equals("94")) {

			file_url = "https://files.example/surat/94?dl=1";

		} else if (surat.equals("95")) {

			file_url = "https://files.example/surat/95?dl=1";

		} else if (surat.equals("96")) {

			file_url = "https://files.example/surat/96?dl=1";

		} else if (surat.equals("97")) {

			file_url = "https://files.example/surat/97?dl=1";

		} else if (surat.equals("98")) {

			file_url = "https://files.example/surat/98?dl=1";

		} else if (surat.equals("99")) {

			file_url = "https://files.example/surat/99?dl=1";

		} else if (surat.equals("100")) {

			// Three-digit keys begin at "100"; as in every branch, the path segment is exactly the
			// key string.
			file_url = "https://files.example/surat/100?dl=1";

		} else if (surat.equals("101")) {

			file_url = "https://files.example/surat/101?dl=1";

		} else if (surat.equals("102")) {

			file_url = "https://files.example/surat/102?dl=1";

		} else if (surat.equals("103")) {

			file_url = "https://files.example/surat/103?dl=1";

		} else if (surat.equals("104")) {

			file_url = "https://files.example/surat/104?dl=1";

		} else if (surat.equals("105")) {

			file_url = "https://files.example/surat/105?dl=1";

		} else if (surat.equals("106")) {

			file_url = "https://files.example/surat/106?dl=1";

		} else if (surat.equals("107")) {

			file_url = "https://files.example/surat/107?dl=1";

		} else if (surat.equals("108")) {

			file_url = "https://files.example/surat/108?dl=1";

		} else if (surat.equals("109")) {

			file_url = "https://files.example/surat/109?dl=1";

		} else if (surat.equals("110")) {

			file_url = "https://files.example/surat/110?dl=1";

		} else if (surat.equals("111")) {

			file_url = "https://files.example/surat/111?dl=1";

		} else if (surat.equals("112")) {

			file_url = "https://files.example/surat/112?dl=1";

		} else if (surat.equals("113")) {

			file_url = "https://files.example/surat/113?dl=1";

		} else if (surat.equals("114")) {

			// Last key in the chain; a value outside "1" to "114", such as "0", "115" or a
			// negative number, skips every branch.
			file_url = "https://files.example/surat/114?dl=1";

		}		
		// With no match this returns the field's earlier value: null on a fresh object, the last
		// value given to setFile_url, or the address from an earlier successful call. For example,
		// setFile_url("x") followed by an unmatched key "200" returns "x", while a matched key
		// overwrites it.
		return file_url;
	}

	/**
	 * A value set here lasts only until the next matching getFile_url call overwrites it. It does
	 * not change surat, so it cannot steer which branch is taken.
	 */
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	

}
