import javax.microedition.rms.RecordStore;

/**
 * The high-score table: one record per court in the store named by the canvas's database,
 * written as "court:wins@losses", which RecordLoader reads back.
 */
public class GameOverScreen {

	GameScene game;
	RecordStore recordStore;

	public GameOverScreen(GameScene game1) {
		game = game1;
	}

	static byte[] record(String court, String wins, String losses) {
		return ((new StringBuffer()).append(court).append(":").append(wins).append("@")
				.append(losses)).toString().getBytes();
	}

	public void addRecord(String court, String wins, String losses) {
		try {
			recordStore = RecordStore.openRecordStore(game.host.database, true);
			byte[] data = record(court, wins, losses);
			recordStore.addRecord(data, 0, data.length);
			recordStore.closeRecordStore();
		} catch (Exception exception) {
			System.out.println(("addRecord ") + exception);
		}
	}

	/**
	 * Adds the result of a finished match to the court's record.
	 */
	public void show(String court, int wins, int losses) {
		try {
			recordStore = RecordStore.openRecordStore(game.host.database, true);
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				String s = new String(recordStore.getRecord(i));
				int colonIndex = s.indexOf(':');
				int atIndex = s.indexOf('@');
				if (s.substring(0, colonIndex).equals(court)) {
					wins += Integer.parseInt(s.substring(colonIndex + 1, atIndex));
					losses += Integer.parseInt(s.substring(atIndex + 1));
					byte[] data = record(court, "" + wins, "" + losses);
					recordStore.setRecord(i, data, 0, data.length);
					break;
				}
			}
			recordStore.closeRecordStore();
		} catch (Exception exception) {
			System.out.println(("show ") + exception);
			try {
				recordStore.closeRecordStore();
			} catch (Exception exception1) {
			}
		}
	}
}
