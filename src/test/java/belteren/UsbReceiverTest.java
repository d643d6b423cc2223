/*
 * Broadcasts USB state intents to the application and checks the toasts shown in answer: only a
 * connected state that carries a device gives a toast, and that toast holds the device's path.
 */
package belteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsbReceiverTest {

    private static void send(boolean connected, UsbDevice device) {
        // The connected extra is always set, and the device only when one is given, so each test
        // case can leave either out.
        Intent intent = new Intent("android.hardware.usb.action.USB_STATE");
        intent.putExtra("connected", connected);
        if (device != null) {
            intent.putExtra(UsbManager.EXTRA_DEVICE, device);
        }
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(intent);
        // Idling lets the receiver run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectedDeviceShowsItsPathOthersShowNothing() {
        // The first builder argument is the device name; it is the path the toast is expected to
        // repeat.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0,
                null, null, "1.0", new UsbConfiguration[0], null,
                false, false, false, false, false).build(new IUsbSerialReader.Default());

        // Neither a disconnected state with a device nor a connected state without one may show a
        // toast.
        send(false, device);
        assertNull(ShadowToast.getTextOfLatestToast());
        send(true, null);
        assertNull(ShadowToast.getTextOfLatestToast());

        send(true, device);
        assertEquals("usbDevPath: /dev/bus/usb/001/002", ShadowToast.getTextOfLatestToast());
    }
}
