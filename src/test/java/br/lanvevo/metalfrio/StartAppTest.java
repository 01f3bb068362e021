/*
 * Starts the app from its manifest launcher entry and checks the splash screen's timing and
 * hand-off. The launcher activity is found through the package manager, so the test does not name
 * the splash class. After setup() it checks the logo animation and the default locale. It then
 * advances the main looper in two steps: nothing is started by 5900 ms after start, and
 * LoginActivity is started with the splash finishing by 6100 ms. Finally it builds LoginActivity
 * from the splash's intent and prints the screens and the button text.
 */
package br.lanvevo.metalfrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import br.lanvevo.metalfrio.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

/**
 * Starts the app as Android does: the manifest's launcher activity under MetalFrioApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void splashOpensLoginAfterItsDelay() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MetalFrioApplication);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity that answers MAIN/LAUNCHER within the app's own package, so the
		// test follows whatever the manifest declares; get(0) throws if none does.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		// This unchecked cast is what the method's @SuppressWarnings covers; Class.forName throws
		// if the declared name has no class.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);

		// Read before setup() so the time spent creating the activity counts toward the delay; if
		// setup took 300 ms of the clock, the idle below covers only the remaining 5600 ms.
		long start = SystemClock.uptimeMillis();
		Activity splash = Robolectric.buildActivity(cls).setup().get();
		assertTrue(splash.findViewById(R.id.logo).getAnimation() instanceof TranslateAnimation);
		assertEquals(Locale.ENGLISH.getLanguage(), Locale.getDefault().getLanguage());
		// setup() already plays the logo animation, so the wait is counted from the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 5900 - SystemClock.uptimeMillis()));
		// Together with the check after 200 more ms, this places the switch to LoginActivity
		// between 5900 and 6100 ms after start.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Built from the very intent the splash sent, so any extras it carries reach
		// LoginActivity.
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		Button ok = login.findViewById(R.id.btnOk);
		// findViewById returns null if the login layout has no btnOk, and then getText throws.
		System.out.println(cls.getSimpleName() + " -> " + login.getClass().getSimpleName() + " shown, button \"" + ok.getText() + "\"");
	}
}
