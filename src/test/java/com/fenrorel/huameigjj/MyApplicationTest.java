/*
 * Robolectric tests of the application object, covering its shared Volley request queue and its
 * image-loading helper. The first test serves "pong" from a local HTTP server and waits for a
 * StringRequest callback. The second writes a 7×5 PNG to a temp file and checks that the ImageView
 * ends up with a bitmap of that size, then that an empty url shows the first resource id passed.
 * Both tests rely on idleUntil, which sleeps and drains the main looper so that callbacks posted
 * from background threads get to run.
 */
package com.fenrorel.huameigjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	// 等待后台线程把结果交给主线程
	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, so a test waits about five seconds at most before
		// its assertion fails on a still-unset result.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void appStartsAndItsQueueAnswersARequest() throws Exception {
		// The runner builds the manifest's application, which must be MyApplication for the static
		// accessors below to work on it.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// Port 0 lets the system pick a free port, read back from getAddress() when building the
		// request URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "pong".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// A one-element array lets the lambdas store the callback result; an error is stored
			// as text so the wait ends and the assertion shows it.
			String[] answer = new String[1];
			MyApplication.getHttpQueues().add(new StringRequest(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/ping",
					response -> answer[0] = response, error -> answer[0] = "error " + error));
			idleUntil(() -> answer[0] != null);
			assertEquals("pong", answer[0]);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void setImageLoaderShowsTheFileOrTheDefaultResource() throws Exception {
		File png = File.createTempFile("image", ".png");
		// The distinct width and height let the loaded bitmap's size prove that it came from this
		// file.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
		MyApplication.getInstance().setImageLoader("file://" + png.getPath(), shown,
				android.R.drawable.ic_menu_gallery, android.R.drawable.ic_delete);
		// A resource id of -1 means the drawable no longer comes from a resource, so the
		// placeholder has been replaced by the decoded file.
		idleUntil(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() == -1);
		Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		assertEquals(7, bitmap.getWidth());
		assertEquals(5, bitmap.getHeight());

		ImageView empty = new ImageView(RuntimeEnvironment.getApplication());
		// An empty url loads nothing, so the first resource id is checked at once without idling.
		MyApplication.getInstance().setImageLoader("", empty,
				android.R.drawable.ic_menu_gallery, android.R.drawable.ic_delete);
		assertEquals(android.R.drawable.ic_menu_gallery,
				shadowOf(empty.getDrawable()).getCreatedFromResId());
	}
}
