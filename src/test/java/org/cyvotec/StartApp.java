/*
 * Builds the launcher activity with native graphics on a fixed screen size, moves the pager to the
 * chosen page, then reports what a person would see. Both the printed texts and the screenshot
 * come from the window's decor view.
 */
package org.cyvotec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric: prints the texts of the page shown (-Dpage=N, the
 * details page by default) and saves a screenshot of a tall phone screen as
 * target/screenshot-pageN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h880dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		MortgageCalculatorActivity activity = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup().get();
		// Integer.getInteger reads the system property page and falls back to 0 when it is unset
		// or not a number.
		int page = Integer.getInteger("page", 0);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
		// Idling lets the pager attach and lay out the chosen page before it is read or drawn.
		ShadowLooper.idleMainLooper();

		View decorView = activity.getWindow().getDecorView();
		printTexts(decorView);
		Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
		decorView.draw(new Canvas(bitmap));
		String file = "target/screenshot-page" + page + ".png";
		// The target directory must already exist or FileOutputStream throws. The stream is closed
		// either way, and PNG output ignores the quality value.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private void printTexts(View view) {
		// Skips views that are not shown or are clipped entirely out of the window, such as pager
		// pages beside the current one, together with all their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty text views are left out, and groups are walked depth first in child order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
