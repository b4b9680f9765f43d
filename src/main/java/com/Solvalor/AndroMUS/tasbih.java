package com.Solvalor.AndroMUS;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * class ini berfungsi untuk melakukan submit button
 * menjadi sebuah angka serta dapat melakukan setting tasbih sesuai dengan seting
 *
 */
public class tasbih extends Activity implements View.OnClickListener{
	
	/**
	 * Mirrors the number shown in txt_count. A right swipe resets both to 0.
	 */
	Integer count = 0;
	Button btn_tasbih;
	TextView txt_count;
	String mode_tasbihString;
	Notification notif = new Notification();
	ActionBar actionBar;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasbih);
		
		//memasukan huruf digital kedalam textview count
		Typeface digital = Typeface.createFromAsset(getAssets(), "jam.ttf");		
		
		btn_tasbih = (Button)findViewById(R.id.btn_tasbih_count);
		btn_tasbih.setOnClickListener(this);
		
		txt_count = (TextView)findViewById(R.id.txt_tasbih_count);
		txt_count.setTypeface(digital);
		
		//actionBar
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		//utk mengatur memilih mode
		if(pengaturan_tasbih.getSetModeTasbih(tasbih.this)){
			
			txt_count.setText(String.valueOf(count));
		}
		else{
			
			SharedPreferences tasbih_onResume = getSharedPreferences("tasbih", Context.MODE_PRIVATE);
			count = tasbih_onResume.getInt("count", 0);
			txt_count.setText(String.valueOf(count));

		}
		
		// set textview count to zero 
		LinearLayout layout_digit = (LinearLayout)findViewById(R.id.layout_digit);
		layout_digit.setOnTouchListener(new OnswipeGesture()
		{
			
			@Override
			public void onSwipeTop(){		
										
			}

			@Override
			public void onSwipeRight() {	
					txt_count.setText("0");
					count = 0;				
			}

			@Override
			public void onSwipeLeft() {

			}

			@Override
			public void onSwipeBottom() {

			}
			  
		});
		
	}


	@Override
	public void onClick(View v) {
		
		Vibrator getar = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// untuk mode Limited
		if(pengaturan_tasbih.getSetModeTasbih(tasbih.this))
		{
			int digit = Integer.parseInt(pengaturan_tasbih.getSetDigit(tasbih.this));
			
			// Compares the field, not the text. Once count reaches digit, taps only give a 300 ms
			// vibration and a toast, also when the limit was lowered below the count (for
			// example from 33 to 10 while count is 20).
			if (count < digit) { //pengecekkan kondisi count < digit
				
				// The displayed text is the source for the next value, so "0" after a swipe
				// becomes 1.
				count = Integer.parseInt(txt_count.getText().toString());
				count = count + 1;
				txt_count.setText(String.valueOf(count));
				getar.vibrate(100);
				
			}				
			else
			if(count >= digit){	//pengecekkan kondisi count >= digit
				
				getar.vibrate(300);
				Toast.makeText(this, "Limit Telah Tercapai", Toast.LENGTH_SHORT).show();
				
			}
		}
		
		else{ // untuk mode unlimited
				
				// Unlimited mode has no upper check.
				count = Integer.parseInt(txt_count.getText().toString());
				count = count + 1;
				txt_count.setText(String.valueOf(count));		
				getar.vibrate(100);
			}				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tasbih, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		
			case android.R.id.home:
				back();
				break;
			case R.id.mt_setseting:
				Intent set_tasbih = new Intent(getApplicationContext(),
						pengaturan_tasbih.class);
					startActivity(set_tasbih);
					break;
			case R.id.mt_help:
				new AlertDialog.Builder(this).setTitle("Info Aplikasi")
				.setMessage("Bagian Tasbih" +
						" \n \n"
						+ "Memiliki Menu yaitu" +
						" \n\n"
						+ "[x]Seting Tasbih Untuk Mode Limit Digit dan" +
						" unlimited Digit. "
						).
				setIcon(R.drawable.logo).
				setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						}
						)
						.show();
				break;
			
		}
		return true;
		
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
				
		//simpan data last count tasbih digit unlimited
		if(!pengaturan_tasbih.getSetModeTasbih(tasbih.this)){
			SharedPreferences tasbih = getSharedPreferences("tasbih", Context.MODE_PRIVATE);
			SharedPreferences.Editor tasbih_editor = tasbih.edit();
			
			// clear() leaves "count" as the only key in the "tasbih" file. commit() writes
			// synchronously before the screen is gone.
			tasbih_editor.clear();
			tasbih_editor.putInt("count", count);
					
			tasbih_editor.commit();
		}		
		
	}
	
	private void back() {
		Intent in = new Intent(getApplicationContext(),AndroMUS.class);
		//karen udah ada activity di belakang, tasbih, maka kita ubah in menjadi bawah
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
		startActivity(in);
	}
}
