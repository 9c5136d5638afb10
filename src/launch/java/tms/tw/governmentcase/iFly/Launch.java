/*
 * Starts the loopback server on the file named by the flights system property and points this
 * JVM's HTTP proxy properties at it. It then takes the app's launch intent from the package
 * manager, builds that activity through Robolectric's full setup and prints its visible texts. The
 * proxy comes first because HTTP connections read those properties when they open.
 */
package tms.tw.governmentcase.iFly;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Servers;

/**
 * The start: Robolectric hosts the app. Starts the stand-ins, opens the manifest's launcher
 * activity and prints the text of each visible TextView on its screen, '|' after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Servers.proxy(Paths.get(System.getProperty("flights", "stubs/flights.example.csv")));
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass throws ClassCastException if the manifest's launcher class is not an
		// Activity.
		Class<? extends Activity> cls = Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, main).setup().get();
		System.out.println("Screen of " + cls.getSimpleName() + ": "
				+ Screens.texts(activity.getWindow().getDecorView()));
	}
}
