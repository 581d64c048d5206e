/*
 * Runs every non-game screen of a tennis game and hands play to a GameScene: a loading bar, an
 * opening curtain animation, the main and Continue menus, settings, court, sex, game-type and name
 * choices, paged help, high scores, about text and the game-over panel. paint draws whichever
 * screen screenState names. The key handlers change screenState, menuCursor and the engine's move
 * flags, then call repaintNow. Settings are kept as "sound:vibrator" text in record 1 of one
 * record store, and scores in a second store seeded with one zero record per court. screenTimer
 * schedules the tasks of the timed screens, and menu keys act only while keyLockCount is 0, which
 * keyReleased restores.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TennisCanvas extends FullCanvas { 
	
	
	// key code values
	final int LEFT_PAD=-3; 
	/**
	 * Raw key codes the device reports for the navigation pad and soft keys. The handlers compare
	 * codes with these directly, while any other key whose game action is FIRE is detected through
	 * getGameAction and turned into 32.
	 */
	final int RIGHT_PAD=-4;
	final int UP_PAD=-1;
	final int DOWN_PAD=-2;
	/**
	 * SELECT_PAD answers the left label of the bottom bar (Select, Menu, Start or Yes) and
	 * QUIT_PAD answers the right one (Quit or No).
	 */
	final int SELECT_PAD=-6;
	final int QUIT_PAD=-7;
	
	/**
	 * The order matches the cases of the SELECT switch in keyPressed (0 sound, 1 vibrator, 2 reset
	 * score, 3 back to menu) and the wrap bound 3 there. Rows 0 and 1 line up with the ON/OFF
	 * labels that drawSoundOption and drawVibratorOption draw at y 19 and 34.
	 */
	String[] settingsItems = {"Sound", "Vibrator", "Reset score", "Menu"};				
	
	/**
	 * menuX and menuY are reset at the top of each list screen's paint, and menuY grows by 14 per
	 * row as the rows are drawn. selectedCourt keeps the court index chosen on the court screen.
	 */
	int menuX, menuY, selectedCourt=0;
	/**
	 * 0 means sound on: the intro tune plays only when it is 0, and the settings screen shows
	 * "(ON)" for 0. It is the first field of the stored settings text.
	 */
	int soundSetting;
	
	/**
	 * Second field of the settings text; 1 is shown as "(OFF)". It defaults to 1 both here and in
	 * the first-run record "0:1".
	 */
	int vibratorSetting=1;
	/**
	 * SELECT on the Sound row toggles this copy, and drawSoundOption copies it into soundSetting
	 * on each settings paint. The change therefore takes effect once drawn, and it is stored when
	 * the Menu row calls saveSettings.
	 */
	int savedSoundSetting; /*** for editing sound */
	/**
	 * selectedSex takes menuCursor on the sex screen: 0 for the male image and 1 for the female
	 * one. sexHighlighted flips between 0 and 1 on every paint of that screen, so the selection
	 * border is drawn only on alternate frames.
	 */
	int selectedSex, sexHighlighted=0;
	
	// current screen
	int screenState=-1;
    
	/**
	 * One cursor is shared by every list and choice screen, so each transition sets it to a value
	 * valid for the new screen. For example, the court screen indexes courtItems with it directly.
	 */
	int menuCursor;
	/**
	 * Loading ends when loadNumber reaches loadIters + 1, that is 12. The constructor's loadImage
	 * call counts as the first step, so if every call succeeds, eleven more calls from drawIntro
	 * finish it.
	 */
	int loadIters=11,  loadNumber  = 0;

	/**
	 * loadAbout fills one '~'-terminated line per slot, and drawAbout skips slots that are still
	 * null.
	 */
	String[] aboutArray = new String[15];
	/**
	 * menuImages takes its size from this list, giving slots 0 to 9. The slot indices used
	 * elsewhere follow this order.
	 */
	String[] imageName={"alert", "cursor",  "arrow" ,"dn_butt", "logo", 
			"courtsel", "ball_shad", "man_on", "ball_shad", "female_on"};
	
	// create array of images 
	Image[] menuImages = new Image[imageName.length];
	/**
	 * Both images are loaded through loadImageIfNull when a screen first needs them, and set to
	 * null to release memory: introduction at the end of the curtain, menuBackgroundImage when
	 * play starts.
	 */
	Image introduction, menuBackgroundImage;
	
	// string array for menu items,     
	String[] menuElements={"New game","Help","Game controls",
	        "High score","Settings","About","Exit"};
	
	// string array for menu items with the continue option
	String[] continueMenuElements={"Continue","New game","Help","Game controls",
	        "High score","Settings","About","Exit"};									
	
	/**
	 * Each array holds the characters of one digit key, letters first and the digit last. Keys 7
	 * and 9 carry four letters; the others carry three.
	 */
	char[] alphas2={'A','B','C','2'};
	char[] alphas3={'D','E','F','3'};
	char[] alphas4={'G','H','I','4'};
	char[] alphas5={'J','K','L','5'};
	char[] alphas6={'M','N','O','6'};
	char[] alphas7={'P','Q','R','S','7'};
	char[] alphas8={'T','U','V','8'};
	char[] alphas9={'W','X','Y','Z','9'};
	
	/**
	 * Index order is the court index used everywhere. selectedCourt picks tick and stepSize by it,
	 * the court screen's colours and names follow it, and one zero score record is created per
	 * entry in the same order.
	 */
	String[] courtSelectItems=  {"Grass","Clay","Carpet","Synthetic"};
	/**
	 * The chosen index becomes gameType. drawGameOver shows 2 * gameType + 1 set rows, so the
	 * three entries give 1, 3 and 5 sets.
	 */
	String[] gameTypeItems=  {"1 Set Game","Best of 3 Sets","Best of 5 Sets"};
	
	/**
	 * The first triple fills the background on every paint. The second colours the quit screen's
	 * message.
	 */
	int red=247,green=253,blue=39;// background color of app
	int tred=52,tgreen=126,tblue=89; // text color of app
	
	
	/**
	 * Read once in the constructor. Many layouts still use fixed coordinates for a 128-pixel-wide
	 * screen, such as the 128-wide title and bottom bars.
	 */
	int w,h; // width and height of screen
	AnimationTask animationTask;
	
	/**
	 * screenTimer is shared by the loading, intro, sex, quit and no-score screens. Each one
	 * schedules its own task only while screenTimer is null. Every path that leaves such a screen
	 * must cancel and null it, or the next screen keeps the old task and its period.
	 */
	Timer screenTimer;
	/**
	 * The loading bar is drawn, and the intro curtain moves, only while this is true. The end of
	 * loading sets it back to true so the curtain starts.
	 */
	boolean introductionLoop=true;
	/**
	 * Curtain positions, both starting mid-screen at 64. Each intro frame moves introY up by 2 and
	 * introY1 down by 2, and the two bars cover 0 to introY and introY1 onward. After 33 frames
	 * introY is -2, which ends the animation; at the 40 ms period that is about 1.3 seconds.
	 */
	int introY=64, introY1=64;
	TennisMidlet midlet;
	/**
	 * While gameOver is set, paint overlays the game-over panel and calls engine.cancelTimer.
	 * While either flag is set, keyPressed stops passing play keys to the engine.
	 */
	boolean gameOver, pause;
	/**
	 * continueAvailable chooses the return target of every back action: the eight-item menu with
	 * Continue when true, otherwise the seven-item menu.
	 */
	boolean gameStarted,continueAvailable=false;
	/**
	 * Values of screenState, which paint and keyPressed branch on. States without a branch in
	 * paint, such as the no-score states, show only the background fill.
	 */
	final int helpScreen=16,  gameMenuScreen=1, introScreen=0, gameTypeScreen=18, 
			sexScreen=14, letterScreen=19, tennisGameScreen=2, limitedGameScreen=8,
			scoreScreen=6, msgScreen=41, quitScreen=12, gameControlScreen=3;
	final int settingScreen=4, noScoreScreen=10, continueMenuScreen=15 ,
			  courtSelectScreen=13, aboutScreen=17,
			  noScoreScreen2=43, advancedGameScreen=9, noScoreScreen3=51, loadScreen=-1;
	/**
	 * Rows per page on the game controls screen. Page 0 draws controlLines[0] to [6], and later
	 * pages start at multiples of this value.
	 */
	final int helpLines=7;
	
	/**
	 * controlPage is the page shown on the help screen (0 to 1) and on the game controls screen (0
	 * to 2), and it is reset to 0 when either screen opens. gameType is the index picked on the
	 * game-type screen.
	 */
	int controlPage, gameType;
	
	/**
	 * nameEntry paints the letter screen and receives its keys until SELECT accepts a non-empty
	 * name into playerName.
	 */
	NameEntryScreen nameEntry;
	String playerName;
	
	long idleTime=0L;
	
	int pauseIt=100;
	boolean pausePoint;
	/**
	 * Name of the record store holding the settings text in record 1. bytes and buffData are the
	 * scratch buffers for reading and writing that text.
	 */
	String settings="tennisSettings";
	byte bytes[];
	byte buffData[];
	RecordStore rs;
	
	
	/**
	 * Created by loadSound; any sound that failed to load stays null. introductionSound is set to
	 * null when the curtain ends, so the exit paths check it before calling stop.
	 */
	Sound introductionSound, ballOutSound, shotSound;
	
	/**
	 * Name of the score store. countRecords, the constructor and the reset path open it by this
	 * name.
	 */
	String database="tennisData";
	RecordStore rs2;
	/**
	 * Its entries are strings of the form name:wins@losses, as drawHighScores parses them.
	 * drawHighScores also uses its x and y as the table's drawing position.
	 */
	RecordLoader items;
	GameScene engine;  
	/**
	 * Y of the bottom bar. drawBottomBar fills 16 pixels from here, and soft-key labels sit at
	 * topBar + 2.
	 */
	final int topBar=115 ;
	/**
	 * Set to 1 by the first accepted menu or paging key and reset to 0 by keyReleased, so each
	 * press moves a cursor or page at most one step until the key is released.
	 */
	int keyLockCount;
	/**
	 * When 1, hiding the app during play returns to the Continue menu. SELECT on the game-over
	 * state sets it back to 0.
	 */
	int hasGameInProgress=0;
 
	/**
	 * Set after the first intro frame so the tune is started at most once per curtain run; reset
	 * to 0 when the curtain ends.
	 */
	int  played=0;
	/**
	 * Chosen together with stepSize when a court is selected: 40 for grass and clay, 50 for carpet
	 * and 20 for synthetic. The constructor sets the grass value.
	 */
	long tick;
	
	/**
	 * The first four entries are indented to leave room for the arrow icons drawn beside them on
	 * page 0. Page 1 draws from index 7 and page 2 from index 14, each down to the last entry, 14
	 * pixels apart.
	 */
	String[] controlLines = { "        Move player up.",
			"        Move player down.","        Move player left.",
			"        Move player right." ," Answer Key/Num 5 :" ,
			" (1) Toss & serve. "," (2) Receive opponent's"," serve." ,
			" Num 1 : Left long shot. "," Num 2 : Move player up."," Num 3 : Right long shot.",
			" Num 4 : Move player left."," Num 6 : Move player"," right."," Num 7 : Left shot.",
			" Num 8 : Move player"," down."," Num 9 : Right shot."," Soft Key : Pause."}; 
	int pagNum =0;
	
	/**
	 * Builds the canvas in a fixed order: the record loader, screen size, engine and name entry,
	 * then images and sounds, default court speed, about text, settings and finally the seeded
	 * score table. The first paint shows the loading screen because screenState starts at
	 * loadScreen.
	 */
	public TennisCanvas(TennisMidlet midlet) { 
		super();
		this.midlet = midlet;/*** this is used to end the midlet */

		items = new RecordLoader(this);
		
		w = this.getWidth();
		h = this.getHeight();
		
		// engine must exist before loadImage, which fills engine.ballImages, and before the score
		// table below, which uses engine.gameOverScreen.
		engine = new GameScene(this);
		nameEntry = new NameEntryScreen(this);

		try {
			// load initial images
			loadImage();
			// loadImage and loadSound catch their own errors, so a missing image or sound is
			// logged and construction goes on with that field null.
			loadSound();
					
		} catch (Exception e) {
			System.out.println("yahi par " + e);
		} 
		// game control variables

		tick = 40;
		// Together with tick 40 these are the grass court values, which apply until a court is
		// chosen.
		engine.stepSize=6;
				
		loadAbout();// loads about.txt text
		
		// initSetting runs first so that record 1 exists on the first launch, and loadSettings
		// then reads it. An error leaves the fields not yet assigned at their defaults.
		initSetting();
		loadSettings();
		
		// create the empty score table on first run
		try {
				// The score table gets one record per court with 0 wins and 0 losses, but only
				// when the store is empty, so later launches keep their scores. The store is
				// closed before gameOverScreen adds the records.
				rs2=RecordStore.openRecordStore(database, true);
				 
				 int count= rs2.getNumRecords();
				 rs2.closeRecordStore();
				 
				if(count==0){
				
						for(int i=0; i < courtSelectItems.length; i++){
					
					// Each court gets wins "0" and losses "0". For the four courts that is four
					// records, which the score table later shows as rows at y 42, 60, 78 and 96.
					engine.gameOverScreen.addRecord(courtSelectItems[i], "0", "0");
				 }
					
				
				}
		} catch (Exception e5) {
			System.out.println("2 "+e5);
		} 
	
	}

	
	/**
	 * Loads the next missing image of each group and advances the loading counter.<bR>
	 * Loading errors are only reported on the error stream.
	 */
	public void loadImage() {
			// Each call loads at most one missing image from each of three chains: the menu
			// images, ballImages 0 to 3, and ballImages 4 to 6. loadNumber only grows when nothing in
			// the call threw, so an image that fails is retried on the next call and the bar does
			// not advance.
			try {
					
					
					// On a fresh start with no failures, the first call loads arrow, ball_big and
					// lineman_1. The second loads dn_butt, ball_small and ball_shad, the third
					// man_on, ball_smallest and ball_shad_cut, and the fourth female_on and
					// lineman_0. From the fifth call on nothing is loaded, but loadNumber still
					// grows. An exception in an earlier chain skips the later chains for that
					// call, and menu slots 0, 1, 4 and 5 are left to getMenuImage.
					if (menuImages[2] == null) {
							menuImages[2] = Image.createImage("/arrow.png");
				
					} else if (menuImages[3] == null) {
							menuImages[3] = Image.createImage("/dn_butt.png");
							 
					} else if (menuImages[7] == null) {
							menuImages[7] = Image.createImage("/man_on.png");
							 
					} else if (menuImages[9] == null) {
							menuImages[9] = Image.createImage("/female_on.png");
							 
					} 
					
				   
				    if (engine.ballImages[0] == null) {
						engine.ballImages[0] = Image.createImage("/ball_big.png");
					 } else if (engine.ballImages[1] == null) {
							engine.ballImages[1] = Image.createImage("/ball_small.png");
							 
					} else if (engine.ballImages[2] == null) {
							engine.ballImages[2] = Image.createImage("/ball_smallest.png");
							 
					} else if (engine.ballImages[3] == null) {
							engine.ballImages[3] = Image.createImage("/lineman_0.png");
							 
					} 
				    if (engine.ballImages[4] == null) {
							engine.ballImages[4] = Image.createImage("/lineman_1.png");
							 
					} else if (engine.ballImages[5] == null) {
							engine.ballImages[5] = Image.createImage("/ball_shad.png");
							 
					} else if (engine.ballImages[6] == null) { 
							engine.ballImages[6] = Image.createImage("/ball_shad_cut.png");
							 
					} 
				    
				    
				    loadNumber++;
				} catch (Exception e) {
					System.err.println("Failed loading images!" + e.getMessage());
				}
	}
	
	/**
	 * One 1000-byte scratch buffer serves all three loads. Each load copies the bytes it read into
	 * an array of its own, so later loads do not overwrite earlier tunes. The loads run in order
	 * inside one try, so a failure leaves that sound and the ones after it null.
	 */
	public void loadSound(){
	try{
		
		 byte[] ball = new byte[1000];
		 ballOutSound = loadSound(midlet, "/out.ott", ball);
		 introductionSound = loadSound(midlet, "/tennis_intro.ott", ball);
		 shotSound = loadSound(midlet, "/tennis_shot.ott", ball);
	}
	catch(Exception e){
		System.out.println("sound "+e);
	}	 
		 
	}
	/*** load the sound...*/
	public Sound loadSound(MIDlet midlet, String name,  byte[] data) throws Exception {
				// Only one read is made, so a tune is expected to fit in the buffer it is given.
				// The read count sets the length of the copy; for example, a file read as 300
				// bytes gives a 300-byte array.
				DataInputStream in = new DataInputStream(midlet.getClass().getResourceAsStream(name));
				int len = in.read(data);
				byte[] tmp = new byte[len];
				System.arraycopy(data, 0, tmp, 0, len);
				// The copied bytes are given to the Sound as tone data, matching the .ott files
				// named by the caller.
				Sound s = new Sound(tmp, Sound.FORMAT_TONE);
				in.close();
				return s;
	}
 
 
	/*
	 * Creates the sound and vibrator settings record with default values on first run
	 *
	*/
	public void initSetting(){
		
		try{
			
			// Passing true creates the store on the first launch.
			rs=RecordStore.openRecordStore(settings, true);
			
			 int numRecords=rs.getNumRecords();
		  
			 
			if(numRecords==0){ // for first time storage
			 
					// First-launch defaults: sound field 0 (on) and vibrator field 1 (shown as
					// OFF). As the first record of a new store it gets record ID 1, the ID that
					// saveSettings and loadSettings address.
					buffData="0:1".getBytes();
					 
					rs.addRecord(buffData, 0, buffData.length);
			}
			rs.closeRecordStore();	
	    }
		catch(Exception ex){
			}
	}
 
