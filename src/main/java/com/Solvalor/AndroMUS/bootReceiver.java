/*
 * Starts WasalServices for every broadcast it receives, without checking the intent's action.
 */
package com.Solvalor.AndroMUS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class bootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {		
		
		context.startService(new Intent(context,WasalServices.class));
		

	}
	

}
