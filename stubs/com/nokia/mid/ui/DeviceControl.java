// Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The vibrator is a
// device, so this only prints what it was asked.
package com.nokia.mid.ui;

public class DeviceControl {

	public static void startVibra(int frequency, long duration) {
		System.out.println("vibra " + frequency + " for " + duration + " ms");
	}
}
