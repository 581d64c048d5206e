/*
 * Lets the player type a name of up to 10 characters, either by moving a cursor over a 4-by-9 grid
 * of letters and digits or by multi-tap on the number keys. handleKey changes the selected key,
 * the cursor position and nameText, then asks the canvas to repaint; paint draws the grid, the
 * cursor box and the text box. The first paint starts a 200 ms timer whose NameEntryTimerTask
 * keeps repainting so the caret blinks, and that task cancels the timer once canvas.screenState is
 * no longer 19. Multi-tap state lives in lastKey, lastKeyTime and keyPending: the same digit
 * pressed again within 1500 ms replaces the last character instead of adding one.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NameEntryScreen {

	int originX;
	int originY;
	int keyX;
	int keyY;
	/**
	 * The cursor box starts 3 px left of and 2 px above key 0's label at (10, 20), so it frames
	 * that label; handleKey moves it in keySpacingX and keySpacingY steps in step with
	 * selectedKey.
	 */
	int cursorX = 7;
	int cursorY = 18;
	/**
	 * Index into keyLabels, 0 to 35, row by row with 9 keys per row; it starts at 0 to match the
	 * cursor's starting box.
	 */
	int selectedKey;
	StringBuffer nameText;
	TennisCanvas canvas;
	Timer blinkTimer;
	/**
	 * Counts paints of the text box; the caret is drawn on one paint in five.
	 */
	int blinkCounter = 0;
	String keyLabels[] = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
	/**
	 * Starting at 0 puts the first key press outside the 1500 ms multi-tap window.
	 */
	long lastKeyTime = 0L;
	/**
	 * Digit key codes are 48 to 57, so starting at 100 means the first digit press is never taken
	 * as a repeat.
	 */
	int lastKey = 100;

	/**
	 * Multi-tap cycles for keys 2 to 9; each ends with the key's own digit, and a press after the
	 * digit wraps back to the first letter.
	 */
	char tapLetters2[] = { 'A', 'B', 'C', '2' };
	char tapLetters3[] = { 'D', 'E', 'F', '3' };
	char tapLetters4[] = { 'G', 'H', 'I', '4' };
	char tapLetters5[] = { 'J', 'K', 'L', '5' };
	char tapLetters6[] = { 'M', 'N', 'O', '6' };
	char tapLetters7[] = { 'P', 'Q', 'R', 'S', '7' };
	char tapLetters8[] = { 'T', 'U', 'V', '8' };
	char tapLetters9[] = { 'W', 'X', 'Y', 'Z', '9' };
	/**
	 * Set by each handled key and cleared 1500 ms later in drawNameText; while set, the caret is
	 * hidden so a multi-tap letter shows without a bar after it.
	 */
	boolean keyPending = false;
	/**
	 * Used both by paint to place labels and by handleKey to move the cursor, so the cursor stays
	 * aligned with the labels if these change.
	 */
	int keySpacingX = 13;
	int keySpacingY = 14;

	public NameEntryScreen(TennisCanvas canvas1) {
		canvas = canvas1;
		originX = canvas.w;
		nameText = new StringBuffer();
		originY = canvas.h;
	}

	/**
	 * Draws the 36 labels row by row: after keys 8, 17 and 26, keyX is set to -3 so the following
	 * += 13 brings it back to 10, and keyY drops by 14. Key i thus lands at (10 + 13 * (i % 9), 20
	 * + 14 * (i / 9)); key 31 lands at (62, 62). Anchor 20 is TOP | LEFT.
	 */
	public void paint(Graphics graphics) {
		keyX = 10;
		keyY = 20;
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		graphics.setColor(0, 0, 0);
		for (int i = 0; i < 36; i++) {
			graphics.drawString(keyLabels[i], keyX, keyY, 20);
			if (i == 8 || i == 17 || i == 26) {
				keyX = -3;
				keyY += keySpacingY;
			}
			keyX += keySpacingX;
		}

		canvas.drawBottomBar(graphics);
		graphics.drawString("Play", 4, 117, 20);
		graphics.drawString("Clear", 99, 117, 20);
		graphics.setColor(0, 0, 0);
		graphics.drawString("Enter Name", 35, 6, 20);
		graphics.setColor(117, 117, 117);
		// The grey border goes first and the white fill over its inside, then the cursor and name
		// text on top, so this order decides what stays visible.
		graphics.drawRect(17, 87, 95, 20);
		graphics.setColor(250, 250, 250);
		graphics.fillRect(20, 90, 90, 15);
		drawCursor(graphics);
		drawNameText(graphics);
		// Only the first paint on this screen starts the blink timer; NameEntryTimerTask cancels
		// it and sets it back to null when the screen is left, so a later visit starts a new one.
		if (blinkTimer == null) {
			blinkTimer = new Timer();
			blinkTimer.schedule(new NameEntryTimerTask(this), 0L, 200L);
		}
	}

	public void drawCursor(Graphics graphics) {
		graphics.setColor(0, 168, 255);
		graphics.drawRect(cursorX, cursorY, 12, 12);
	}

	/**
	 * Draws the name in the white box with a trailing caret on some paints. A pending-key flag
	 * older than 1500 ms is cleared here, so the caret returns once a multi-tap pause ends. At 10
	 * characters no caret is drawn, since no more characters can be added.
	 */
	public void drawNameText(Graphics graphics) {
		if (System.currentTimeMillis() - lastKeyTime > 1500L && keyPending)
			keyPending = false;
		if (nameText.length() < 11) {
			int i = 44 + nameText.length() * 6;
			// With the reset to 0 and the increment below, the counter runs 1, 2, 3, 4, 5 between
			// carets; with the 200 ms timer, the caret shows about once a second when nothing else
			// repaints.
			if (blinkCounter % 5 == 0 && !keyPending && nameText.length() < 10) {
				graphics.setColor(0, 0, 0);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.drawString((new StringBuffer()).append(
						nameText.toString()).append("|").toString(), 22, 92,
						20);
				blinkCounter = 0;
			} else {
				graphics.setColor(0, 0, 0);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				graphics.drawString(nameText.toString(), 22, 92, 20);
			}
			blinkCounter++;
		}
	}

	public String getName() {
		return nameText.toString();
	}

	/**
	 * Up and down move one row (9 keys) and wrap between the top and bottom rows: up from key 4
	 * goes to 31 and cursorY grows by 42. Left and right wrap within a row.
	 */
	public void handleKey(int key) {
		// Length before this key's own edit; the append and delete checks below use it.
		int i = nameText.length();
		if (key == canvas.UP_PAD) {
			if (selectedKey - 9 >= 0) {
				selectedKey -= 9;
				cursorY -= keySpacingY;
			} else {
				selectedKey += 27;
				cursorY += keySpacingY * 3;
			}
		} else if (key == canvas.DOWN_PAD) {
			if (selectedKey + 9 <= 35) {
				selectedKey += 9;
				cursorY += keySpacingY;
			} else {
				selectedKey -= 27;
				cursorY -= keySpacingY * 3;
			}
		} else if (key == canvas.LEFT_PAD) {
			// Left from the first column (keys 0, 9, 18, 27) wraps to the last key of the same
			// row, moving the cursor right by 8 * 13 = 104 px; right from the last column wraps
			// back the same way.
			if (selectedKey == 0 || selectedKey == 9 || selectedKey == 18
					|| selectedKey == 27) {
				selectedKey += 8;
				cursorX += keySpacingX * 8;
			} else {
				selectedKey--;
				cursorX -= keySpacingX;
			}
		} else if (key == canvas.RIGHT_PAD) {
			// This cleared flag survives only when the method returns early below, with a full
			// name and no key for 1500 ms; otherwise the stamp at the end sets it again.
			keyPending = false;
			if (selectedKey == 8 || selectedKey == 17 || selectedKey == 26
					|| selectedKey == 35) {
				selectedKey -= 8;
				cursorX -= keySpacingX * 8;
			} else {
				selectedKey++;
				cursorX += keySpacingX;
			}
		} else if (key == 32) {
			// Key 32 appends the selected grid label, up to 10 characters. QUIT_PAD deletes the
			// last character when the name is not empty. Both end a multi-tap cycle.
			lastKey = key;
			if (i < 10)
				nameText = nameText.append(keyLabels[selectedKey]);
		} else if (key == canvas.QUIT_PAD && i > 0) {
			lastKey = key;
			nameText = nameText.deleteCharAt(i - 1);
		}
		try {
			// With a full name and no key for 1500 ms, the method returns here, skipping both
			// repaints; the blink timer's repaint then shows any cursor move. Within the window it
			// goes on, so a repeated digit can still cycle the tenth character.
			if (nameText.length() >= 10
					&& System.currentTimeMillis() - lastKeyTime > 1500L)
				return;
			// Characters are only appended while the name is shorter than 10, so this test holds
			// for every key.
			if (nameText.length() <= 10) {
				// A new character is appended when there is room and either 1500 ms have passed or
				// a different key was pressed; it is the key's first letter, for example key 3
				// adds D. Navigation keys pass this test but match no branch, so they add nothing
				// and leave lastKey unchanged.
				if (nameText.length() >= 0 && nameText.length() < 10
						&& (System.currentTimeMillis() - lastKeyTime > 1500L || key != lastKey)) {
					try {
						if (key == Canvas.KEY_NUM0) {
							nameText = nameText.append(" ");
							lastKey = Canvas.KEY_NUM0;
						} else if (key == Canvas.KEY_NUM1) {
							nameText = nameText.append("1");
							lastKey = Canvas.KEY_NUM1;
						} else if (key == Canvas.KEY_NUM2) {
							nameText = nameText.append("A");
							lastKey = Canvas.KEY_NUM2;
						} else if (key == Canvas.KEY_NUM3) {
							nameText = nameText.append("D");
							lastKey = Canvas.KEY_NUM3;
						} else if (key == Canvas.KEY_NUM4) {
							nameText = nameText.append("G");
							lastKey = Canvas.KEY_NUM4;
						} else if (key == Canvas.KEY_NUM5) {
							nameText = nameText.append("J");
							lastKey = Canvas.KEY_NUM5;
						} else if (key == Canvas.KEY_NUM6) {
							nameText = nameText.append("M");
							lastKey = Canvas.KEY_NUM6;
						} else if (key == Canvas.KEY_NUM7) {
							nameText = nameText.append("P");
							lastKey = Canvas.KEY_NUM7;
						} else if (key == Canvas.KEY_NUM8) {
							nameText = nameText.append("T");
							lastKey = Canvas.KEY_NUM8;
						} else if (key == Canvas.KEY_NUM9) {
							nameText = nameText.append("W");
							lastKey = Canvas.KEY_NUM9;
						}
					} catch (Exception exception) {
						System.out.println(("11 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM0 && key == Canvas.KEY_NUM0) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						if (c == ' ') {
							nameText = nameText.deleteCharAt(nameText.length() - 1);
							nameText = nameText.append("0");
						} else if (c == '0') {
							nameText = nameText.deleteCharAt(nameText.length() - 1);
							nameText = nameText.append(" ");
						}
					} catch (Exception exception) {
						System.out.println(("1 ") + exception);
					}
				} // similarly the code is repeated for each key 2...9

				else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM2 && key == Canvas.KEY_NUM2) {
					try {
						// On an empty name, charAt throws; the catch prints it and the name stays
						// empty.
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters2.length; index++)
							if (c == tapLetters2[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								// Setting index to -1 makes index + 1 pick element 0, wrapping
								// from the digit back to the first letter. The break keeps the
								// loop from matching the new character and advancing it again.
								if (index == tapLetters2.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters2[index + 1]);
								break;
							}

					} catch (Exception exception) {
						System.out.println(("2 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM3 && key == Canvas.KEY_NUM3) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters3.length; index++)
							if (c == tapLetters3[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters3.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters3[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("3 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM4 && key == Canvas.KEY_NUM4) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters4.length; index++)
							if (c == tapLetters4[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters4.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters4[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("4 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM5 && key == Canvas.KEY_NUM5) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters5.length; index++)
							if (c == tapLetters5[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters5.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters5[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("5 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM6 && key == Canvas.KEY_NUM6) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters6.length; index++)
							if (c == tapLetters6[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters6.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters6[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("6 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM7 && key == Canvas.KEY_NUM7) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters7.length; index++)
							if (c == tapLetters7[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters7.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters7[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("7 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM8 && key == Canvas.KEY_NUM8) {
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters8.length; index++)
							if (c == tapLetters8[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters8.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters8[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("8 ") + exception);
					}
				} else if (System.currentTimeMillis() - lastKeyTime < 1500L
						&& lastKey == Canvas.KEY_NUM9 && key == Canvas.KEY_NUM9)
					try {
						char c = nameText.charAt(nameText.length() - 1);
						for (int index = 0; index < tapLetters9.length; index++)
							if (c == tapLetters9[index]) {
								nameText = nameText.deleteCharAt(nameText.length() - 1);
								if (index == tapLetters9.length - 1)
									index = -1;
								nameText = nameText.append(tapLetters9[index + 1]);
								break;
							}
					} catch (Exception exception) {
						System.out.println(("9 ") + exception);
					}
				try {
					canvas.repaintNow();
				} catch (Exception exception) {
					System.out.println(("12 ") + exception);
				}
				// Every key that reaches this point restarts the 1500 ms window and hides the
				// caret, navigation keys included.
				keyPending = true;
				lastKeyTime = System.currentTimeMillis();
			}
		} catch (Exception exception) {
			System.out.println(("abcd ") + exception);
		}
		// Repaints again outside the try block, so the screen updates even when the block above
		// threw.
		canvas.repaintNow();
	}
}
