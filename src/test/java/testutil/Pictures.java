package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test pictures: each eye is a solid colour, or two colours split down its middle; side-by-side
 * JPEGs and two-picture MPOs are written from them.
 */
public class Pictures {

    public static Bitmap eye(int width, int height, int leftColor, int rightColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Split at width / 2: an 80 px eye has its left colour on 0–39 and its right colour on
        // 40–79; an odd width gives the right side one pixel more.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(leftColor);
        // A new canvas, so the first clip does not limit the second fill.
        canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(rightColor);
        return bitmap;
    }

    public static File sideBySide(File file, Bitmap left, Bitmap right) throws IOException {
        // The height comes from left only, so right must match its size.
        Bitmap both = Bitmap.createBitmap(left.getWidth() * 2, left.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(both);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        write(file, jpeg(both, false));
        // Robolectric's native graphics set up their JNI cache on the first decode; the grid's
        // thumbnail threads racing to do that first can hang or abort the JVM, so decode once here
        BitmapFactory.decodeFile(file.getPath());
        return file;
    }

    /** A small side-by-side JPEG of two solid eyes. */
    public static File sideBySide(File file, int leftColor, int rightColor) throws IOException {
        // Only this overload creates the parent folder; the Bitmap overload needs it to exist.
        file.getParentFile().mkdirs();
        // Two 40 × 30 eyes give an 80 × 30 file.
        return sideBySide(file, eye(40, 30, leftColor, leftColor), eye(40, 30, rightColor, rightColor));
    }

    /** Two JPEGs one after the other, each starting with an Exif segment as MpoDecoder expects. */
    public static File mpo(File file, Bitmap left, Bitmap right) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg(left, true));
        out.write(jpeg(right, true));
        return write(file, out.toByteArray());
    }

    private static byte[] jpeg(Bitmap bitmap, boolean exif) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] data = out.toByteArray();
        if (!exif) {
            return data;
        }
        // SOI, an empty Exif APP1 segment, then the rest of the JPEG after SOI
        byte[] app1 = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe1, 0, 8, 'E', 'x', 'i', 'f', 0, 0};
        ByteArrayOutputStream withExif = new ByteArrayOutputStream();
        withExif.write(app1, 0, app1.length);
        // Skips the first two bytes, the JPEG's own SOI, which app1 already holds.
        withExif.write(data, 2, data.length - 2);
        return withExif.toByteArray();
    }

    private static File write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** True when each channel is within 24 of the expected colour (JPEG shifts colours a little). */
    public static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 24
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 24;
    }

    /** Runs the main looper until the condition holds, letting background threads finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries of 20 ms each, about 4 s plus looper time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test instead of returning, so a caller cannot go on without the condition.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
