/*
 * Listens for USB state broadcasts and, when one reports a connection, shows a long toast with the
 * name of the device carried in the intent; a failure while reading the device is logged instead
 * of thrown.
 */
package belteren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class MyUsbConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.hardware.usb.action.USB_STATE".equalsIgnoreCase(intent.getAction()))return;
        Bundle extras = intent.getExtras();
        // A missing "connected" extra reads as false, so such broadcasts are ignored as well.
        if (!extras.getBoolean("connected"))return;
        try {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String usbDevPath = device.getDeviceName();
            Toast.makeText(context, "usbDevPath: " + usbDevPath, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // A broadcast without a device extra leaves device null, and the resulting exception
            // ends here with only a log line.
            Log.e("ax", "detect USB device error: " + e);
        }
    }
}
