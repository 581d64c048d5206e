// Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: the members the
// game calls. A manipulation is a flip, or a counter-clockwise rotation of 90, 180 or 270.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

	int FLIP_HORIZONTAL = 8192;
	int FLIP_VERTICAL = 16384;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
