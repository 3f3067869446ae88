package com.norvelio.codepedia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvelio.pincode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

// Starts the app in Robolectric as Android's launcher does and saves what the screen shows, page 0
// and then page 1, as PNG files under target/. Not a test: the README's start command runs it by
// name.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Two pages, as the adapter's getCount gives.
		for (int page = 0; page < 2; page++) {
			if (page > 0) {
				// a swipe to the next page, as a finger makes it
				pager.beginFakeDrag();
				// Dragging one full width to the left moves to the next page; endFakeDrag lets it
				// settle there.
				pager.fakeDragBy(-pager.getWidth());
				pager.endFakeDrag();
			}
			// A second of simulated time lets the settle animation and layout finish before the
			// draw.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			View screen = main.getWindow().getDecorView();
			// The native graphics mode is what makes draw fill this bitmap with real pixels.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The path is relative to the working directory; FileOutputStream throws if target/
			// does not exist.
			File file = new File("target/page" + page + ".png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen of page " + page + ": " + file);
		}
	}
}
