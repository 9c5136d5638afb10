/*
 * Receives the scheduled alarm broadcast and starts AlarmAlert with the same extras, adding an
 * empty STR_CALLER entry.
 */
package tms.tw.governmentcase.iFly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CallAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundleRet = intent.getExtras();
		bundleRet.putString("STR_CALLER", "");
		Intent i = new Intent(context,AlarmAlert.class);
		i.putExtras(bundleRet);
		// A receiver's context is not an activity, so starting one needs NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

}
