package flcc.Plongee;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README: starts flcc.Plongee.main as Android would, prints the texts on
 * its screen and writes a picture of it to target/main.png. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		main m = Screens.startMain();
		Screens.idle();
		View root = m.getWindow().getDecorView();
		print(root);
		// The decor view must already be laid out here, because a width or height of 0 makes
		// createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// This path is relative to the working directory, and the target folder must exist or the
		// stream throws FileNotFoundException.
		File f = new File("target/main.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + f.getAbsolutePath());
	}

	/**
	 * Prints the visible, non-empty texts depth first; buttons and edits are TextViews too, so
	 * their labels are printed as well.
	 */
	private static void print(View v) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