public void saveSettings(){
		
		try{
			rs=RecordStore.openRecordStore(settings, true);
			// Builds the same "sound:vibrator" text and overwrites record 1 in place, which needs
			// the record initSetting created. For example, sound 1 and vibrator 0 give "1:0". Any
			// failure is swallowed.
			buffData=new StringBuffer().append(soundSetting).append(":").append(vibratorSetting).toString().getBytes();
 
			rs.setRecord(1, buffData, 0, buffData.length);
			rs.closeRecordStore();	
	    }
		catch(Exception ex){
			}
	}

public void loadSettings(){
		
		try{
			
			rs=RecordStore.openRecordStore(settings, true);
			 
			bytes=rs.getRecord(1);   
			
			String temp=new String(bytes);
			 
			// Splits at the last colon: "0:1" gives colon 1, sound "0" and vibrator "1". A value
			// that does not parse throws, leaving the fields not yet assigned unchanged.
			int colon=temp.lastIndexOf(':');			
			/*** read the sound setting */
			soundSetting=Integer.parseInt(temp.substring(0, colon));
			vibratorSetting=Integer.parseInt(temp.substring(colon+1));
			// Keeps the editing copy equal to the stored value, so the settings screen opens
			// showing it.
			savedSoundSetting = soundSetting;
			 
			rs.closeRecordStore();	
	    }
		catch(Exception ex){
			}
	}


	/**
	 * Unless a game over is pending, becoming visible sets the host's gameStarted flag, calls
	 * engine.cancelTimer and repaints through the host at once.
	 */
	public void showNotify() {
		    
		if(!engine.gameOverPending){
	    
			engine.host.gameStarted=true;
		 	engine.cancelTimer();
		 	engine.host.repaintNow();
		}
    } 
 
	
	public void hideNotify() { 
		 
		// When the app is hidden during play, the engine is stopped and a menu is shown instead.
		// hasGameInProgress 1 selects the menu that offers Continue.
		if(screenState==tennisGameScreen || screenState == limitedGameScreen || screenState == advancedGameScreen ){
		
								engine.cancelTimer();
								 
								if(hasGameInProgress==1){
			 
				 				    screenState=continueMenuScreen;
									continueAvailable=true;
									 
			 				 	}
								else{
			 
									screenState=gameMenuScreen;
									continueAvailable=false;
								}	 
						 
						// menuCursor 0 puts the cursor on the first item, which is Continue on the
						// continue menu.
						gameStarted=true;	 
						menuCursor=0;
						repaintNow();
		}
		 
	} 
	
	// =================== load menu image ===================
	
	public Image getMenuImage(int i,String image){ 
		
		try {
				
			// The image is loaded once per slot and reused while set; a caller that nulls a slot
			// to free memory gets it reloaded here on the next draw. On a load error the slot
			// stays null and that null is returned, so the drawImage that follows throws inside
			// paint's catch.
			if(menuImages[i]==null)
			  	 menuImages[i]= Image.createImage("/"+image+".png");
			} 
				
				
			catch(Exception e){
				System.out.println("getImage Error: "+e);
			}
			
			return menuImages[i];
		
	}
	
