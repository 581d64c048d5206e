// Stand-in for the Nokia UI API's Sound, which no registry serves. The loudspeaker is a
// device, so this only prints what it was asked.
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;

	int length;

	public Sound(byte[] data, int type) {
		length = data.length;
	}

	public void play(int loop) {
		System.out.println("sound play " + length + " bytes, loop " + loop);
	}

	public void stop() {
		System.out.println("sound stop " + length + " bytes");
	}
}
