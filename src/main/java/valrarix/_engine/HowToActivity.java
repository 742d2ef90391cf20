/*
 * Shows how to pick the live wallpaper, or a no-support screen when no activity resolves the live
 * wallpaper chooser intent. onCreate chooses the layout by orientation. It reads IS_FREE_VERSION
 * to pick the description text and to show or hide the upgrade link. onClick then sends the three
 * clickable views to the chooser, to the market page built from FULL_VERSION_PACKAGE, or to
 * finish. Neither field is assigned here, so a subclass must assign them before onCreate runs, for
 * example with field initializers.
 */
package valrarix._engine;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class HowToActivity extends Activity implements OnClickListener {
	
	/** Package of the full version, whose market page the upgrade link opens. */
	protected String FULL_VERSION_PACKAGE;
	
	/**
	 * When false, which is the Java default if no subclass assigns it, the paid description shows
	 * and the upgrade link is hidden.
	 */
	protected boolean IS_FREE_VERSION;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a live wallpaper chooser this app can't be used at all.
		if (getPackageManager().resolveActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 0) == null) {
			setTitle(R.string.howto_nosupport_title);
			setContentView(R.layout.howto_nosupport);
			// Returning here leaves the how-to views unset and registers no click listeners on
			// this path.
			return;
		}
		
		setTitle(R.string.howto_title);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			setContentView(R.layout.howto_landscape);
		else
			setContentView(R.layout.howto);
		
		((TextView) findViewById(R.id.howto_description)).setText(IS_FREE_VERSION ? R.string.howto_text1 : R.string.howto_text1_paid);
		
		findViewById(R.id.button_takeme).setOnClickListener(this);
		findViewById(R.id.button_close).setOnClickListener(this);
		
		View upgradeLink = findViewById(R.id.upgrade_link);
		upgradeLink.setVisibility(IS_FREE_VERSION ? View.VISIBLE : View.GONE);
		// A GONE view receives no clicks, so registering the listener unconditionally only has an
		// effect in the free version.
		upgradeLink.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_takeme:
			startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
			break;
		case R.id.upgrade_link:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FULL_VERSION_PACKAGE)));
			break;
		case R.id.button_close:
			finish();
			break;
		}
	}
}
