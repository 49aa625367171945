/*
 * Launches the app through Robolectric as a launcher would, then renders the first screen to a PNG
 * file, all inside the JVM. NATIVE graphics mode makes the drawing produce real pixels. The order
 * matters: resolve the intent, start the activity, then draw, then write the file.
 */
package com.veldanor.yoquiero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: does the launcher's part. It asks the PackageManager for the app's launch
 * intent, starts the activity that the manifest names with it, and draws the window into
 * target/screen.png. Run it with: mvn test -Dtest=Inicio
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

	@Test
	public void iniciar() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
		// and the next line then fails with a NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() carries the activity through create, start, resume and visible, so the decor
		// view is laid out with a real size before it is drawn.
		Activity activity = Robolectric.buildActivity(clase, intent).setup().get();

		View pantalla = activity.getWindow().getDecorView();
		Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		pantalla.draw(new Canvas(imagen));
		// The path is relative to the working directory, so the target folder must already exist.
		try (FileOutputStream salida = new FileOutputStream("target/screen.png")) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
	}
}
