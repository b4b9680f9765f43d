package com.Solvalor.AndroMUS;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class GambarKiblat extends View {

	private Paint gambarLingkaran;
	private Paint pusatlingkaran;
	private Paint penandaGambar;

	private int textHeight;
	// Text untuk menandai huruf-huruf
	private Paint paintText;
	// besar busur dalam derajat, kedudukan
	// dalam drajat yang sudah di-build sebelumnya
	private float busur;
	Bitmap panah;
	// ctor
	public GambarKiblat(Context context)
	{
		super(context);
		initKiblatView();
	}
	public GambarKiblat(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initKiblatView();
	}
	public GambarKiblat(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initKiblatView();
	}
	protected void initKiblatView()
	{
		setFocusable(true);
		
		gambarLingkaran = new Paint(Paint.ANTI_ALIAS_FLAG);
		gambarLingkaran.setARGB(255, 255, 255, 255);
		gambarLingkaran.setStrokeWidth(1);
		gambarLingkaran.setStyle(Paint.Style.FILL_AND_STROKE);

		Resources r = this.getResources();
		
		panah = BitmapFactory.decodeResource(getResources(), R.drawable.busur);

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setColor(r.getColor(R.color.text_color));

		textHeight = (int) paintText.measureText("yY");
		
		pusatlingkaran = new Paint(Paint.ANTI_ALIAS_FLAG);
		pusatlingkaran.setARGB(255, 10, 150, 10);
		pusatlingkaran.setStrokeWidth(1);
		
		// Paint buat tanda-tanda text
		penandaGambar = new Paint(Paint.ANTI_ALIAS_FLAG);
		penandaGambar.setColor(r.getColor(R.color.marker_color));

	}
	// override onMeasure untuk menentukan ukuran yang tepat
	@Override
	protected void onMeasure(int widthMeasureSpec,
		int heightMeasureSpec)
	{
		int measuredWidth = measure(widthMeasureSpec);
		int measuredHeight = measure(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	// sederhana method untuk mengukur ukuran
	
	private int measure(int measureSpec)
	{
		int result = 0;
		// Decode the measurement specifications.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		result = specSize;
		
		if( specMode == MeasureSpec.UNSPECIFIED ){
		// Return a default size of 200 jika tidak ada batasan yang
		// dispesifikasikan
			result = 200;
		}
		else{
			result = specSize;
		}
		Log.d("Area ", String.valueOf(result));
		return result;
	}

	// digunakan untuk meng-update arah kiblat
	public void setBearing(float _bearing)
	{
		busur = _bearing;
	}
	
	public float getBusur (){
		return busur;
	}
	protected void onDraw(Canvas canvas){
		
		int px = this.getMeasuredWidth() / 2;
		int py = this.getMeasuredHeight() / 2;
		int radius  = Math.min(px, py);
		int pusat   = Math.min(px/12, py/12);
		canvas.drawCircle(px, py, pusat, pusatlingkaran);
		canvas.drawCircle(px, py, radius, gambarLingkaran);

		// rotate canvas lawan jarum jam dengan nilai -
		// nilai "bearing" karena kompas akan memberikan deret sudut
		// yang menuju ke diri kita, bukan deret sudut yang kita tuju.
		canvas.save();	
		canvas.rotate(-busur, px, py);
		
		int i = 0;
		if (i >= 24) {
			canvas.restore();
		} else {
			canvas.save();	
			canvas.translate(0, textHeight);
			// only the first step runs: draws the arrow once
			while (i % 3 == 0) {
				canvas.restore();

				++i;
				int angleTextY = py - radius + textHeight;
		
				canvas.drawBitmap(panah, px - panah.getWidth() / 2, angleTextY-20, gambarLingkaran);
			}
		}
		canvas.restore();

	}
}
