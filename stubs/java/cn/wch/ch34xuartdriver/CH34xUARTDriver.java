/*
 * Stand-in for WCH's CH34x USB-serial driver (cn.wch.ch34xuartdriver), not served here; the USB
 * rangefinder is a device. This stand-in is a connected rangefinder: it always finds and opens the
 * device, and while it is open each ReadData returns one reading as ASCII text, the distance from
 * the system property "ch34x.distance" (default "1500", in millimetres) followed by "\r\n".
 * After CloseDevice, ReadData returns 0 (nothing read) until the device is opened again.
 */
package cn.wch.ch34xuartdriver;

import android.content.Context;
import android.hardware.usb.UsbManager;

import java.nio.charset.StandardCharsets;

public class CH34xUARTDriver {
    private boolean mOpen;

    public CH34xUARTDriver(UsbManager manager, Context context, String appName) {
    }

    public boolean UsbFeatureSupported() {
        return true;
    }

    /** Finds and opens the device: 0 opened, -1 failed. */
    public int ResumeUsbList() {
        mOpen = true;
        return 0;
    }

    public boolean UartInit() {
        return mOpen;
    }

    /** Copies one reading into data (at most length bytes) and returns how many bytes it wrote. */
    public int ReadData(byte[] data, int length) {
        if (!mOpen) return 0;
        byte[] reading = (System.getProperty("ch34x.distance", "1500") + "\r\n").getBytes(StandardCharsets.US_ASCII);
        int n = Math.min(Math.min(length, data.length), reading.length);
        System.arraycopy(reading, 0, data, 0, n);
        return n;
    }

    public void CloseDevice() {
        mOpen = false;
    }
}
