/*
 * Reads every record of the record store named by canvas.database into entries as
 * "name:number@number" strings. The store is created when absent and closed after reading or after
 * a failure.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class RecordLoader {

	TennisCanvas canvas;
	RecordStore recordStore;
	int recordCount;

	byte[] recordData;
	Image backgroundImage;
	Image ballImage;
	Image racketImage;
	int storedCount;
	int x;
	int y;
	Vector entries;
	int scores[];

	public RecordLoader(TennisCanvas canvas1) {
		scores = new int[10];
		canvas = canvas1;
		entries = new Vector();
	}

	protected void loadRecords() {
		try {
			recordStore = RecordStore.openRecordStore(canvas.database,
					true);
			recordCount = recordStore.getNumRecords();
			// Clearing first makes a repeated load replace the list instead of appending
			// duplicates.
			entries.removeAllElements();
			// Record IDs are read as 1 up to the record count. The rebuild below writes the
			// numbers back in plain decimal, so a stored "x:007@3" becomes "x:7@3".
			for (int i = 1; i <= recordCount; i++) {
				recordData = recordStore.getRecord(i);
				String s = new String(recordData);
				// records are stored as "name:number@number"
				int colonIndex = s.indexOf(':');
				int atIndex = s.indexOf('@');
				String name = s.substring(0, colonIndex);
				int firstNumber = Integer.parseInt(s.substring(colonIndex + 1, atIndex));
				int secondNumber = Integer.parseInt(s.substring(atIndex + 1));
				entries.addElement(((new StringBuffer()).append(name).append(":")
						.append(firstNumber).append("@").append(secondNumber)).toString());
			}

			recordStore.closeRecordStore();
		} catch (Exception exception) {
			System.out.println(("exception 1 ") + exception);
			try {
				recordStore.closeRecordStore();
			} catch (Exception exception1) {
			}
		}
	}
}
