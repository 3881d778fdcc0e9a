package com.e1c.MobileUtilsPackage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/* Does the host application's part: mvn -q test -Dtest=MobileUtilsExample -Djson='{...}'
 * Not in the test run: surefire picks up no class of this name by default. */
@RunWith(RobolectricTestRunner.class)
public class MobileUtilsExample {
	
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		MobileUtilsClass utils = new MobileUtilsClass(Robolectric.buildActivity(Activity.class).setup().get(), 0);
		utils.show();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(utils.MakeZip(System.getProperty("json")));
		System.out.println(utils.GetLastError());
	}

}
