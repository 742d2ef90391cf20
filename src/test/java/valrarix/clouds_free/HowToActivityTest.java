/*
 * Runs the how-to screen under Robolectric and checks its title, description, layout shape, click
 * results, and the paid and no-support variants. Each test that needs the normal screen first
 * registers a live wallpaper chooser with the shadow package manager, because the activity shows
 * its how-to layout only when that intent resolves. The no-support test skips that step. launch
 * turns the package's launcher intent into its activity class, so the manifest decides which
 * subclass most tests exercise.
 */
package valrarix.clouds_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import valrarix._engine.R;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {
	
	/** The device's live wallpaper chooser, as a phone that has one registers it. */
	private static void installChooser() {
		ComponentName chooser = new ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperActivity");
		// Registering both the activity and this filter makes the chooser intent resolve, which
		// sends onCreate to the how-to layout instead of the no-support one.
		IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.addActivityIfNotPresent(chooser);
		packageManager.addIntentFilterForActivity(chooser, filter);
	}
	
	/** Starts the app as the launcher does: the package's launch intent, its activity class. */
	private static Activity launch() throws Exception {
		// This is null if the manifest declares no launcher activity for the package, and the next
		// line then throws.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("valrarix.clouds_free");
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, so its views exist and
		// listeners are attached before the test reads them.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}
	
	private static String text(Activity activity, int id) {
		// This throws if the current layout lacks the id or the view is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	@Test
	public void launchShowsFreeHowTo() throws Exception {
		installChooser();
		Activity activity = launch();
		assertTrue(activity instanceof HowToActivity);
		assertEquals(activity.getString(R.string.howto_title), activity.getTitle().toString());
		assertEquals(activity.getString(R.string.howto_text1), text(activity, R.id.howto_description));
		assertEquals(activity.getString(R.string.howto_takeme), text(activity, R.id.button_takeme));
		// The portrait layout keeps the description and the button under one parent, and the
		// landscape test asserts the opposite, so this check is what tells the two layouts apart.
		assertSame(activity.findViewById(R.id.howto_description).getParent(), activity.findViewById(R.id.button_takeme).getParent());
	}
	
	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTwoColumns() throws Exception {
		installChooser();
		Activity activity = launch();
		assertEquals(activity.getString(R.string.howto_text1), text(activity, R.id.howto_description));
		assertNotSame(activity.findViewById(R.id.howto_description).getParent(), activity.findViewById(R.id.button_takeme).getParent());
	}
	
	@Test
	public void takeMeThereOpensChooser() throws Exception {
		installChooser();
		Activity activity = launch();
		activity.findViewById(R.id.button_takeme).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		// Unlike the close button, opening the chooser must leave the screen running.
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void upgradeOpensFullVersionMarketPage() throws Exception {
		installChooser();
		Activity activity = launch();
		View upgrade = activity.findViewById(R.id.upgrade_link);
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		assertEquals(activity.getString(R.string.howto_getdonation), text(activity, R.id.upgrade_link));
		upgrade.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The expected URI means the launched subclass sets FULL_VERSION_PACKAGE to
		// valrarix.clouds, and the visible link means it sets IS_FREE_VERSION to true.
		assertEquals("market://details?id=valrarix.clouds", started.getDataString());
	}
	
	@Test
	public void closeFinishes() throws Exception {
		installChooser();
		Activity activity = launch();
		activity.findViewById(R.id.button_close).performClick();
		assertTrue(activity.isFinishing());
		// Closing must only finish the screen and start nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void noChooserShowsNoSupport() throws Exception {
		// Without installChooser the chooser intent does not resolve, so onCreate takes its
		// early-return branch.
		Activity activity = launch();
		assertEquals(activity.getString(R.string.howto_nosupport_title), activity.getTitle().toString());
		assertNull(activity.findViewById(R.id.howto_description));
		// The test reads the no-support message as the first child of the content frame instead of
		// looking it up by id.
		TextView message = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.howto_nosupport), message.getText().toString());
	}
	
	/** The paid app's screen: the same engine with IS_FREE_VERSION left false. */
	public static class PaidHowToActivity extends valrarix._engine.HowToActivity {
	}
	
	@Test
	public void paidVersionHidesUpgrade() {
		installChooser();
		// Built directly rather than through launch, because the package's launcher is the free
		// subclass.
		Activity activity = Robolectric.buildActivity(PaidHowToActivity.class).setup().get();
		assertEquals(activity.getString(R.string.howto_text1_paid), text(activity, R.id.howto_description));
		assertEquals(View.GONE, activity.findViewById(R.id.upgrade_link).getVisibility());
	}
}