public Image loadImageIfNull(Image ima,String image){ 
		
		try {
				
			// Java passes the reference by value, so the load only sticks if the caller assigns
			// the returned image back to its own field, as every caller here does.
			if(ima==null)
				  ima= Image.createImage("/"+image+".png");
			} 
				
				
			catch(Exception e){
				System.out.println("getImage1 Error: "+e);
			}
			
			return ima;
		
	}
 
	

	// Loading screen with logo and progress bar
	
	public void drawIntro(Graphics g1){
		
		// The logo occupies slot 4 only while loading runs; it is set to null at the end.
		menuImages[4] = getMenuImage(4,"logo");
					
		// The first loading frame starts AnimationTask at an 80 ms period; later frames find
		// screenTimer set and reuse it.
		if (screenTimer == null) {
				screenTimer = new Timer();
				animationTask = new AnimationTask(this);
				screenTimer.schedule(animationTask, 0, 80);
		}
	
		try {
				
			// Each loading frame loads the next batch of images, so the loading work is spread
			// over the frames between redraws of the bar.
			loadImage(); // load central images		
			
  
  
		} catch (Exception e) {
				System.out.println("yahi par " + e);
		}
				
		 
		if (introductionLoop) {
			
				g1.setColor(0,0,0);
				g1.fillRect(0, 0, w, h);	
				g1.setClip(0,0,w,h);	
						 
				// Centres the logo: its top-left corner is half its size to the left of and above
				// the screen centre.
				g1.drawImage(menuImages[4], w / 2 - menuImages[4].getWidth() / 2, h / 2 - menuImages[4].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					
				g1.setColor(255,255,255);
				g1.fillRect(10, 110, 100, 6);
					
				g1.setColor(255, 0, 0);
				
				// 100 / 11 is 9 in integer arithmetic, so each step adds 9 pixels. For example,
				// loadNumber 5 gives a red bar 46 pixels wide inside the 100-pixel outline.
				g1.fillRect(10, 110, (100/loadIters)*loadNumber + 1, 6);
					
				g1.setColor(252, 255, 0);
				g1.drawRect(10, 110, 100, 6);
				
						// loading finished
					
				if(loadNumber>=loadIters+1) {		
					
					introductionLoop=false;
					menuImages[4]=null;
					introY = 64;
					introY1 = 64;
					
			 
					screenState= introScreen;
 
						if (screenTimer != null) {
							screenTimer.cancel();
							screenTimer = null;
						} 
						
					 
						introductionLoop = true;
						repaintNow();		
				}	
		}
	} 
	
							
	public void drawGameOver(Graphics g2){
	 
		// Draws a 128 by 113 panel over the game with a 2-pixel light border, ending just above
		// the bottom bar at 115.
		g2.setColor(181, 231, 206);
		g2.fillRoundRect(0, 0, 128, 113, 5, 5);
		
		g2.setColor(100, 100, 100);
		g2.fillRoundRect(2, 2, 124, 109, 5, 5);
		
		g2.setColor(255, 255, 255);
	    g2.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int x=10;
		int y=41; 

		
		// The engine's per-set fields are read afresh on every paint, so the panel always shows
		// their current values.
		int[] opponentGame={engine.set1OppGames,engine.set2OppGames,engine.set3OppGames,engine.set4OppGames,engine.set5OppGames};
		int[] playerGame={engine.set1PlayerGames,engine.set2PlayerGames,engine.set3PlayerGames,engine.set4PlayerGames,engine.set5PlayerGames};
		boolean[]  setOver={engine.set1Finished,engine.set2Finished,engine.set3Finished,engine.set4Finished,engine.set5Finished};
		int[] opponentPoint={engine.set1OppPoints,engine.set2OppPoints,engine.set3OppPoints,engine.set4OppPoints,engine.set5OppPoints}; 
		int[] playerPoint={engine.set1PlayerPoints,engine.set2PlayerPoints,engine.set3PlayerPoints,engine.set4PlayerPoints,engine.set5PlayerPoints};
		
		
		g2.setColor(200, 200, 200);
		g2.drawString("      Game Over",18,4,Graphics.TOP|Graphics.LEFT );
		g2.setColor(255, 255, 255);
		// gameType 0, 1 and 2 give 1, 3 or 5 set rows, matching gameTypeItems. Index 0 of each
		// array above holds the engine's set 1 fields, and index 4 holds the set 5 fields.
		int total= (this.gameType*2)+1;

		 
		 // The order of each row's game counts and which points go in the bracket both follow
		 // gameOverKind. When it is 1, the playerGame values come first and opponentPoint is
		 // bracketed; otherwise both are swapped.
		 if( engine.gameOverKind == 1 ){
			/*** player won */
			g2.drawString("GAME, SET AND MATCH"  ,x,y-24,Graphics.TOP|Graphics.LEFT ); 
			g2.drawString(playerName  ,x,y-12,Graphics.TOP|Graphics.LEFT ); 
			
		 }	
		 else{
			 g2.drawString("GAME, SET AND MATCH"  ,x,y-24,Graphics.TOP|Graphics.LEFT );
			 g2.drawString("OPPONENT"  ,x,y-12,Graphics.TOP|Graphics.LEFT );
			
		 }	
		
		 		 
		// Each row's separator line is drawn at y 41 + 14i and its text 3 pixels lower, so a
		// five-set match has text rows at 44, 58, 72, 86 and 100. A row with no games for either
		// side keeps only its line.
		for(int i=0;i<total;i++){
			 
			
			g2.setColor(181, 231, 206);
			g2.drawLine(2,14*i+y,125,14*i+y);
			
			g2.setColor(255, 255, 255);
	 
			if(opponentGame[i]>0 || playerGame[i]>0){
				
			/*** draw the composition for those games having games more than 0 */
			if(setOver[i] == true){
			//0-6(4-7)	
				if( engine.gameOverKind == 1){
				
					g2.drawString(playerGame[i]+"-"+opponentGame[i],x,(14*i)+y+3,Graphics.TOP|Graphics.LEFT);
					x=x+25;
					g2.drawString("( "+opponentPoint[i]+" )",x,(14*i)+y+3,Graphics.TOP|Graphics.LEFT);
				}
				else{
					g2.drawString(opponentGame[i]+"-"+playerGame[i],x,(14*i)+y+3,Graphics.TOP|Graphics.LEFT);
					x=x+25;
					g2.drawString("( "+playerPoint[i]+" )",x,(14*i)+y+3,Graphics.TOP|Graphics.LEFT);
				}	 
			}
			else{
				//1-0
				if( engine.gameOverKind == 1){
					g2.drawString(playerGame[i]+"-"+opponentGame[i],x,(14*i)+y+3,Graphics.TOP|Graphics.LEFT);	
				}
				else{
					g2.drawString(opponentGame[i]+"-"+playerGame[i],x,(14*i)+y+3,Graphics.TOP|Graphics.LEFT);
				}	 
				
			}
			}
			// x is reset after each row because the bracketed case moves it right.
			x=10;
		 
		}
		 
		// drawBottomBar leaves the colour near white, and the "Menu" label is drawn in it.
		drawBottomBar(g2);	
	    g2.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g2.drawString("Menu",9,topBar+2,Graphics.TOP | Graphics.LEFT);
	 
		 
	}
	
	public void paint(Graphics g) {  
			
		// The background colour is set before the try, so every state starts from the same fill. A
		// drawing error inside any branch is logged by the catch at the end, and the frame stops
		// there.
		g.setColor(red, green, blue);
			 
		try{
			
			g.fillRect(0, 0, w+5, h+18);
	
			if (screenState == loadScreen) {
				
					drawIntro(g);
			} 
			 
			else if (screenState == introScreen) {
				// Loaded lazily. The curtain's end drops the image, and the next paint of this
				// screen loads it again, while the curtain stays off because introductionLoop is
				// false.
				introduction=loadImageIfNull(introduction,"intro");
				g.drawImage(introduction,0,0,Graphics.TOP | Graphics.LEFT);	

				g.setColor(0,0,0);
				 
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("Start", 4,topBar+2,Graphics.TOP | Graphics.LEFT);
	  
					g.setColor(0, 102, 52);

					// The intro screen starts its own AnimationTask at a 40 ms period, the
					// curtain's frame rate.
					if (screenTimer == null) {
											screenTimer = new Timer();
											animationTask = new AnimationTask(this);
											screenTimer.schedule(animationTask, 0, 40);
					}
						
					// Both bars use the colour set just above and are introY pixels tall, so they
					// shrink together toward the screen edges.
					if (introductionLoop) {
		
						introY = introY - 2;
						introY1 = introY1 + 2;
	
						g.fillRect(0, 0, 130, introY);
						g.fillRect(0, introY1, 130, introY);
	
					 
						// soundSetting 0 means sound on, and played limits the tune to the first
						// frame of the run.
						if (played == 0 && soundSetting == 0)
							introductionSound.play(1);
		 				
									
						played = 1;
		 				
						// When the bars are gone, the animation stops, the image and tune
						// references are dropped, played is reset and the timer is cancelled. The
						// screen then stays until a key leaves it.
						if (introY <= -1) {
		 					 
							introductionLoop = false;
							introduction=null;
							introductionSound = null;
							
							played = 0;
							
							if (screenTimer != null) {
								screenTimer.cancel();
								screenTimer = null;
							}	
						}
					}
			}
			else if (screenState == gameMenuScreen) {  
					
					
					
					// Rows start at y 4 and are 14 apart. Each highlight band runs from menuY - 2
					// for 14 pixels, and each separator line sits at menuY + 11. Seven rows end
					// with text at 88, clear of the bottom bar at 115.
					menuX=33;
					menuY=4;
					
	 
					menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
					
					
					// get cursor image 
					menuImages[1] = getMenuImage(1,"cursor");
					
					g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT);
					g.setColor(255,255,255);
														 
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					 
					for(int i=0;i<menuElements.length;i++){
					
					    g.setColor(0, 66, 0);
					    
					    // The selected row gets a band, the cursor image at x 20 and white text;
					    // the other rows use dark green.
					    if(i==menuCursor){
				
					    		g.setColor(0, 102, 38);
					    		g.fillRect(0, menuY-2, 128,14);
								g.drawImage(menuImages[1],20,menuY-1,Graphics.TOP | Graphics.LEFT  );
								g.setColor(255,255,255); // highlighted menu
								g.drawString(menuElements[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
						    } 
					    else{ 
				
					    	g.drawString(menuElements[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
					    }
				   
					   g.setColor(0, 102, 38);
					   g.fillRect(0, menuY+11, 128,1);
					   menuY=menuY+14;
					    
					} 
				 
					drawBottomBar(g); 
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				    g.drawString(" Select",2,topBar+2,Graphics.TOP | Graphics.LEFT);
			} else if (screenState == continueMenuScreen) {  
				
				
				// The same layout with eight rows: the last row's text is at 102, and its band
				// covers y 100 to 113, just above the bottom bar.
				menuX=33;
				menuY=4;
				menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
				
				menuImages[1] = getMenuImage(1,"cursor");
				
				g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT);
				g.setColor(255,255,255);
				 
				 
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				 
				for(int i=0;i<continueMenuElements.length;i++){
				
					g.setColor(0, 66, 0);
					if(i==menuCursor){
				
					    g.setColor(0, 102, 38);
					    g.fillRect(0, menuY-2, 128,14);
					    g.drawImage(menuImages[1],20,menuY-1,Graphics.TOP | Graphics.LEFT  );
							g.setColor(255,255,255); // highlighted menu
							g.drawString(continueMenuElements[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
			   
						} 
			    else{ 
						g.drawString(continueMenuElements[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
						}
				   
				   g.setColor(0, 102, 38);
				   g.fillRect(0, menuY+11, 128,1);
			    menuY=menuY+14;
				    
				} 
			 
				drawBottomBar(g); 
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString(" Select",2,topBar+2,Graphics.TOP | Graphics.LEFT);
			}		 
			else if (screenState == tennisGameScreen
					|| screenState == limitedGameScreen
					|| screenState == advancedGameScreen) {
				// Engine drawing errors are caught here, so the game-over panel below is still
				// drawn.
				try {
					engine.paintGame(g);
				} catch (Exception e8) {
				 
					System.out.println("13 "+e8);
				}
	 
				// While gameOver is set, every paint draws the panel over the game and calls
				// engine.cancelTimer again.
				if (gameOver == true) {
					 
					drawGameOver(g);
					
					engine.cancelTimer();
				}
			} else if (screenState == gameControlScreen) {
				
					
					// DirectGraphics draws the one arrow image turned by 90, 270 and 180 degrees
					// and then unturned, at y 17, 32, 46 and 59. These sit beside the up, down,
					// left and right text rows at 19, 33, 47 and 61.
					DirectGraphics dg=DirectUtils.getDirectGraphics(g); 
					
					g.setColor(red, green, blue);
					g.fillRect(0, 0, w, h);
				
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				
					g.setColor(51,51,51);
					g.fillRect(0,0,128,16);
					
					g.setColor(255,255,255);
					g.drawString(" Game controls",2,3,Graphics.TOP | Graphics.LEFT);
					
					g.setColor(0,0,0);  
						 
					int start=19;
					
					if(controlPage ==0){
						dg.drawImage(menuImages[2],2,17,Graphics.TOP | Graphics.LEFT,90);
						dg.drawImage(menuImages[2],2,32,Graphics.TOP | Graphics.LEFT,270);
						dg.drawImage(menuImages[2],2,46,Graphics.TOP | Graphics.LEFT,180);
						g.drawImage(menuImages[2],2,59,Graphics.TOP | Graphics.LEFT );
					
						for(int i=0;i< this.helpLines ;i++){
							g.drawString(controlLines[i],3,start+(14*i),Graphics.TOP | Graphics.LEFT);
					 }
					drawBottomBar(g);	
					drawMenuLabel(g);
					// dn_butt at y 122 signals that a next page exists.
					g.drawImage(menuImages[3],60,122,Graphics.TOP | Graphics.LEFT );
					
					}
					else{
					
						// Page 1 starts at controlLines[7] and page 2 at controlLines[14], each running
						// to the end of the array. Pages go up to 2 here and up to 1 on the help
						// screen.
						for(int i=helpLines+helpLines*(controlPage-1); i<controlLines.length ;i++){		
							g.drawString(controlLines[i],3,start,Graphics.TOP | Graphics.LEFT);
							start=start+14;
						}
					 
					drawBottomBar(g);
					drawMenuLabel(g);
 			 }
					// A vertically flipped dn_butt at y 117 signals an earlier page. Page 1 shows
					// both markers and page 2 only the flipped one.
					if(controlPage ==1){
					dg.drawImage(menuImages[3],60,117,Graphics.TOP | Graphics.LEFT,DirectGraphics.FLIP_VERTICAL);
					g.drawImage(menuImages[3],60,122,Graphics.TOP | Graphics.LEFT );
					}
					else	if(controlPage ==2){
						dg.drawImage(menuImages[3],60,117,Graphics.TOP | Graphics.LEFT,DirectGraphics.FLIP_VERTICAL);
					}
							 
			} else if (screenState == helpScreen) {			
							
					// Two fixed pages of text at 12-pixel spacing from y 19, with the same page
					// markers as the controls screen: down on page 0, flipped up on page 1.
					DirectGraphics dg=DirectUtils.getDirectGraphics(g); 
							
					g.setColor(red, green, blue);
					g.fillRect(0, 0, w, h);
					 
					g.setColor(tred,tgreen,tblue);  
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.setColor(51,51,51);
					g.fillRect(0,0,128,16);
													
					g.setColor(255,255,255);
					g.drawString(" Game play",2,3,Graphics.TOP | Graphics.LEFT);
							
					g.setColor(0,0,0);  
								
					int start=19; 
							if(controlPage ==0){
								g.drawString("Play  against one  of  the",2,start,Graphics.TOP | Graphics.LEFT);
								g.drawString("best tennis players of the",2,start+12,Graphics.TOP | Graphics.LEFT);
								g.drawString("world  and see how  good" ,2,start+24,Graphics.TOP | Graphics.LEFT);
								
								g.drawString("are   you  at  smashing  a  ",2,start+36,Graphics.TOP | Graphics.LEFT);
								g.drawString("few   aces  over  the  net.",2,start+48,Graphics.TOP | Graphics.LEFT);
								g.drawString("Play   on   a   variety   of",2,start+60,Graphics.TOP | Graphics.LEFT);
								g.drawString("courts     ranging      from ",2,start+72,Graphics.TOP | Graphics.LEFT);
								g.drawString("grass,    to     clay      to",2,start+84,Graphics.TOP | Graphics.LEFT);
								
							 	drawBottomBar(g);	
							 	drawMenuLabel(g);
							 	g.drawImage(menuImages[3],60,122,Graphics.TOP | Graphics.LEFT );
							}
							else{
								
								g.drawString("synthetic.   Defeat   your",2,start,Graphics.TOP | Graphics.LEFT);
								g.drawString("opponent    game,     set",2,start+12,Graphics.TOP | Graphics.LEFT);
								g.drawString("and  match   to    become",2,start+24,Graphics.TOP | Graphics.LEFT);
								g.drawString("a   Grand   Slam   Champ. ",2,start+36,Graphics.TOP | Graphics.LEFT);
								
								
								drawBottomBar(g);
								
								drawMenuLabel(g);
				 
								dg.drawImage(menuImages[3],60,117,Graphics.TOP | Graphics.LEFT,DirectGraphics.FLIP_VERTICAL);

								
							}
							
				 
			} 
			
			else if(screenState == aboutScreen) {		 
				drawAbout(g);
			}
			else if ( screenState == settingScreen) {
				 
					// Rows start at y 19, below the 16-pixel title bar.
					menuX=33;
					menuY=19;
					menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
					menuImages[1]=getMenuImage(1,"cursor");
					
					g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT);
					
					//		draw title
					g.setColor(51,51,51);
					g.fillRect(0,0,128,16);
					g.setColor(255,255,255);
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString(" Settings",2,3,Graphics.TOP | Graphics.LEFT);
 
					g.setColor(255,255,255);
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					 
					for(int i=0;i<settingsItems.length;i++){
					
					    g.setColor(0, 66, 0);
					    if(i==menuCursor){
				
					    		g.setColor(0, 102, 38);
					    		g.fillRect(0, menuY-2, 128,14);
								g.drawImage( menuImages[1],20,menuY-1,Graphics.TOP | Graphics.LEFT  );
								g.setColor(255,255,255); // highlighted menu
								g.drawString(settingsItems[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
						    } 
					    else{ 
				
					    	g.drawString(settingsItems[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
					    }
				   
					   g.setColor(0, 102, 38);
					   g.fillRect(0, menuY+11, 128,1);
					   menuY=menuY+14;
					    
					} 
					
							
								
					// drawSoundOption also copies savedSoundSetting into soundSetting, so painting
					// this screen is what applies a sound toggle.
					drawSoundOption(g);
					drawVibratorOption(g);
							
					drawBottomBar(g);
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				 	g.drawString(" Select",2,topBar+2,Graphics.TOP | Graphics.LEFT);

			}
			else if (screenState == courtSelectScreen) {
				 
					// Padded with spaces so each name appears centred at the fixed x 41.
					String[] courtItems={"  Grass","   Clay","  Carpet","Synthetic"};
					 
					DirectGraphics dg=DirectUtils.getDirectGraphics(g); 
					
					menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
					g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT );
					
					// menuCursor is 0 to 3 here, kept in range by the left/right wrap in
					// keyPressed. Its value picks the colour of the 70 by 36 box behind the court
					// image and the name drawn below it.
					if( menuCursor == 0){ 
					
						g.setColor(83, 175, 69);//grass
					}
					else if( menuCursor == 1){ 
					
						g.setColor(146 ,63 , 46);//clay
					}
					else if( menuCursor == 2){ 
						
						g.setColor(41, 160, 115);//carpet
					}
					else if( menuCursor == 3){ 
						
						g.setColor(70 , 43, 138);//synthetic
					}
					
					g.fillRect(28 , 40, 70, 36);
 
					menuImages[5]=getMenuImage(5,"courtsel");
					g.drawImage(menuImages[5],28,40,Graphics.TOP | Graphics.LEFT );
 
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
				
					g.setColor(0,0,0);
					 
					g.drawString("COURT",45,10,Graphics.TOP | Graphics.LEFT);					 
					g.drawString(courtItems[menuCursor],41,topBar-18,Graphics.TOP | Graphics.LEFT); 
				  
					// draw opposite arrows
					dg.drawImage(menuImages[2],18,94,Graphics.TOP | Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
					g.drawImage(menuImages[2],98,94,Graphics.TOP | Graphics.LEFT  );
								
					drawBottomBar(g);
							 
					g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.drawString(" Select",2,topBar+2,Graphics.TOP | Graphics.LEFT);
					g.drawString("Quit",96,topBar+2,Graphics.TOP | Graphics.LEFT);
				 
			} 
			else if (screenState == sexScreen) {				
				 
				// A 140 ms AnimationTask runs while this screen shows. The border below flips on
				// each paint, so it blinks as paints arrive; SELECT and QUIT cancel the timer.
				if (screenTimer == null) {
						screenTimer = new Timer();
						animationTask = new AnimationTask(this);
						screenTimer.schedule(animationTask, 0, 140);
				}
				
				DirectGraphics dg=DirectUtils.getDirectGraphics(g);  
					
				menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
				// draw background menu image
				g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT);
					
				// draw man female images
				menuImages[7]=getMenuImage(7,"man_on");
				menuImages[9]=getMenuImage(9,"female_on");
				
				g.drawImage(menuImages[7],35,40,Graphics.TOP | Graphics.LEFT );
				g.drawImage(menuImages[9],75,40,Graphics.TOP | Graphics.LEFT);
					
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
					
				g.setColor(0,0,0); 
				g.drawString("SEX",53,10,Graphics.TOP | Graphics.LEFT);					 
				// Cursor 0 draws the border from x 29 around the male image at x 35; cursor 1
				// draws it from x 67 around the female image at x 75.
				if( menuCursor == 0){
					 
					g.drawString("    Male",41,topBar-18,Graphics.TOP | Graphics.LEFT); 
					  
					g.setColor(0, 102, 0); // sex highlighted color
					
					 
					if( sexHighlighted == 1)// draw highlighted border
						g.drawRect(29,37,28,38);
				}
				else{
					g.drawString("  Female",41,topBar-18,Graphics.TOP | Graphics.LEFT); 

					g.setColor(0, 102, 0); // sex highlighted color
					
					
					if( sexHighlighted == 1)// draw highlighted border
							g.drawRect(67,37,28,38);
				}
				
				// toggle the border so it blinks on each repaint
				 		
				if( sexHighlighted == 0)
						sexHighlighted = 1;
				else
						sexHighlighted = 0;
				
					 				// draw opposite arrows
				dg.drawImage(menuImages[2],18,94,Graphics.TOP | Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				g.drawImage(menuImages[2],98,94,Graphics.TOP | Graphics.LEFT  );
							
				drawBottomBar(g);
					 
				g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString(" Select",2,topBar+2,Graphics.TOP | Graphics.LEFT);
				g.drawString("Quit",96,topBar+2,Graphics.TOP | Graphics.LEFT);
					 
			 		
		} 
			else if (screenState == gameTypeScreen) {
				 	
				 
				// Same row layout as the settings screen, starting at y 19 under the title bar.
				menuX=33;
				menuY=19;
				
				
				//	draw options
				
				menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
				g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT  );
				
				//		draw title
				g.setColor(51,51,51);
				g.fillRect(0,0,128,16);
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString(" Game type",2,3,Graphics.TOP | Graphics.LEFT);
				
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				 
				for(int i=0;i<gameTypeItems.length;i++){
				
					g.setColor(0, 66, 0);
					if(i==menuCursor){
					
						g.setColor(0, 102, 38);
						g.fillRect(0, menuY-2, 128,14);
						g.drawImage(menuImages[1],20,menuY-1,Graphics.TOP | Graphics.LEFT  );
						g.setColor(255,255,255); // highlighted menu
						g.drawString(gameTypeItems[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
					} 
					else{ 
					
					    g.drawString(gameTypeItems[i], menuX, menuY, Graphics.TOP | Graphics.LEFT);
					}
			   
					g.setColor(0, 102, 38);
					g.fillRect(0, menuY+11, 128,1);
					menuY=menuY+14;
					
					}
				
				 
						
					drawBottomBar(g);
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				 	g.drawString(" Select",2,topBar+2,Graphics.TOP | Graphics.LEFT);
					g.drawString("Quit",96,topBar+2,Graphics.TOP | Graphics.LEFT);
				 
				 
			 
			}	
			else if (screenState == letterScreen) {
					 
					// nameEntry draws the whole letter screen.
					nameEntry.paint(g);
			 
			
		}
			else if (screenState == scoreScreen) {			
									
					drawHighScores(g);	
					
			}		
			else if(screenState == msgScreen) {
			 
				menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
				// Confirmation before resetting scores. The left label Yes answers SELECT, which
				// deletes and reseeds the store. The right label No answers QUIT, which returns to
				// settings.
				menuImages[0] = getMenuImage(0,"alert");
				
				g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT  );
				g.drawImage(menuImages[0],39,34,Graphics.TOP | Graphics.LEFT);
				
				
				g.setColor(0,0,0);
 
				g.drawString("Reset all",37, 60,Graphics.TOP | Graphics.LEFT  );
				g.drawString("Scores?",42,80,Graphics.TOP | Graphics.LEFT);
				
				drawBottomBar(g);
				
				
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				
				g.drawString("No",100,topBar+2,Graphics.TOP | Graphics.LEFT );
				g.drawString("Yes",9,topBar+2,Graphics.TOP | Graphics.LEFT);
					 
			}
			else if (screenState == quitScreen) {				
						
				menuBackgroundImage = loadImageIfNull(menuBackgroundImage,"menu");
				menuImages[0] = getMenuImage(0,"alert");
				
				g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT  );
				g.drawImage(menuImages[0],39,34,Graphics.TOP | Graphics.LEFT );
				
					//			show alert message
					
					
				g.setColor(tred, tgreen, tblue);
				// Two text lines at y 60 and 80, under the alert image at y 34.
				g.drawString("Not sufficient memory",0,60,Graphics.TOP | Graphics.LEFT);
				g.drawString("  available to run.",0,80,Graphics.TOP | Graphics.LEFT);		
				
			
				// The RepaintTask fires once after 3 seconds. It is created only once, because
				// screenTimer stays set afterwards.
				if (screenTimer == null) {
								screenTimer = new Timer();
								RepaintTask repaintTask = new RepaintTask(this);
								screenTimer.schedule(repaintTask, 3000);
				}
			}
		
		}catch(Exception ap){
			 
			System.out.println("paint! "+ap);
		}
		  
	}
	
	
	/*** switches to the game over screen */
	public void setGameOverCall(){
		 
		// limitedGameScreen is where SELECT resets gameOver and hasGameInProgress and returns to
		// the menu.
		screenState= limitedGameScreen;
		
	}
	
	/**
	 * Draws the left " Menu" label in whatever colour is current. Callers run drawBottomBar first,
	 * which leaves that colour near white.
	 */
	public void drawMenuLabel(Graphics g){
		 
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(" Menu",2,topBar+2,Graphics.TOP | Graphics.LEFT); 
		 
	}
	
	/**
	 * Fills the 16-pixel bar from topBar down and leaves the colour set for the labels that
	 * callers draw next.
	 */
	public void drawBottomBar(Graphics g){
		
		
		g.setColor(50, 50, 50);
		g.fillRect(0, topBar, 128, 16);	
			
		// draw font
		g.setColor(250, 250, 250);		
		
	} 
	

	public void drawHighScores(Graphics g) {
		
		items.storedCount = 7;// number of rows
		// Headers sit at y 24 and the first row at 42, with rows 18 pixels apart, next to the
		// separator lines at 38, 56, 74 and 92.
		items.x = 12;
		// items.y must be reset on every paint because the loop below advances it; otherwise the
		// rows would drift down on each redraw.
		items.y = 6;
		 
 
		g.setColor(red, green, blue);
		g.fillRect(0, 0, 128, 128); 
		
		g.setColor(0,0,0); 
		// Four lines at y 38, 56, 74 and 92 separate the header from the rows and the rows from
		// each other.
		for(int i=0;i<4;i++){ 
					
		g.drawLine( 0, 38+(i*18), 128, 38+(i*18)); // row separator lines
		} 
		
	 
	    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(51,51,51);
		g.fillRect(0,0,128,16);
		g.setColor(255,255,255);
		g.drawString(" High score",2,3,Graphics.TOP | Graphics.LEFT);
		
		// draw column titles		
		g.setColor(0, 0, 0); 
		
		 
				
		g.drawString("COURT",items.x+2,items.y+18,Graphics.TOP | Graphics.LEFT);
		g.drawString("W",items.x+74,items.y+18,Graphics.TOP | Graphics.LEFT);
		g.drawString("L",items.x+98,items.y+18,Graphics.TOP | Graphics.LEFT);
		
//		draw information
		
		g.setColor(0, 0, 0); 

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		// y becomes 24, and each entry adds 18 before it is drawn, so entries land at 42, 60, 78
		// and 96.
		items.y = items.y + 18;	
			 
		for(int i=0;i<items.entries.size();i++){ 
					
			// Each entry splits at the last ':' and the last '@': "Clay:3@1" gives the name Clay,
			// 3 wins and 1 loss. A count that is not a number throws, which stops the table at
			// that row inside paint's catch.
			String name=(String)items.entries.elementAt(i);
			int nme=name.lastIndexOf(':');
			int wns=name.lastIndexOf('@');
			
			String rName=name.substring(0,nme);
			int rWins=Integer.parseInt(name.substring(nme+1,wns));
			int rLosses=Integer.parseInt(name.substring(wns+1));
			
			
			items.y = items.y + 18;		
				
			g.drawString(" "+rName,items.x,items.y,Graphics.TOP | Graphics.LEFT);
			g.drawString(" "+rWins,items.x+72,items.y,Graphics.TOP | Graphics.LEFT);
			g.drawString(" "+rLosses,items.x+96,items.y,Graphics.TOP | Graphics.LEFT);
			 
		
		}
		
	 
		drawBottomBar(g);
		
		drawMenuLabel(g); 
	}
		
	public void nothingHook(Graphics g){
	}
 
	/**
	 * serviceRepaints blocks until the queued paint has run, so the new state is on screen before
	 * this returns.
	 */
	public void repaintNow(){
		 
		try{
				repaint();
				serviceRepaints();		
	 	}
		catch  (Exception e2) {
		 
			 
			System.out.println("callpaint! "+e2);
		}	
	}


		
	public void drawSoundOption(Graphics g){
		
		
		// The white text matches the colour paint uses for the selected row 0.
		if( menuCursor==0)
			g.setColor(255,255,255);
		else
			g.setColor(0,66,0);
		
		// Draws the state of the editing copy and makes soundSetting follow it, so the sound field
		// always matches what this screen shows.
		if( savedSoundSetting == 1){
				soundSetting=1;
				g.drawString("(OFF)",80,19,Graphics.TOP | Graphics.LEFT);
		}
		
		else{
				soundSetting=0;
				g.drawString("(ON)",80,19,Graphics.TOP | Graphics.LEFT);
		}
		 		
	}
	
	
	public void drawVibratorOption(Graphics g){
		
		
		if( menuCursor==1)
			g.setColor(255,255,255);
		else
			g.setColor(0,66,0);
		
		// The vibrator row edits vibratorSetting directly, so it has no second copy to keep in
		// step.
		if( vibratorSetting == 1)
				g.drawString("(OFF)",80,34,Graphics.TOP | Graphics.LEFT);
		else
				g.drawString("(ON)",80,34,Graphics.TOP | Graphics.LEFT);
		 		
	}
	
	
	protected void keyRepeated(int code){
		 
		
	// A held navigation key, or '2', '4', '6' or '8', keeps the engine's move flag set until
	// keyReleased clears it.
	if(code == RIGHT_PAD || code == KEY_NUM6){
		engine.moveRight=true;
		}
	if (code == LEFT_PAD || code == KEY_NUM4){
		engine.moveLeft=true;
 		}
	if(code == UP_PAD || code == KEY_NUM2){
	 	engine.moveUp=true;
		}
	if(code == DOWN_PAD || code == KEY_NUM8){
		engine.moveDown=true;
		}
	}
	
	public void keyReleased(int code) {
	
	// normal controls
	 
		try{  
		
			// Releasing a direction key clears the flag that keyPressed or keyRepeated set.
			if(code == RIGHT_PAD || code == KEY_NUM6){
				engine.moveRight=false;
			}
			if (code == LEFT_PAD || code == KEY_NUM4){
				 engine.moveLeft=false;	
			}
			if(code == UP_PAD || code == KEY_NUM2){
				engine.moveUp=false;
			}
			if(code == DOWN_PAD || code == KEY_NUM8){
				engine.moveDown=false;
			}
			 
		}
		catch(Exception e){
			System.out.println("keypress 0. "+e);
		}	
	 
		
		// Clearing the lock lets the next press move a menu cursor or page again.
		keyLockCount=0;		

		// Any key whose game action is FIRE is treated as code 32, matching how keyPressed remaps
		// it.
		if(super.getGameAction(code) == FIRE){
			try{
		 		code = 32;
			}
			catch(Exception e){ 
				System.out.println("keypress 1. "+e);
			}
		}
				
		// Releasing FIRE or 5 calls engine.startGameTimer regardless of screenState.
		if( code == 32 || code == KEY_NUM5){
				try{
		 			engine.startGameTimer(); 
				}
				catch(Exception e){ 
					System.out.println("keypress 2 "+e);
				}
		}
					
			
	}
	
	/**
	 * Direction keys first set the engine's move flags whatever the screen. Then one branch per
	 * screenState acts on the code, and the canvas is repainted at the end, except when the letter
	 * screen ignores SELECT on an empty name.
	 */
	public void keyPressed(int code) {
			
		try{
			 
			try{
			if(code == RIGHT_PAD || code == KEY_NUM6){
				engine.moveRight=true;
			}
			if (code == LEFT_PAD || code == KEY_NUM4){
				 engine.moveLeft=true;
			}
			if(code == UP_PAD || code == KEY_NUM2){
				engine.moveUp=true;
			}
			if(code == DOWN_PAD || code == KEY_NUM8){
				engine.moveDown=true;
			}
		 
			} 
			catch(Exception e){ 
				System.out.println("keypress 3 "+e);
			}

			// KEY_NUM5 keeps its own code even if its game action is FIRE, so it reaches the
			// handlers as 5, while other FIRE keys arrive as 32.
			if(code != KEY_NUM5){
				if(super.getGameAction(code) == FIRE){
					try{
					 	code = 32;
					}
					catch(Exception e){ 
						System.out.println("keypress 5 "+e);
					}
				}
		
			}
		
			 
				// Menu keys act only while keyLockCount is 0 and then set the lock, so one press
				// moves one row.
				if (screenState == gameMenuScreen || screenState == continueMenuScreen ) {
						 
		 					if( keyLockCount == 0){
									
			 					keyLockCount=1;
					 		 	
			 					// The wrap bounds 6 and 7 come from the 7 entries of menuElements
			 					// and the 8 of continueMenuElements. Change them together with the
			 					// arrays.
			 					if (code ==UP_PAD) {
			 						menuCursor--;
			 						if (menuCursor < 0)
			 							if( screenState == gameMenuScreen){
			 								menuCursor = 6;
			 							}
			 							else{
			 								menuCursor = 7;
			 							}
			 					} else if (code ==DOWN_PAD) {
			 						menuCursor++;
			 						
			 						if( screenState == gameMenuScreen){
				 							if (menuCursor > 6)
				 								menuCursor = 0;
				 								
			 							}
				 						else{
				 							if (menuCursor > 7)
				 								menuCursor = 0;
				 								
			 							}
			 					} 
				 				else if (code == SELECT_PAD){
				 						// SELECT opens the item under the cursor.
				 						activateMenuItem();
				 				}
							}
					
					}
				else if (screenState == settingScreen) {
		 					if( keyLockCount == 0){
									
			 					keyLockCount=1;
					 		 	
			 					if (code ==UP_PAD) {
			 						menuCursor--;
			 						if (menuCursor < 0)
			 							menuCursor = 3;
			 					} else if (code ==DOWN_PAD) {
			 						menuCursor++;
			 						if (menuCursor > 3)
			 							menuCursor = 0;
			 					} 
				 				else if (code == SELECT_PAD){
				 					switch (menuCursor) {
				 						case 0: // sound
				 							if (savedSoundSetting == 0) {
				 								savedSoundSetting = 1;
				 								break;
				 							}
				 							savedSoundSetting = 0;
				 							break;
				 						case 1: // vibrator
				 							if (vibratorSetting == 0) {
				 								vibratorSetting = 1;
				 								break;
				 							}
				 							vibratorSetting = 0;
				 							break;
				 						case 2: // reset score
				 							try {
				 								// With no score records, a notice state is shown and
				 								// a RepaintTask is scheduled once after 2 seconds.
				 								// Otherwise the confirmation screen asks before
				 								// deleting.
				 								int count=countRecords();
				 								if (count == 0) {
				 									screenState = noScoreScreen2;
				 									if (screenTimer == null) {
				 										screenTimer = new Timer();
				 										RepaintTask repaintTask = new RepaintTask(this);
				 										screenTimer.schedule(repaintTask, 2000);
				 									}
				 									break;
				 								}
				 								screenState = msgScreen;
				 								break;
				 							} catch (Exception e15) {
				 								System.out.println("kkkk15 "+e15);
				 								break;
				 							}
				 						case 3: // back to menu
				 							// Leaving settings cancels any pending notice timer
				 							// and places the cursor on Settings, index 5 in
				 							// continueMenuElements or 4 in menuElements, then
				 							// stores both settings.
				 							if (screenTimer != null) {
				 								screenTimer.cancel();
				 								screenTimer = null;
				 							}
				 							if (continueAvailable) {
				 								menuCursor = 5;
				 								screenState = continueMenuScreen;
				 							} else {
				 								menuCursor = 4;
				 								screenState = gameMenuScreen;
				 							}
				 							saveSettings();
				 							break;
				 						default:
				 							break;
				 					}
				 				}
							}
				}
			 		else if(screenState== gameTypeScreen){
						 
				 		try{
		 					if( keyLockCount == 0){
									
				 				keyLockCount=1;
				 		 		if (code ==UP_PAD) {
					 					menuCursor--;
					 					if (menuCursor < 0)
					 						menuCursor = gameTypeItems.length-1;
					 			} else if (code ==DOWN_PAD) {
					 						menuCursor++;
					 						if (menuCursor >gameTypeItems.length-1)
					 							menuCursor = 0;
				 				} else if (code == SELECT_PAD){
				 					// The chosen set count is kept, and the name entry screen
				 					// comes next.
				 					screenState = letterScreen;
					 				gameType = menuCursor;
					 			}else if (code == QUIT_PAD){
					 				screenState = gameMenuScreen;
					 			} 
								}
				 		} catch(Exception e11){ 
							System.out.println("keypress 9 "+e11);
						}
				 		
				 	}
			 		else if(screenState== courtSelectScreen){
 						 
			 		try{
	 					if( keyLockCount == 0){
					 			keyLockCount=1;
					 		 	if (code ==LEFT_PAD) {
						 					menuCursor--;
						 					if (menuCursor < 0)
						 						menuCursor = courtSelectItems.length-1;				 			
					 					} else if (code ==RIGHT_PAD) {
					 						menuCursor++;
					 						if (menuCursor >courtSelectItems.length-1)
					 							menuCursor = 0;
					 			 
					 					} else if (code == SELECT_PAD){
									 		// Each court sets the speed: grass tick 40 and
									 		// stepSize 6, clay 40 and 5, carpet 50 and 7,
									 		// synthetic 20 and 8.
									 		selectedCourt  = menuCursor;
									 		if( selectedCourt == 0){
									 			// grass court
												tick=40;
												engine.stepSize=6;
											}
									 		else if( selectedCourt == 1){
									 			// clay court
													tick=40;
													engine.stepSize=5;
											}
									 		else if( selectedCourt == 2){
									 			// carpet
												tick=50;
												engine.stepSize=7;
											}
									 		else{
									 			// synthetic court
												tick=20;
												engine.stepSize=8;
											}		 
									    
											
											screenState = sexScreen;
											menuCursor = 0;
											
											// The court image is released once a court is chosen;
											// getMenuImage reloads it if this screen is shown
											// again.
											menuImages[5]=null;		 
					 			}
					 			else if (code == QUIT_PAD){
					 				screenState = gameMenuScreen;
					 				menuCursor = 0;
					 			} 
								}
				 		} catch(Exception e11){ 
				 			System.out.println("keypress 10 "+e11);
						}
				 		
				 	}
			 		else if(screenState== sexScreen){
					 
				 		try{
	 					if( keyLockCount == 0){
				 			keyLockCount=1;
				 		 		// With two choices, left and right wrap between 0 and 1.
				 		 		if (code ==LEFT_PAD) {
					 				menuCursor--;
					 				if (menuCursor < 0)
					 					menuCursor = 1;				 			
				 				} else if (code ==RIGHT_PAD) {
				 					menuCursor++;
				 					if (menuCursor >1)
				 						menuCursor = 0;
				 			 
				 				} else if (code == SELECT_PAD){
				 					// Leaving the sex screen either way cancels its blinking
				 					// timer, so the next timed screen can start its own.
				 					try{
							 			if(screenTimer != null){			 	         		
							 					screenTimer.cancel();
							 					screenTimer = null;
							 			}
							 				
							 			selectedSex =menuCursor; 
										screenState = gameTypeScreen;
										menuCursor=0;
								 	 }
								 	 catch(Exception e8){ 
							 		}
					 			}
				 				else if (code == QUIT_PAD){
				 					try{
				 					 	 screenState = gameMenuScreen;
					 					 menuCursor = 0;
					 					
					 					 if(screenTimer != null){			 	         		
								 					screenTimer.cancel();
								 					screenTimer = null;
									    	} 
			 					 }
					 				 catch(Exception e9){ 
	 							}	
			 					} 
			 				
							}
				 		} catch(Exception e10){ 
						}
				 		
				 		
				 	}
			 		else if(screenState== letterScreen){
				 		// An empty name is ignored. The method returns before the final repaint,
				 		// so nothing changes on screen.
				 		if (code ==SELECT_PAD) {
				 			 
				 				if( nameEntry.nameText.length() == 0 ){
				 					return;
				 				}
				 			 
								try{
				 						 playerName=nameEntry.getName();
				 					 	
				 						 screenState= tennisGameScreen;
				 					 		// Menu images are released before play and reloaded by
				 					 		// getMenuImage and loadImageIfNull when a menu is drawn
				 					 		// again. menuImages 2, 3, 7 and 9 are drawn
				 					 		// without those getters on some screens, so they must
				 					 		// stay set.
				 					 		menuBackgroundImage=null;     
											menuImages[1]=null;
											menuImages[0]=null;			
								 			gameStarted=false; 
								 			// Play starts in the tennis game state with
								 			// gameStarted false after engine.resetGameState.
								 			engine.resetGameState();
				 		}
				 		catch(Exception e8){ 
				 			System.out.println("keypress 12.1 "+e8);
				 		}
				 
				 		
				 		} else{
				 			nameEntry.handleKey(code);
				 		}	
			 	}
				else if( (screenState == noScoreScreen2 || screenState == noScoreScreen3 ||screenState == introScreen) && code == 32 ){
  	 					try{
  	 	 					screenState=gameMenuScreen;
	 	 					if(introductionSound != null){
	 	 						introductionSound.stop();
	 	 					}
	 	 					if (screenTimer != null) {
	 	 							screenTimer.cancel();
	 	 							screenTimer = null;
	 	 					}
							
	 	 					cancelTimer();
  	 					}
  	 					catch(Exception e8){ 
  	 						System.out.println("keypress 20 "+e8);
  	 					}
  	 			}
			 	else if((screenState==5 || screenState==noScoreScreen) && code==SELECT_PAD ){
				 			try{
				 					screenState=gameMenuScreen; 
				 			}
				 			catch(Exception e8){ 
				 				System.out.println("keypress 21 "+e8);
				 			}
			 		}
				else if (screenState == tennisGameScreen && (code == UP_PAD || code == DOWN_PAD
						|| code == LEFT_PAD || code == RIGHT_PAD || code == 32 || code == SELECT_PAD
						|| code == QUIT_PAD || code == KEY_NUM0 || code == KEY_NUM1 || code == KEY_NUM3
						|| code == KEY_NUM5 || code == KEY_NUM9 || code == KEY_NUM7)) {
						
				try {  
		 			// Play keys reach engine.handleKey only while the game is not paused, not over
		 			// and not waiting for a game over. Direction keys have already set the move
		 			// flags above in any case.
		 			if (pause == false && gameOver==false  && engine.gameOverPending == false) {
						try{
				 			engine.handleKey(code);	
						}catch(Exception e13) {
								System.out.println("keypress 222 "+e13);
						}
		 			}
				} catch(Exception e3) {
				 	System.out.println("keypress 22 "+e3);
				}
				}
		 		else if (screenState == limitedGameScreen && code == SELECT_PAD) {
			 		try {
			 					// After the game-over panel, SELECT clears gameOver and
			 					// hasGameInProgress, so a later hide offers the plain menu, then
			 					// calls engine.releaseImages.
			 					gameOver = false;
			 					hasGameInProgress = 0;
			 					screenState = gameMenuScreen;
			 					menuCursor = 0;
			 					engine.releaseImages();	
			 		}
			 					catch (Exception e5) {
			 						System.out.println("keypress 23 "+e5);
			 					}
	 			}
				else if (screenState == gameControlScreen && (code == UP_PAD || code == DOWN_PAD)) {
					try {
						if (keyLockCount == 0) {
							keyLockCount=1;
							 
							if (code==UP_PAD) {
								if (controlPage > 0) {
									controlPage--;
								}
							} else if (code==DOWN_PAD && controlPage < 2) {
									controlPage++;
							}
						 
						}	
					}
					catch(Exception e8) {
						System.out.println("keypress 24 "+e8);
					}	
				} 
				else if (screenState == helpScreen && (code == UP_PAD || code == DOWN_PAD)) {
		 			if (keyLockCount == 0) {
		 	 			keyLockCount=1; 
		 	 			if (code==UP_PAD) {
		 	 				if (controlPage > 0) {
		 	 					controlPage--;
							}
						} else if (code==DOWN_PAD && controlPage < 1) {
		 	 					controlPage++;
		 	 			}
		 	 	}
				}
				else if (code ==SELECT_PAD && screenState == scoreScreen) {
					 				try {
						 				// High score is item 4 in continueMenuElements and item 3 in
						 				// menuElements.
						 				if(continueAvailable==true){
			 				 				menuCursor=4;
			 				 				screenState=continueMenuScreen;
						 				}
						 				else{
					 							menuCursor=3;
					 							screenState=gameMenuScreen;
						 				}
					 				} catch (Exception e4) {
					 				System.out.println("keypress 26 "+ e4);
				 					}	
				} else if (code == SELECT_PAD && (screenState == helpScreen
						|| screenState == aboutScreen
						|| screenState == gameControlScreen
						|| screenState == introScreen)) {
									
								
					try {
						
						if(introductionSound != null){
							 introductionSound.stop();
						}
				 
						if(screenTimer != null){			 	         		
										screenTimer.cancel();
										screenTimer = null;
						}
						 
						
						// The cursor returns to the item that opened this screen. Help, game
						// controls and about are items 2, 3 and 6 in continueMenuElements, and 1, 2
						// and 5 in menuElements. Leaving the intro screen this way leaves menuCursor
						// as it was.
						if(continueAvailable==true){
				 				 
							if(screenState==helpScreen){
	 							menuCursor=2;
							}
				 			else if(screenState==aboutScreen){				 				
				 				menuCursor=6;
				 			}
							else if(screenState==gameControlScreen){				 				
				 				menuCursor=3;
				 			}
							
							
				 			 
				 			screenState=continueMenuScreen;
	 
						}
						else{
				 
				 				if(screenState==helpScreen){
				 					menuCursor=1;
				 				}
								else if(screenState==aboutScreen){
									
				 					menuCursor=5;
				 				}
								else if(screenState==gameControlScreen){
									
				 					menuCursor=2;
				 				}
	 
				 				screenState=gameMenuScreen;
	 
					}
		 
				}
				catch (Exception e4) {
	 					System.out.println("keypress 27 "+ e4);
				}		
	 
			 
				} else if (screenState == msgScreen && code ==  QUIT_PAD) {
						try {
									// No returns to settings with the cursor on Reset score and
									// releases the alert image.
									screenState = settingScreen;
									menuCursor = 2;
									menuImages[0]=null;
								} catch (Exception e5) {
									System.out.println("keypress 28 "+ e5);
								}
	 
				 		} else if (screenState == msgScreen && code ==SELECT_PAD ) {
			
				 		try {
						
				 				try{
				 					// The store is deleted, reopened empty and given one zero
				 					// record per court again, the same seeding the constructor
				 					// does. If the delete throws, the reseed is skipped, but the
				 					// score screen below still opens with reloaded records.
				 					RecordStore.deleteRecordStore(database);	
				 					
				 					   try{
							     	 	  rs2=RecordStore.openRecordStore(database, true);
							     	 	  
							     	 	  int count= rs2.getNumRecords();
							     	 	  rs2.closeRecordStore();
							     	 	  
							     	 	 if(count==0){
							     	 		
							     	 		for(int i=0; i < courtSelectItems.length; i++){
						     					
						     					engine.gameOverScreen.addRecord(courtSelectItems[i], "0", "0");
						     				 }
							     	 	 }
				 					   } catch(Exception e8) {
				 					   	 System.out.println("2 "+e8);
				 					} 
				 				}
				 				catch(Exception e7){
				 					System.out.println("while deleting "+e7);
				 				}
				 		 
							menuImages[0]=null;
							screenState = scoreScreen;
							items.loadRecords(); 
			 
				 		} catch (Exception e6) {
				 			 System.out.println("keypress 29"+e6);
						}
			
				}
		} catch (Exception o){
			System.out.println("keypress! keycode is "+code+"  "+o);
		}	
		// Each key press ends here with an immediate repaint of the current state.
		repaintNow();
		 
	} 
	
		/*** menu item clicked..... */
		
		public void activateMenuItem(){			
					// for mainMenuScreen being new
					
					if( screenState == gameMenuScreen ){
						// Indices follow menuElements: 0 is New game and 6 is Exit.
						if(menuCursor==0) //  new game
					    {
			 					screenState=courtSelectScreen;
			 					repaintNow();
						}
						else if(menuCursor==1) // help
						{
		 						screenState=helpScreen;
		 						controlPage=0;
		 						repaintNow();
					   	}
			 			else if(menuCursor==2) // game controls
						{
			 					screenState=gameControlScreen;
			 					controlPage=0;
			 					
			 					introductionLoop = true;
			 					introY = 10;					
								
			 					repaintNow();
						}
			 			else if(menuCursor==3) // high score
						{
			 						try {
										 
										// countRecords also returns 0 when the store cannot be
										// opened, so such a failure shows the no-score notice too.
										// The notice is requested with repaint rather than
										// repaintNow.
										int count=countRecords();
										
										if( count == 0){
														// The RepaintTask fires once after 2 seconds.
														screenState = noScoreScreen3;												 
		 												repaint();
				 										
									 	 if (screenTimer == null) {
							 							 screenTimer = new Timer();
							 							 RepaintTask repaintTask = new RepaintTask(this);
				     					    	 screenTimer.schedule(repaintTask, 2000);
				                     	    }
										}
										else{
												// When records exist, items.loadRecords refreshes
												// the entries before the table is painted.
												screenState = scoreScreen;
												items.loadRecords(); 
 		
												repaintNow();
											}
									}
									catch (Exception e2) {
										 System.out.println("3 "+e2);
									}				
 
						}	
			 			else if(menuCursor==4) //  settings
						{   
			 					screenState=settingScreen;
		 						menuCursor=0;
		 						repaintNow();
					    }
			 			else if(menuCursor==5) //  about
						{  
			 					screenState=aboutScreen;
		 						repaintNow();
						}
			 			else if(menuCursor==6) //  exit
						{  
								midlet.exitApp();
						}
				}
					// for menu with continue option
				else{
						// Continue returns to play with gameStarted false, releases the menu
						// images and calls the midlet's startGameTimer.
						if(menuCursor==0) //  continue
				 		{
				 			gameStarted=false;
							screenState=tennisGameScreen;
							menuBackgroundImage=null;     
							menuImages[1]=null;
							menuImages[0]=null;
							midlet.startGameTimer();
				}	    			
				if(menuCursor==1) //  newgame
						{	
				 			screenState=courtSelectScreen;
							menuCursor=0;
							// Starting a new game from the continue menu drops the Continue
							// option.
							continueAvailable=false; 
							
							
							repaintNow();
						}
				else if(menuCursor==2) // help
						{
				 					screenState=helpScreen;
				 					controlPage=0; 
				 					repaintNow();
				   	    }
				else if(menuCursor==3) // game controls
						{
				 					screenState=gameControlScreen;
				 					controlPage=0;
									
									introductionLoop = true;
		 							introY = 10;	
				 					repaintNow();
				    	}
				else if(menuCursor==4) // high score		 			
						{
		 					try {
									 
									// Same flow as the plain menu's High score item, one index
									// later.
									int count=countRecords();
									
									if( count == 0){
													screenState = noScoreScreen3;
												 	repaint();
											if (screenTimer == null) {
							 							 screenTimer = new Timer();
							 							 RepaintTask repaintTask = new RepaintTask(this);
				     					    	 screenTimer.schedule(repaintTask, 2000);
				                          }
									}
									else{
											screenState = scoreScreen;
											items.loadRecords(); 
			 
											repaintNow();
								   }
				 			     }
								 catch (Exception e2) {
										System.out.println("3 "+e2);
								 }				
						}
		 			else if(menuCursor==5) //   settings
						{ 
				 				screenState=settingScreen;
				 				menuCursor=0;
		 						repaintNow();
							}
				else if(menuCursor==6) //  about
						{
		   					screenState=aboutScreen;
		   					repaintNow();
	 				 	}
				else if(menuCursor==7) //  exit
						{  
								midlet.exitApp();
						}			 		
				}	 		
				
		}
		
		
		/**
		 * Opens the score store, creating it if absent, and returns its record count. Any error is
		 * logged and gives 0.
		 */
		public int countRecords(){
			 
			int count=0;
			try {
					rs2=RecordStore.openRecordStore(database, true);
					count= rs2.getNumRecords();
					rs2.closeRecordStore();
			}
			catch(Exception e) { 
						System.out.println("2 "+e);
			}				
			return count;
		}

		/** Reads about.txt; its lines are separated by '~'. */
		 public void loadAbout() { 
			 	 
				// Reads the resource one byte at a time, and each '~' closes a line into the next
				// slot of aboutArray. For example, "Tennis~Game~" fills slots 0 and 1; text after
				// the last '~' is never stored.
				try { 
						InputStream is =  this.getClass().getResourceAsStream("/about.txt");
						
						String s = "";
						int i = 0;					
						byte[] b = new byte[1];
						
						while(is.read(b) != -1) {
								String st = new String(b);
								if(st.equals("~")) {
										aboutArray[i] = s;
										s = "";
										i++;
									 
								} else {
									s += new String(b);
								}
						}
						
							
						is.close();
				} catch(IOException e) {
					e.printStackTrace();
				}			 
		}
		
		public void drawAbout(Graphics g) {
			 	 
			 		
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.setColor(red,green,blue);
				g.fillRect(0, 0, w, h);
				 
				int start=6;
				int end=12;
				//		draw title
				g.setColor(51,51,51);
				g.fillRect(0,0,128,16);
				g.setColor(255,255,255);
				g.drawString(" About",2,3,
						Graphics.TOP | Graphics.LEFT);
				
				g.setColor(0, 0, 0);
				int x=4;
				// Lines start at y 18 and are 12 apart. Null slots are skipped without leaving a
				// gap.
				int yy=start+end;
				for (int i = 0; i < aboutArray.length; i++) {
					if (aboutArray[i] != null) {
							  	
						  g.drawString(""+aboutArray[i],x, yy, Graphics.TOP | Graphics.LEFT);
						  yy += end;
					}
				}
				
				drawBottomBar(g);
				
				drawMenuLabel(g); 
		}
		
		/**
		 * Same stop-and-clear step that the screen exits use, so the next timed screen can create
		 * a fresh timer.
		 */
		public void cancelTimer() {
			if (screenTimer != null) {
				screenTimer.cancel();
				screenTimer = null;
			}
		}
}
