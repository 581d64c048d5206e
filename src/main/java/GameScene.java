/*
 * Runs a whole tennis match: court drawing, both players' movement, serves, rallies, line calls,
 * scoring and the end of the match, all held in the fields of one class. Each paintGame call draws
 * one frame and also moves the simulation one step: it shows a fade or an out/drop-shot cutscene
 * when one is pending, and otherwise draws the court, whichever toss, serve or rally routine the
 * state flags select, and then the banners. handleKey starts tosses, strikes serves, releases the
 * opponent's serve and picks the shot direction, while the flight routines find landings through
 * checkCutPosition and pass finished points to scorePoint. scorePoint updates points, games, sets
 * and tiebreaks and switches server; the sliding scoreboard then advances the set, and
 * checkGameOver ends the match. resetGameState must run before play, since it loads the sprites
 * and starts the tick timer.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Coordinates are pixels with y growing down the screen: the opponent works near y 17 at the far
 * baseline and the player near y 84, so a shot toward the opponent makes ballY fall and a shot
 * toward the player makes it rise. Every image and string is drawn with anchor 20, which is
 * Graphics.TOP | Graphics.LEFT, so each x and y given is the top-left corner.
 */
public class GameScene {
    /**
     * Fetched from DirectUtils just before each mirrored draw in drawOutIndicator and
     * drawCutscene, and only read right after being set in the same call.
     */
    DirectGraphics dgr;
    /**
     * Built once in the constructor with a back reference to this scene; checkGameOver calls its
     * show method when the match ends.
     */
    GameOverScreen gameOverScreen;
    /**
     * Shared generator: each pick method replaces it with a new Random on every call, and
     * handleKey draws randomIndex from whichever instance is current.
     */
    Random random = new Random();
    /**
     * Supplies the screen size, the menu settings (court, sprite set, sound, vibration, match
     * length, tick period), the sound players and the screen state that handleKey and
     * checkGameOver switch.
     */
    TennisCanvas host;
    /**
     * Null whenever no tick timer runs; startGameTimer only builds one when it is null, and
     * cancelTimer sets it back to null after cancelling.
     */
    Timer gameTimer;
    /**
     * Task handed to gameTimer; a new one is built together with each new Timer.
     */
    GameTickTask tickTask;
    // Size of the display
    int canvasWidth;     // Canvas width
    /**
     * Both sizes are read once in the constructor, while the drawing code itself uses fixed
     * coordinates on a 128-pixel-wide area.
     */
    int canvasHeight;   // Canvas height
    // Game states
    int fadeState;       // 1 while the screen fades to black
    /**
     * Set together with gameOverPending in checkGameOver and used there to choose the win or loss
     * call to gameOverScreen.show.
     */
    int gameOverKind; // 0 = loss, 1 = win
    int lastStatus;
    // Player serve states
    boolean tossingBall;       // Player is tossing the ball
    /**
     * Set when the 5 key strikes the toss and cleared when drawPlayerServe hands the ball to the
     * opponent or ends the serve as a fault; while it is set, paintGame calls drawPlayerServe each
     * frame.
     */
    boolean playerHitting;     // Player is serving the ball
    /**
     * Chosen once per serve: for the player from the ball height at the strike in handleKey, for
     * the opponent from pickOppFaultRoll. Both serve routines take their fault branch while it is
     * set, and changeServePosition uses it to wait two strikes before changing box.
     */
    boolean serveFault;        // Serve is a fault
    // Ball and player actions
    boolean serveReady;        // Opponent is ready to serve (waiting for 5 key)
    /**
     * True during a rally; paintGame then calls playRally and lets the player move. Cleared
     * whenever a point ends.
     */
    boolean ballInPlay;
    /**
     * Server at the first tiebreak point; each tiebreak-win branch of scorePoint restores it
     * before calling switchServer, so the next set opens with the other side serving.
     */
    int savedServer;           // Server before the tiebreak started
    /**
     * Set when the player strikes the ball, which then travels up the screen toward the opponent;
     * the player-shot parts of drawBallInPlay and playRally run while it is set.
     */
    boolean ballTowardPlayer;
    /**
     * Set when the opponent strikes the ball, which then travels down the screen toward the
     * player.
     */
    boolean ballTowardOpponent;
    /**
     * Keeps the player's hit sprite up after a return; paintGame clears it once ballY is more than
     * 3 above playerY, and while it is set playRally reads swingType and rerolls oppMissRoll on
     * each frame.
     */
    boolean ballJustHit;
    /**
     * While set, playRally draws the opponent's hit sprite in place of the standing one; paintGame
     * clears it once the ball is more than 8 below oppY.
     */
    boolean opponentHitting;
    // Movement and direction
    boolean moveLeft;          // Player moving left
    /**
     * The four move flags are only read by moveLeftRight and moveUpDown, which paintGame calls
     * only while a serve or rally is active.
     */
    boolean moveRight;         // Player moving right
    boolean moveUp;            // Player moving up
    boolean moveDown;          // Player moving down
    /**
     * moveOpponent walks oppY one pixel per frame toward 25 while this is set and back toward 17
     * when it is clear; a player lob landing sets it and each new opponent shot clears it.
     */
    boolean oppAtNet;          // Opponent steps forward after a deep ball
    /**
     * drawKeepBounce alternates these two: falling adds 2 per frame until ballY reaches playerY +
     * 20, rising takes 2 away until it is above playerY + 8.
     */
    boolean bounceRising;  // Ball rising in the bounce animation
    boolean bounceFalling; // Ball falling in the bounce animation
    /**
     * Chooses the standby sprite with the bouncing ball in paintGame; set back to true whenever no
     * rally is running.
     */
    boolean playerIdle; // Player is idle (not in action)
    // Player toss
    boolean tossUp;
    /**
     * drawTossBall moves the ball 2 up per frame while tossUp and 2 down while tossDown; handleKey
     * accepts the strike only once tossUp is false.
     */
    boolean tossDown;
    // Opponent toss
    boolean oppTossUp;
    /**
     * The opponent's toss in drawOpponentServe: up 1 per frame while oppTossUp, down 2 while
     * oppTossDown; when both are false the served ball is in flight.
     */
    boolean oppTossDown;
    /**
     * During a player serve this is playerX at the toss, 45 or 68 from the serve positions, and
     * drawPlayerServe uses exactly those two values to pick the drift; during rallies it is ballX
     * at the last strike, compared with 45 and 68 in drawBallInPlay.
     */
    int hitX;                 // X position where the ball was hit
    /**
     * ballY at the moment of the strike: 66 or less takes drawPlayerServe's high-fault path, above
     * 76 the low-fault path.
     */
    int tossHeight;           // Ball height when the serve was struck
    /**
     * Value 0 to 6 from pickOppMissBall; 6 lets moveOpponent start a miss run and makes playRally
     * refuse the return, so roughly one shot in seven is missed.
     */
    int oppMissRoll;      // Chance for opponent to miss the ball
    // Player/Opponent position
    int playerX;
    /**
     * moveUpDown keeps playerY between 60 and 84, and the serve setups put it back at 84.
     */
    int playerY;
    int oppX;
    /**
     * Starts at 17; moveOpponent moves it toward 25 at the net and back to 17, and
     * changeServePosition resets it to 17.
     */
    int oppY;
    // Ball and shadow
    int ballX;              // Ball X position
    /**
     * One position shared by every animation: the toss, the waiting bounce, both serves and the
     * rally all move it, so they rely on the flags selecting one of them per frame.
     */
    int ballY;              // Ball Y position
    /**
     * Position of the ball in the full-screen cutscene, separate from ballX/ballY;
     * checkCutPosition and the drop-shot branch set its start, and drawCutscene advances and
     * resets it.
     */
    int cutX;
    int cutY;
    /**
     * Vertical gap between ball and shadow, reset by each flight routine per height band so the
     * shadow sits under the ball at the bounce and further below it in the air.
     */
    int ballShadowOffset;
    /**
     * Counts completed opponent tosses; it is tested right after the increment, so the serve
     * always starts after one toss and the counter returns to 0.
     */
    int tossFrames;         // Counter for opponent toss animation
    /**
     * playerX at the player's last strike; when no swing key was pressed, setBallDirection4p
     * drifts the ball right from 45 or less, left from 70 or more, and straight in between.
     */
    int hitFromX;      // Record starting X for directional control
    /**
     * For opponent returns, a 0-9 roll that setBallDirection4o turns into a sideways drift; the
     * opponent's serve stores ballX here instead.
     */
    int shotType;         // Direction of the opponent's shot
    /**
     * ballX while the ball is in its bounce band, read by checkCutPosition to decide in, beside a
     * line, or out elsewhere; cleared to 0 at each strike.
     */
    int oppHitX;         // Ball X where it bounced
    /**
     * oppX at the opponent's last return; for shot values 8 and 9 setBallDirection4o angles the
     * ball right when it is above 60 and left otherwise.
     */
    int oppStartX;       // Opponent X when it returned the ball
    /**
     * playerX at a faulted player serve, restored for the second serve while serveAttempts is
     * below 2.
     */
    int serveStartX;
    /**
     * Flight stage shared by the serve and rally routines: 0 before the bounce, 1 at the bounce, 2
     * after it. Every hit and every serve end sets it back to 0, since the next routine starts
     * reading it at once.
     */
    int hitPhase;
    /**
     * Faults in the current point: 1 shows Second Serve, 2 ends the point; reset by a good serve,
     * or when the fault banner closes after a double fault.
     */
    int serveAttempts;
    /**
     * Reset to 0 when the opponent returns a serve and raised by each rally return;
     * setBallDirection4o only drifts the opponent's ball once it is above 0.
     */
    int hitCount;
    // Sprites for players, opponent, and ball
    String[] ballSpriteNames = {"ball_big", "ball_small", "ball_smallest", "lineman_0", "lineman_1", "ball_shad", "ball_shad_cut"};
    /**
     * Same order as ballSpriteNames. By use: 0 to 2 are ball sizes from near to far, with 2 drawn
     * in the bounce band, 3 and 4 the standing and calling line judge, 5 the court shadow and 6
     * the cutscene shadow.
     */
    Image[] ballImages = new Image[ballSpriteNames.length];
    /**
     * Sprite names for selectedSex 0, with altSpriteNames used otherwise. Both lists keep the same
     * order because the drawing code indexes playerImages by position: 0 player standing, 1
     * opponent standing, 2 opponent hitting, 3 opponent serving, 4 player tossing, 5 player
     * hitting, 6 player waiting.
     */
    String[] mainSpriteNames = {"mplayer", "mopponent", "mopp_hit", "mopp_serve", "mplayer_serve", "mplayer_hit", "mplayer_stby"};
    String[] altSpriteNames = {"player", "opponent", "opp_hit", "opp_serve", "player_serve", "player_hit", "player_stby"};
    /**
     * Filled by loadSprites and emptied by releaseImages.
     */
    Image[] playerImages = new Image[mainSpriteNames.length];
    // Court elements
    Image cutMiddleImage;
    /**
     * Cached court overlay; drawCourt loads it when null, and resetGameState, drawCutscene and the
     * menu exit null it so it is read again.
     */
    Image courtMaskImage;
    /**
     * The three cutscene ball images and cutMiddleImage are loaded on a cutscene's first frame by
     * drawCutscene and nulled when it ends.
     */
    Image cutBallSmall;
    Image cutBallMed;
    Image cutBallBig;
    // Text for score display
    String oppScoreText;
    /**
     * Point texts shown in the score banner: 0, 15, 30, 40 or AD in a normal game, both empty at
     * deuce, and the plain point counts during a tiebreak.
     */
    String playerScoreText;
    /**
     * Set to o or p by scorePoint when a game or tiebreak set is won, making the score banner name
     * the winner; cleared at the start of each scorePoint and when the banner closes.
     */
    String gameEventText;
    // Score system
    int playerPoints;
    /**
     * Games in the set being played; both go back to 0 when a set is won, after saveSetScore has
     * copied them.
     */
    int playerGamesInSet;
    /**
     * 1-based; drawScoreboard raises it after a set is won, when the scoreboard slides away.
     */
    int currentSet;
    int oppPoints;
    int oppGamesInSet;
    /**
     * Sets won, compared with the match length in checkGameOver.
     */
    int playerSetsWon;
    int oppSetsWon;
    // Score for each set
    int set1OppGames;
    /**
     * Per-set snapshots copied by saveSetScore after every scored point, so the scoreboard column
     * of the current set follows the live games and keeps the final games once the set ends.
     */
    int set2OppGames;
    int set3OppGames;
    int set4OppGames;
    int set5OppGames;
    int set1PlayerGames;
    int set2PlayerGames;
    int set3PlayerGames;
    int set4PlayerGames;
    int set5PlayerGames;
    /**
     * Point counts at the last snapshot; a set won in a tiebreak keeps its final tiebreak points
     * because saveSetScore runs before they are reset.
     */
    int set1OppPoints;
    int set1PlayerPoints;
    int set2OppPoints;
    int set2PlayerPoints;
    int set3OppPoints;
    int set3PlayerPoints;
    int set4OppPoints;
    int set4PlayerPoints;
    int set5OppPoints;
    int set5PlayerPoints;
    /**
     * Copy of inTiebreak at the last snapshot.
     */
    boolean set1Finished;
    boolean set2Finished;
    boolean set3Finished;
    boolean set4Finished;
    boolean set5Finished;
    // Flags for score or serve state
    boolean inTiebreak; // Tiebreak in progress
    /**
     * While set, paintGame draws the sliding set scoreboard; it waits until the score and fault
     * banners have closed.
     */
    boolean showingScoreboard;
    /**
     * Set when a set is won; drawScoreboard then advances currentSet, setScoreColor flashes that
     * set's column, and the serve setup methods read it with inTiebreak to place players after a
     * tiebreak set.
     */
    boolean setJustWon;
    /**
     * While set, paintGame draws the point banner once any fade, cutscene, player serve and fault
     * banner are finished.
     */
    boolean showingScore;
    /**
     * Raised by faults, line landings and balls that miss the court; drawFaultBanner clears it
     * once its slides are done, and the toss key is refused while it is set.
     */
    boolean showingFaultBanner;
    /**
     * Makes the next score banner read SET instead of GAME; set when a won set's scoreboard closes
     * and cleared when a score banner closes.
     */
    boolean showingSetLabel;
    boolean cutRight;         // Ball landed out on the right side
    /**
     * Tells drawTurnToBlack to move the players to the next serve positions when its fade ends.
     */
    boolean transitionPending;
    boolean cutLeft;          // Ball landed out on the left side
    /**
     * Set when the ball landed outside both the court and the beside-line strips, or when the
     * opponent's shot landed beside a line; drawOutIndicator then shows a judge calling it and
     * drawFaultBanner shows Out.
     */
    boolean ballOut;       // Ball is out (out of court)
    /**
     * Set when a player drop shot reaches its band; scorePoint then gives the point to the
     * opponent and paintGame plays the middle-view cutscene.
     */
    boolean dropShot;         // Drop shot flag
    /**
     * Only the player's shots set this, so paintGame starts a cutscene for them; each opponent
     * shot clears it in drawBallInPlay and the line judge is shown instead.
     */
    boolean cutShotPending;   // A cut scene should play after the fade
    /**
     * While set, paintGame draws nothing but drawCutscene, for 30 frames.
     */
    boolean cutScenePlaying;
    /**
     * Set by checkCutPosition when the bounce lands inside the court; both rally return checks
     * require it and each rally return clears it for the next shot, so a ball that never bounces
     * in cannot be returned.
     */
    boolean ballInCourt;
    // Animation frame counters
    int longAnimFrame;
    /**
     * pointAnimFrame and bannerY are shared by the score banner and the fault banner; paintGame
     * never draws both in one frame because the score banner waits for showingFaultBanner to
     * clear.
     */
    int pointAnimFrame;
    /**
     * Frames of the running cutscene; it ends on frame 30.
     */
    int cutSceneFrame;
    // Movement/state variables
    int serverSide;
    /**
     * Grey level painted by drawTurnToBlack: set to 150 when a fade starts and lowered by 5 per
     * frame (145, 140, ...), so the eleventh frame reaches 95, below 100, which ends the fade and
     * drops it to 0.
     */
    int fadeLevel;
    /**
     * 1 while the opponent's serve toss and flight run; handleKey sets it when 5 is pressed, and
     * drawOpponentServe clears it when the ball reaches the player or comes back from the net.
     */
    int serveActive;
    /**
     * Which serve position is in use, 0 or 1; changeServePosition flips it according to
     * serveChangeCount.
     */
    int serviceBox;
    /**
     * Serves struck since the last change of service box, raised on each strike in handleKey;
     * changeServePosition switches box after 1 such strike, or after 2 when the last serve
     * faulted, and resets it.
     */
    int serveChangeCount;
    /**
     * Last keypad shot chosen: 0 none, 1 or 3 flat shot aimed left or right, 7 or 9 lob aimed left
     * or right. It sets the player's shot style and target and speeds the opponent's chase toward
     * that side; cleared while the opponent's shot is still above y 40, and when a point ends.
     */
    int swingType;
    int screenState2Unused;
    /**
     * Pixels moved per frame by moveLeftRight.
     */
    int stepSize;
    /**
     * Shot style: 0 flat, 1 lob, 2 drop shot. The opponent's is rolled by pickBallStyle at each
     * return; the player's comes from swingType, or stays as the opponent's last style when no
     * swing key was pressed.
     */
    int oppShotStyle;
    /**
     * Tops of the sliding panels; negative values lie above the screen, so each slide starts out
     * of view.
     */
    int bannerY;
    int scoreboardY;
    int instructionY;
    // Color variables for the court stripes
    int sideStripeR;
    /**
     * Stand stripe colours, filled in by setCourtColors for the chosen court.
     */
    int sideStripeG;
    int sideStripeB;
    int centreStripeR;
    int centreStripeG;
    int centreStripeB;
    /**
     * 1 once the player's shot has flown in drop-shot style; the opponent's next hit is then
     * forced to flat style, and drawScoreboard clears it when a scoreboard closes.
     */
    int dropShotFlag = 0;
    /**
     * Sub-steps of the low-fault fall in drawPlayerServe: 0 falls 2 per frame until exactly 74, 1
     * lifts the ball one pixel for a single frame, 2 then falls 1 per frame.
     */
    int serveBounceState = 0;
    /**
     * 0 or 1 chase the ball; 2 marks a coming miss, and 3 or 4 then run the opponent left or right
     * past it.
     */
    int oppMoveState = 0;
    /**
     * 0 shows Fault and 1 shows Second Serve; raised each time the fault banner finishes a slide.
     */
    int faultStage = 0;
    /**
     * 0 lets the score banner repeat once at six games all; 1 stops that repeat.
     */
    int sixAllBannerShown = 0;
    /**
     * 0 until the first tiebreak point is scored; that point switches the server, and
     * drawTurnToBlack uses the tiebreak positions only once it is 1.
     */
    int tiebreakStarted = 0;
    /**
     * Frames counted by setScoreColor to flash the column of a set just won; reset when the
     * scoreboard closes.
     */
    int gameFlashFrames = 0;
    /**
     * 1 once the Press 5 panel has fully slid in; handleKey starts the opponent's serve only then.
     */
    int serveReadyFlag = 0;
    /**
     * Raised by checkGameOver when a side has enough sets and cleared once the end screen is set
     * up.
     */
    boolean gameOverPending = false;
    /**
     * Reset together with host.pause in resetGameState.
     */
    boolean paused = false;
    // For vary results of opponent shots
    int[] oppTargetsLeft = {46, 55, 50, 48, 52};
    /**
     * Target x values for shots aimed left (oppTargetsLeft) and right; randomIndex picks one entry
     * per swing, and setBallDirection4p steers the ball toward it a few pixels per frame.
     */
    int[] oppTargetsRight = {70, 73, 75, 69, 72};
    /**
     * 0 to 4, rolled when key 1 or 3 is pressed; keys 7 and 9 reuse the last roll.
     */
    int randomIndex;
    /**
     * 2 means no serve struck yet in the set; the first strike records serverSide here,
     * startTiebreakIfNeeded gives that side the first tiebreak serve, and drawScoreboard sets it
     * back to 2 at each new set.
     */
    int nextServer = 2;
    /**
     * Service box during a tiebreak: drawTurnToBlack reads it to place the server and then sets it
     * equal to serverSide, so the other box is used for only one point after it is set.
     */
    int serveSide;
//  ----------- CONSTRUCTOR -----------
    public GameScene(TennisCanvas host) {
        // Only reads the screen size and builds the game-over screen; sprites and the timer wait
        // for resetGameState.
        this.host = host;
        canvasWidth = host.getWidth();
        canvasHeight = host.getHeight();
        gameOverScreen = new GameOverScreen(this);
    }
// ----------- LOAD SPRITES -----------
    public void loadSprites() throws Exception {
        // Indexes both name lists by playerImages.length, so each needs at least that many
        // entries. A missing image throws out of the loop with later entries left as they were;
        // resetGameState catches and logs that.
        for (int i = 0; i < playerImages.length; i++) {
            if (host.selectedSex == 0) {
                playerImages[i] = Image.createImage("/" + mainSpriteNames[i] + ".png");
            } else {
                playerImages[i] = Image.createImage("/" + altSpriteNames[i] + ".png");
            }
        }
    }
// ----------- SET COLORS FOR COURT -----------
    public void setCourtColors(Graphics gc) {
        // Besides storing the stripe colours, this leaves gc's current colour set to the court
        // surface, which drawCourt and drawCutscene rely on for their next fillRect. Any
        // selectedCourt other than 0, 1 or 2 gets the last palette.
        try {
            if (host.selectedCourt == 0) {
                sideStripeR = 71; sideStripeG = 156; sideStripeB = 114;
                centreStripeR = 54; centreStripeG = 120; centreStripeB = 87;
                gc.setColor(83, 175, 69);
            } else if (host.selectedCourt == 1) {
                sideStripeR = 124; sideStripeG = 63; sideStripeB = 18;
                centreStripeR = 94; centreStripeG = 47; centreStripeB = 13;
                gc.setColor(146, 63, 46);
            } else if (host.selectedCourt == 2) {
                sideStripeR = 74; sideStripeG = 149; sideStripeB = 134;
                centreStripeR = 61; centreStripeG = 120; centreStripeB = 107;
                gc.setColor(41, 160, 115);
            } else {
                sideStripeR = 101; sideStripeG = 69; sideStripeB = 197;
                centreStripeR = 68; centreStripeG = 45; centreStripeB = 140;
                gc.setColor(70, 43, 138);
            }
        } catch (Exception e) {
            System.out.println("Error initcourtresource: " + e);
        }
    }
// ----------- RESET VARIABLES FOR NEW GAME -----------
    public void resetGameState() {
        // Starting positions: player on the right-hand serve spot at x 68, opponent at x 45 on the
        // far baseline, with the player serving (serverSide 0, serviceBox 1).
        playerX = 68;
        playerY = 84;
        oppX = 45;
        oppY = 17;
        ballX = 0;
        ballY = 85;
        ballShadowOffset = 0;
        hitX = 0;
        tossHeight = 0;
        tossFrames = 0;
        tossingBall = false;
        playerHitting = false;
        serveFault = false;
        ballInPlay = false;
        cutScenePlaying = false;
        ballTowardPlayer = false;
        ballTowardOpponent = false;
        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;
        bounceFalling = true;
        bounceRising = false;
        playerIdle = true;
        oppAtNet = false;
        oppTossUp = false;
        oppTossDown = false;
        serveReady = false;
        inTiebreak = false;
        showingScoreboard = false;
        setJustWon = false;
        showingScore = false;
        cutRight = false;
        cutLeft = false;
        dropShot = false;
        ballInCourt = false;
        cutShotPending = false;
        transitionPending = false;
        set1Finished = false;
        set2Finished = false;
        set3Finished = false;
        set4Finished = false;
        set5Finished = false;
        showingFaultBanner = false;
        showingSetLabel = false;
        oppScoreText = "0";
        playerScoreText = "0";
        playerPoints = 0;
        playerGamesInSet = 0;
        playerSetsWon = 0;
        oppPoints = 0;
        oppGamesInSet = 0;
        oppSetsWon = 0;
        currentSet = 1;
        rallyCount = 0;
        serverSide = 0;
        set1OppGames = 0;
        set2OppGames = 0;
        set3OppGames = 0;
        set4OppGames = 0;
        set5OppGames = 0;
        set1PlayerGames = 0;
        set2PlayerGames = 0;
        set3PlayerGames = 0;
        set4PlayerGames = 0;
        set5PlayerGames = 0;
        set1OppPoints = 0;
        set1PlayerPoints = 0;
        set2OppPoints = 0;
        set2PlayerPoints = 0;
        set3OppPoints = 0;
        set3PlayerPoints = 0;
        set4OppPoints = 0;
        set4PlayerPoints = 0;
        set5OppPoints = 0;
        set5PlayerPoints = 0;
        longAnimFrame = 0;
        pointAnimFrame = 0;
        cutSceneFrame = 0;
        hitPhase = 0;
        serveAttempts = 0;
        serviceBox = 1;
        serveSide = 0;
        serveChangeCount = 0;
        nextServer = 2;
        swingType = 0;
        // Panels start above the screen; fadeLevel 150 is the value every fade begins from.
        fadeLevel = 150;
        serveActive = 0;
        fadeState = 0;
        oppShotStyle = 1;
        bannerY = -40;
        instructionY = -20;
        scoreboardY = -35;
        // Nulling the mask makes drawCourt read it again on the next frame.
        courtMaskImage = null;
        try {
            // Sprites are loaded before startGameTimer runs; a failed load is only logged and
            // setup continues.
            loadSprites();
        } catch (Exception e) {
            System.out.println("Error initPResources: " + e);
        }
        gameOverPending = false;
        paused = false;
        host.gameOver = false;
        host.pause = false;
        // Marks a match as in progress on the host before ticking starts.
        host.hasGameInProgress = 1;
        // Does nothing if a timer from an earlier match is still running, since startGameTimer
        // only builds one when gameTimer is null.
        startGameTimer();
        // Vibrate on game start (if vibrator setting is on)
        if (host.vibratorSetting == 0) {
            // A vibratorSetting of 0 turns the buzz on: DeviceControl.startVibra takes the
            // strength first and the duration in milliseconds second.
            DeviceControl.startVibra(20, 100L);
        }
    }
    /**
     * Points played since the last server change in a tiebreak; scorePoint switches server when it
     * reaches 2.
     */
    int rallyCount;
    public void startGameTimer() {
        // Only one timer at a time; cancelTimer nulls the field so a later call can start another.
        // schedule runs ticks with a fixed delay of host.tick ms between them.
        if (gameTimer == null) {
            gameTimer = new Timer();
            tickTask = new GameTickTask(this);
            gameTimer.schedule(tickTask, 0L, host.tick);
        }
    }
public void drawCourt(Graphics gc) {
    try {
        // host.loadImageIfNull hands back the cached image when present, so the file is only read
        // after the field was nulled.
        courtMaskImage = host.loadImageIfNull(courtMaskImage, "courtmask");
        // Draw ground (green)
        gc.setColor(57, 121, 56);
        // Ground strip first, so the court fill and mask drawn next cover its upper part.
        gc.fillRect(0, 80, 128, 50);
        // Draw the set color for the court
        setCourtColors(gc);
        // Draw court background
        gc.fillRect(0, 23, 128, 76);
        // The mask goes over the plain court fill, whose colour setCourtColors left in gc.
        gc.drawImage(courtMaskImage, 0, 23, 20);
        // Draw side stripes
        gc.setColor(sideStripeR, sideStripeG, sideStripeB);
        // Stand stripes across rows 0 to 23 alternate the side and centre colours; the centre
        // fills below cover the gaps between these.
        gc.fillRect(0, 0, 11, 24);
        gc.fillRect(40, 0, 12, 24);
        gc.fillRect(80, 0, 13, 24);
        gc.fillRect(121, 0, 11, 24);
        // Draw center stripes
        gc.setColor(centreStripeR, centreStripeG, centreStripeB);
        gc.fillRect(11, 0, 29, 24);
        gc.fillRect(52, 0, 29, 24);
        gc.fillRect(93, 0, 29, 24);
        // Draw line under the stands
        gc.setColor(91, 91, 91);
        // One-pixel line at y 24 separating the stands from the court.
        gc.fillRect(0, 24, 128, 1);
    } catch (Exception e) {
        System.out.println("Error drawCourt: " + e);
    }
}
    public void paintGame(Graphics gc) {
        try {
            // A fade hides everything else. The cutscene test runs on every fade frame, so a
            // cutscene requested by a player's out or drop shot is armed now and starts as soon as
            // the fade ends; cut flags without cutShotPending come from an opponent shot and are
            // cleared instead.
            if (fadeState == 1) {
                drawTurnToBlack(gc);
                // After transition, decide if a cut scene should play
                if (cutRight || cutLeft || dropShot) {
                    if (cutShotPending) {
                        cutScenePlaying = true;
                        // Starting shadow gap for the cutscene ball.
                        ballShadowOffset = 15;
                    } else {
                        cutRight = false;
                        cutLeft = false;
                        dropShot = false;
                    }
                }
                return;
            } else if (cutScenePlaying) {
                // Skip all other drawing during cutscene
                drawCutscene(gc);
                return;
            }
            // -------------- NORMAL GAME DRAW --------------------------//
            // Draw court/background
            drawCourt(gc);
            // Line judges
            drawOutIndicator(gc);
            // Draw toss ball
            if (tossingBall) {
                drawTossBall(gc);
            }
            if (serveReady)  {
                drawOpponentServe(gc);
            }
            if (playerHitting) {
                drawPlayerServe(gc);
            }
            if (ballInPlay) {
                playRally(gc);
            }
            // Player movement
            if (ballInPlay || serveReady || ballTowardOpponent || ballTowardPlayer || playerHitting) {
                // Movement is only applied during serves and rallies, so held keys do nothing
                // while banners show between points.
                moveLeftRight();
                moveUpDown();
            }
            // Draws the player's plain sprite only when no toss, serve or hit sprite is drawn for
            // it this frame.
            if (!tossingBall && !playerHitting && !ballJustHit) {
                if (!ballInPlay) {
                    playerIdle = true;
                }
                // Idle or standing animation for player
                if (playerIdle && !playerHitting && !tossingBall && !ballInPlay && !serveReady && !showingScoreboard && !showingScore && !showingFaultBanner) {
                    // Waiting with nothing else on screen: standby sprite plus the bouncing ball,
                    // which drawKeepBounce keeps at playerX + 10.
                    gc.drawImage(playerImages[6], playerX, playerY, 20);
                    drawKeepBounce(gc);
                } else {
                    gc.drawImage(playerImages[0], playerX, playerY, 20);
                }
            }
            // ballJustHit clears once the ball is 3 above the player; opponentHitting clears once
            // it is 8 below oppY.
            if (ballY < playerY - 3) {
                ballJustHit = false;
            }
            // While opponentHitting is set, playRally draws the opponent's hitting sprite instead.
            if (!opponentHitting && !serveReady) {
              gc.drawImage(playerImages[1], oppX, oppY - 3, 20);
            }
            if (ballY > oppY + 8) {
                opponentHitting = false;
            }
            // The fault banner only shows once the fade is over and no rally or cutscene is
            // running.
            if (showingFaultBanner && fadeState == 0 && !ballInPlay && !cutScenePlaying) {
                drawFaultBanner(gc);
            }
            // The set scoreboard waits for the point and fault banners.
            if (showingScoreboard && !cutScenePlaying && fadeState != 1 && !showingScore && !showingFaultBanner) {
                drawScoreboard(gc);
                // drawScoreboard clears showingScoreboard on its closing frame, so the match-end
                // check runs once per scoreboard, after any set change has been applied.
                if (!showingScoreboard) {
                    checkGameOver();
                }
            }
            // Score banner after point
            if (showingScore && !cutScenePlaying && fadeState == 0 && !playerHitting && !showingFaultBanner) {
                // Waits for the fade, any cutscene, the player's serve and the fault banner to
                // finish.
                drawGameScoreBanner(gc);
            }
        } catch (Exception e) {
            System.out.println("Error Gamepaint: " + e);
        }
    }
// logic for tennis ball up in air by the player-----------------//
    public void drawTossBall(Graphics g) {
        // With playerY 84 the ball rises 82, 80, ..., 62 over 11 frames, turns below 64, and falls
        // 64, 66, ... back to 84, where the toss ends unstruck and a new toss is allowed.
        // handleKey's strike is good only at 68 to 76 while falling, which gives the player five
        // frames.
        try {
            g.drawImage(playerImages[4], playerX, playerY - 7, 20);
            if (tossUp) {
                ballY -= 2;
                if (ballY < playerY - 20) {
                    tossUp = false;
                    tossDown = true;
                }
            }
            if (tossDown) {
                ballY += 2;
                if (ballY >= playerY) {
                    tossDown = false;
                    tossingBall = false;
                }
            }
            // Large sprite while ballY is below playerY - 10 on screen, close to the hand; the
            // small sprite higher in the toss.
            if (ballY > (playerY - 10)) {
                g.drawImage(ballImages[0], ballX, ballY, 20);
            } else {
                g.drawImage(ballImages[1], ballX, ballY, 20);
            }
        } catch (Exception e) {
            System.out.println("Error tosstheball: " + e);
        }
    }
// Player bounces the ball while waiting to serve------//
    public void drawKeepBounce(Graphics g) {
        // Called every idle frame: the ball bounces between playerY + 8 and playerY + 20 beside
        // the player. With resetGameState's ballY 85 and playerY 84 it falls 85, 87, ... to 105,
        // rises to 91, and turns again.
        try {
            // Bounce upward
            if (bounceRising) {
                ballY -= 2;
                if (ballY < playerY + 8) {
                    bounceRising = false;
                    bounceFalling = true;
                }
            }
            // Bounce downward
            if (bounceFalling) {
                ballY += 2;
                if (ballY >= playerY + 20) {
                    bounceFalling = false;
                    bounceRising = true;
                }
            }
            // x is pinned to the player every frame, so the bounce follows any change of playerX.
            ballX = playerX + 10;
            g.drawImage(ballImages[0], ballX, ballY, 20);
        } catch (Exception e) {
            System.out.println("Error keepbounce: " + e);
        }
    }
    // Draw opponent serving
    public void drawOpponentServe(Graphics gc) {
        // Runs each frame in opponent-serve mode. Until 5 is pressed (serveActive 0) it only shows
        // the standing opponent and the sliding instruction panel. Then it plays one toss, rolls
        // the fault, and moves the ball either to the player, who returns it only if the sprite
        // covers its x, or into the net and back as a fault. Each outcome clears serveActive and
        // passes control to the rally, the scoring or a fade.
        try {
            if (serveActive == 1) {
                drawInstructions(gc);
                // Draw opponent's serving animation and moving ball
                if (oppTossUp) {
                    gc.drawImage(playerImages[3], oppX + 3, oppY - 6, 20);
                } else if (oppTossDown) {
                    gc.drawImage(playerImages[2], oppX, oppY - 12, 20);
                } else if (!oppTossDown && !oppTossUp) {
                    gc.drawImage(playerImages[1], oppX, oppY - 3, 20); // After serve
                }

                // Toss upward
                if (oppTossUp) {
                    // The toss climbs 1 per frame from oppY until it is more than 10 above it,
                    // then falls 2 per frame back to oppY.
                    ballX = oppX;
                    ballY--;
                    if (ballY < oppY - 10) {
                        oppTossUp = false;
                        oppTossDown = true;
                    }
                    // Draw small ball
                    gc.drawImage(ballImages[1], ballX, ballY, 20);
                }
                // Toss downward
                if (oppTossDown) {
                    ballX = oppX;
                    ballY += 2;
                    if (ballY >= oppY) {
                        oppTossDown = false;
                        oppTossUp = true;
                        tossFrames++;
                        // After the toss, start the actual serve
                        if (tossFrames > 0) {
                            // Serve starts: with both toss flags cleared, the flight block below
                            // takes over later in this same call.
                            tossFrames = 0;
                            oppTossDown = false;
                            oppTossUp = false;
                            hitPhase = 0;
                            shotType = ballX;

                            // Play sound effect for serve
                            if (host.soundSetting == 0) {
                                host.shotSound.play(1);
                            }
                            // pickOppFaultRoll gives 0 to 5 and only 5 faults, so about one serve
                            // in six is a fault.
                            if (pickOppFaultRoll() >= 5) {
                                serveFault = true;
                            }
                        }
                    }
                    // Draw small ball
                    gc.drawImage(ballImages[1], ballX, ballY, 20);
                }
                // Only start actual serve after toss completes
                if (!oppTossDown && !oppTossUp) {
                    if (!serveFault) {
                        // The shadow gap follows the ball's y: 15 high up, 1 in the bounce band 65
                        // to 69, 5 nearer the player.
                        if (ballY < 65) {
                            ballShadowOffset = 15;
                        } else if (ballY >= 65 && ballY < 70) {
                            ballShadowOffset = 1;
                        } else {
                            ballShadowOffset = 5;
                        }
                        serveAttempts = 0;
                        // Serving from x 45 sends the ball 2 right per frame, from x 60 one left,
                        // toward the diagonal service box.
                        if (oppX == 45) {
                            ballX += 2;
                        } else if (oppX == 60) {
                            ballX--;
                        }
                        // Phase 0: Moving ball downward
                        if (hitPhase == 0) {
                            // The good serve drops 4 per frame until past 60, then 1 per frame
                            // through 61 to 65; when it passes 65 it jumps back 3 pixels as the
                            // bounce, then falls 3 per frame until it is more than 5 below
                            // playerY.
                            ballY += 4;
                        }
                        if (ballY > 60 && hitPhase == 0) {
                            hitPhase = 1;
                        }
                        // Phase 1: slow down before the bounce
                        if (hitPhase == 1 && ballY > 60) {
                            ballY++;
                        }
                        if (ballY > 65 && hitPhase == 1) {
                            hitPhase = 2;
                            ballY -= 3;
                        }
                        // Phase 2: Moving ball toward player
                        if (hitPhase == 2) {
                            ballY += 3;
                        }
                        if (hitPhase == 2 && ballY > playerY + 5) {
                            serveActive = 0;
                            // Return if ballX lies within the player sprite's width plus 2 pixels
                            // on each side; for example with playerX 90 and a sprite w pixels
                            // wide, x 88 to 92 + w.
                            if (ballX >= playerX - 2 && ballX <= playerX + playerImages[0].getWidth() + 2) {
                                // Player returns the serve
                                hitPhase = 0;
                                // The return starts the player's shot upward: the rally takes over
                                // through ballInPlay, and clearing serveReady stops this routine
                                // being called.
                                ballTowardOpponent = false;
                                ballTowardPlayer = true;
                                ballJustHit = true;
                                serveReady = false;
                                ballInPlay = true;
                                hitX = ballX;
                                hitFromX = playerX;
                                if (host.soundSetting == 0) {
                                    host.shotSound.play(1);
                                }
                            } else {
                                // Player misses the serve
                                hitPhase = 0;
                                ballTowardOpponent = false;
                                ballTowardPlayer = false;
                                ballInPlay = false;
                                // The point is added here and both direction flags are already
                                // false, so scorePoint awards nothing more and only updates the
                                // texts, games and sets.
                                oppPoints++;
                                showingScore = true;
                                scorePoint();
                                transitionPending = true;
                                fadeState = 1;
                                fadeLevel = 150;
                                // When the opponent keeps serving, its serve is re-armed with
                                // serveReady and a fresh toss.
                                if (serverSide == 1) {
                                    setOppServeVars();
                                }
                            }
                        }
                        // Draw ball based on position
                        if (ballY >= 65 && ballY < 70) {
                            gc.drawImage(ballImages[2], ballX, ballY, 20);
                        } else if (ballY > 70) {
                            gc.drawImage(ballImages[0], ballX, ballY, 20);
                        } else {
                            gc.drawImage(ballImages[1], ballX, ballY, 20);
                        }
                        // Draw ball shadow
                        gc.drawImage(ballImages[5], ballX, ballY + ballShadowOffset, 20);
                    } else {
                        // Serve is a fault
                        if (ballY >= 45 && ballY < 50) {
                            // Fault path: the ball falls 3 per frame (drifting right from x 45)
                            // until y 49, counts the attempt, then climbs back 3 per frame until
                            // above 42, so it visibly hits the net and returns.
                            ballShadowOffset = 2;
                        } else {
                            ballShadowOffset = 15;
                        }
                        if (hitPhase == 0) {
                            if (oppX == 45) {
                                ballX += 2;
                            }
                            ballY += 3;
                        }
                        if (ballY >= 49 && hitPhase == 0) {
                            serveAttempts++;
                            hitPhase = 1;
                        }
                        if (hitPhase == 1) {
                            ballY -= 3;
                        }
                        if (ballY < 42 && hitPhase == 1) {
                            serveActive = 0;
                            // oppTossUp is set again so the second serve begins with a fresh
                            // toss.
                            oppTossUp = true;
                            // Ending the fault: fade, fault banner, and the receiver moved
                            // opposite the server, x 20 facing a server at 60 and x 90 facing one
                            // at 45.
                            hitPhase = 0;
                            fadeState = 1;
                            fadeLevel = 150;
                            showingFaultBanner = true;

                            if (oppX == 60) {
                                playerX = 20;
                            }
                            if (oppX == 45) {
                                playerX = 90;
                            }

                            // Second fault gives the player the point; as with the missed return
                            // above, no direction flag is set, so scorePoint only formats it.
                            if (serveAttempts > 1) {
                                // Two serve faults = lose point
                                playerPoints++;
                                showingScore = true;
                                transitionPending = true;
                                scorePoint();
                            }
                        }
                        // Draw ball based on position
                        if (ballY > 45) {
                            gc.drawImage(ballImages[2], ballX, ballY, 20);
                        } else {
                            gc.drawImage(ballImages[0], ballX, ballY, 20);
                        }
                        gc.drawImage(ballImages[5], ballX, ballY + ballShadowOffset, 20);
                    }
                }
            } else {
                // Draw opponent standing position
                gc.drawImage(playerImages[1], oppX, oppY - 3, 20);
                // Show serve instructions
                if (!showingScoreboard && !cutScenePlaying && !showingScore && !showingFaultBanner) {
                    drawInstructions(gc);
                }
            }
        } catch (Exception e) {
            System.out.println("Error oppserve: " + e);
        }
    }
//--------------FOR player SERVE BALL----------------------------//
    public void drawPlayerServe(Graphics gc) {
        // Runs each frame after the player strikes the toss. A good serve flies to the far box and
        // is returned by the opponent once it climbs to oppY + 10; a fault either flies high into
        // the net or falls short on the player's side, then ends with a fade and the fault banner.
        // After two faults the opponent gets the point.
        try {
            // Hit sprite only while ballY is still above 65, near the player, and before the
            // bounce.
            if (ballY > 65 && hitPhase == 0) {
                gc.drawImage(playerImages[5], playerX, playerY - 10, 20);
            } else {
                gc.drawImage(playerImages[0], playerX, playerY, 20);
            }
            // Opponent follows the ball near the far baseline
            if (ballX > 30 && ballX < 98 && ballY < 40) {
                // The opponent slides to the ball's x while it is in the far court, within x 31 to
                // 97.
                oppX = ballX;
            }
            if (!serveFault) {
                serveAttempts = 0;
                if (ballY < 45) {
                    ballShadowOffset = 5;
                } else if (ballY >= 45 && ballY < 50) {
                    ballShadowOffset = 1;
                } else {
                    ballShadowOffset = 15;
                }
                // Phase 0: Moving ball upward toward opponent's court
                if (hitPhase == 0) {
                    // From x 45 the serve drifts 1 right per frame; from 68 it drifts 2 left, then
                    // 1 after the bounce, aiming across the court.
                    if (hitX == 45) {
                        ballX++;
                    }
                    if (hitX == 68) {
                        ballX -= 2;
                    }
                    // Move ball up quickly when low, slower near net
                    if (ballY > 50) {
                        // Climbs 3 (from 68) or 2 (from 45) per frame while ballY is above 50,
                        // then 1 per frame; it bounces once below 45, drops 4, and climbs 2 per
                        // frame after the bounce.
                        if (hitX == 68) {
                            ballY -= 3;
                        }
                        if (hitX == 45) {
                            ballY -= 2;
                        }
                    }
                    if (ballY <= 50) {
                        ballY--;
                    }
                }
                if (ballY < 45 && hitPhase == 0) {
                    hitPhase = 1;
                }
                // Phase 1: Ball drops onto the court
                if (hitPhase == 1) {
                    ballY += 4;
                }
                if (ballY > 45 && hitPhase == 1) {
                    hitPhase = 2;
                }
                // Phase 2: Moving ball upward again after bounce
                if (hitPhase == 2) {
                    if (hitX == 45) {
                        ballX++;
                    }
                    if (hitX == 68) {
                        ballX--;
                    }
                    ballY -= 2;
                }
                // No x or miss test here: every good serve is returned. hitCount 0 keeps
                // setBallDirection4o from drifting this return.
                if (hitPhase == 2 && ballY <= oppY + 10) {
                    // Opponent hits the serve
                    hitPhase = 0;
                    playerHitting = false;
                    ballInPlay = true;
                    ballTowardOpponent = true;
                    opponentHitting = true;
                    hitCount = 0;
                    hitX = ballX;
                    shotType = pickOppBallDirection();
                    if (host.soundSetting == 0) {
                        host.shotSound.play(1);
                    }
                }
                // Draw ball based on position
                if (ballY >= 43 && ballY < 48) {
                    gc.drawImage(ballImages[2], ballX, ballY, 20);
                } else if (ballY < 43) {
                    gc.drawImage(ballImages[1], ballX, ballY, 20);
                } else {
                    gc.drawImage(ballImages[0], ballX, ballY, 20);
                }
                gc.drawImage(ballImages[5], ballX, ballY + ballShadowOffset, 20);
            } else {
                // Serve is a fault: ball struck too high
                if (tossHeight <= 66) {
                    // High fault (struck at ballY 66 or less): climbs 5 then 1 per frame, dips 1
                    // per frame once above 37, then climbs 2 per frame until above y 25, where the
                    // serve ends.
                    if (ballY < 35) {
                        ballShadowOffset = 5;
                    } else if (ballY >= 35 && ballY < 40) {
                        ballShadowOffset = 1;
                    } else {
                        ballShadowOffset = 25;
                    }
                    if (hitPhase == 0) {
                        if (hitX == 45) {
                            ballX++;
                        }
                        if (hitX == 68) {
                            ballX--;
                        }
                        if (ballY > 45) {
                            ballY -= 5;
                        }
                        if (ballY <= 45) {
                            ballY--;
                        }
                    }
                    if (ballY < 37 && hitPhase == 0) {
                        hitPhase = 1;
                    }
                    if (hitPhase == 1) {
                        ballY++;
                    }
                    if (ballY > 37 && hitPhase == 1) {
                        hitPhase = 2;
                    }
                    if (hitPhase == 2) {
                        if (hitX == 45) {
                            ballX++;
                        }
                        if (hitX == 68) {
                            ballX--;
                        }
                        ballY -= 2;
                    }
                    if (hitPhase == 2 && ballY < 25) {
                        hitPhase = 0;
                        serveAttempts++;
                        playerHitting = false;
                        fadeState = 1;
                        fadeLevel = 150;
                        showingFaultBanner = true;

                        // Only a first fault puts the player back where the serve was struck;
                        // ballY 85 restarts the waiting bounce.
                        if (serveAttempts < 2) {
                            playerX = serveStartX;
                        }
                        ballY = 85;
                    }
                    // Draw ball based on position
                    if (ballY >= 36 && ballY < 39) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                    } else if (ballY < 35) {
                        gc.drawImage(ballImages[1], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                    }
                    gc.drawImage(ballImages[5], ballX, ballY + ballShadowOffset, 20);
                }
                // Ball struck too low
                if (tossHeight > 76) {
                    // Low fault (struck below 76): rises 4 per frame to y 50, counts the attempt,
                    // then falls back toward the player.
                    if (ballY >= 70 && ballY < 90) {
                        ballShadowOffset = 2;
                    } else {
                        ballShadowOffset = 15;
                    }
                    // Unlike the other paths, this drift applies every frame whatever the
                    // hitPhase.
                    if (hitX == 45) {
                        ballX++;
                    }
                    if (hitX == 68) {
                        ballX--;
                    }
                    if (hitPhase == 0) {
                        ballY -= 4;
                    }
                    if (ballY <= 50 && hitPhase == 0) {
                        serveAttempts++;
                        hitPhase = 1;
                    }
                    // Ball falls back toward the server's side
                    if (hitPhase == 1) {
                        if (serveBounceState == 0) {
                            ballY += 2;
                        }
                        if (serveBounceState == 2) {
                            ballY++;
                        }
                        if (serveBounceState == 1) {
                            ballY--;
                            serveBounceState++;
                        }
                        // Exact test: with playerY even the toss leaves ballY even, the rise goes
                        // in steps of 4 and the fall in steps of 2, so the fall passes through 74.
                        if (ballY == (74) && serveBounceState == 0) {
                            serveBounceState++;
                        }
                    }
                    // Falling past 80 ends the serve, with the same reset as the high fault.
                    if (ballY > 80 && hitPhase == 1) {
                        playerHitting = false;
                        hitPhase = 0;
                        serveBounceState = 0;
                        fadeState = 1;
                        fadeLevel = 150;

                        showingFaultBanner = true;

                        if (serveAttempts < 2) {
                            playerX = serveStartX;
                        }
                        ballY = 85;
                    }
                    // Draw ball based on position
                    if ((ballY >= 50 && ballY < 55) || (ballY >= 70 && ballY < 75)) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                    }
                    gc.drawImage(ballImages[5], ballX, ballY + ballShadowOffset, 20);
                }
                // Double fault
                if (serveAttempts > 1  && fadeLevel > 0) {
                    // Double fault: fadeLevel is 0 once an earlier fade has finished and becomes
                    // 150 in the frame a fault ends, so this test ties the award to that ending
                    // frame; no direction flag is set during a serve, so scorePoint only formats
                    // the opponent's point.
                    transitionPending = true;
                    oppPoints++;
                    showingScore = true;
                    scorePoint();
                }
            }
        } catch (Exception e) {
            System.out.println("Error servetheball: " + e);
        }
    }
    // Set variables for opponent serve mode
    public void setOppServeVars() {
        // Puts the opponent in serve mode for the next point: rally flags cleared, its toss armed,
        // and serveReadyFlag 0 so the instruction panel must slide in again before 5 starts the
        // serve.
        try {
            // In a tiebreak the opponent starts from x 45 with the player receiving at 90.
            if (inTiebreak) {
                oppX = 45;
                playerX = 90;
            }
            ballTowardOpponent = false;
            ballTowardPlayer = false;
            ballInPlay = false;
            serveReady = true;
            oppTossUp = true;
            serveReadyFlag = 0;
            // inTiebreak stays true until the scoreboard closes, so this covers the serve right
            // after a tiebreak set: the opponent starts from x 60.
            if (inTiebreak && setJustWon) {
                serveSide = 1;
                oppX = 60;
                playerX = 20;
                playerY = 84;
            }
        } catch (Exception e) {
            System.out.println("Error setVarOppServe: " + e);
        }
    }
    // Set variables for player serve mode
    public void setPlayerServeVars() {
        try {
            // Back to the player's right-hand serve spot (x 68, serviceBox 1) with a fresh change
            // count; for the serve right after a tiebreak set the left spot at x 45 is used
            // instead.
            ballTowardOpponent = false;
            ballTowardPlayer = false;
            ballInPlay = false;
            serveReady = false;
            playerX = 68;
            playerY = 84;
            oppX = 45;
            serveChangeCount = 0;
            serviceBox = 1;
            if (inTiebreak && setJustWon) {
                serveSide = 0;
                playerX = 45;
                oppX = 60;
                playerY = 84;
            }

        } catch (Exception e) {
            System.out.println("Error setVarPServe: " + e);
        }
    }
    // Toggle between player and opponent serving
    public void switchServer() {
        try {
            // Flips who serves and sets that side's first positions: the opponent starts at x 45
            // in box 0 with the player at 90, the player starts at 68 through setPlayerServeVars.
            if (serverSide == 0) {
                serverSide = 1;
                serveChangeCount = 0;
                oppX = 45;
                playerX = 90;
                serviceBox = 0;
                setOppServeVars();  // Switch to opponent serve
            } else {
                serverSide = 0;
                setPlayerServeVars();  // Switch to player serve
            }
        } catch (Exception e) {
            System.out.println("Error whoserve: " + e);
        }
    }
//---------------FOR ball in play -----------------------
    public void drawBallInPlay(Graphics gc) {
        // Draw ball shadow
        try {
            // Shadow first, at the gap chosen on the previous frame, so the ball drawn afterwards
            // covers it.
            gc.drawImage(ballImages[5], ballX, ballY + ballShadowOffset, 20);
        } catch (Exception e) {
            System.out.println("Error ballinplayshadow: " + e);
        }
        // Ball hit by the opponent, travelling down the screen
        try {
            // Each branch moves the ball one step by hitPhase, picks sprite and shadow gap by
            // height, and calls checkCutPosition while the ball is in its bounce band and no
            // landing result is known yet.
            if (ballTowardOpponent) {
                // A new opponent shot resets the net step, the bounce x and any cutscene request,
                // since only the player's shots play cutscenes.
                oppAtNet = false;
                oppHitX = 0;
                cutShotPending = false;
                // Normal shot
                if (oppShotStyle == 0) {
                    // Flat opponent shot: down 3 per frame, 1 past 60, bounce once past 65, back
                    // up 3 until above 63, then down 3 with a 1-pixel drift, left when hit from x
                    // 45 and right from 68.
                    if (ballY < 63) {
                        ballShadowOffset = 20;
                    } else if (ballY >= 63 && ballY < 66) {
                        ballShadowOffset = 5;
                    } else {
                        ballShadowOffset = 15;
                    }
                    // Phase 0: Moving ball downward
                    if (hitPhase == 0) {
                        if (ballY > 60) {
                            ballY++;
                        }
                        if (ballY <= 60) {
                            ballY += 3;
                        }
                    }
                    if (ballY > 65 && hitPhase == 0) {
                        hitPhase = 1;
                    }
                    // Phase 1: Moving ball upward
                    if (hitPhase == 1) {
                        ballY -= 3;
                    }
                    if (ballY < 63 && hitPhase == 1) {
                        hitPhase = 2;
                    }
                    // Phase 2: Moving ball downward again
                    if (hitPhase == 2) {
                        if (hitX == 45) {
                            ballX--;
                        }
                        if (hitX == 68) {
                            ballX++;
                        }
                        ballY += 3;
                    }
                    // Draw ball based on position
                    if (ballY >= 63 && ballY <= 66) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                        // The landing x is taken while the smallest sprite shows; checkCutPosition
                        // keeps running until one of its four results is set.
                        oppHitX = ballX;
                        // Check where the ball bounced
                        if (!cutLeft && !cutRight && !ballInCourt && !ballOut) {
                            checkCutPosition();
                        }
                    } else if (ballY < 74) {
                        gc.drawImage(ballImages[1], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                    }
                } else if (oppShotStyle == 1 || oppShotStyle == 2) {
                    // Lob and drop shots from the opponent bounce deeper, in the band 70 to 78,
                    // nearer the player.
                    if (ballY < 70) {
                        ballShadowOffset = 20;
                    } else if (ballY >= 70 && ballY < 79) {
                        ballShadowOffset = 5;
                    } else {
                        ballShadowOffset = 15;
                    }
                    // Phase 0: Moving ball downward
                    if (hitPhase == 0) {
                        if (ballY >= 70) {
                            ballY += 2;
                        }
                        if (ballY < 70) {
                            ballY += 4;
                        }
                    }
                    if (ballY > 78 && hitPhase == 0) {
                        hitPhase = 1;
                    }
                    // Phase 1: Moving ball upward
                    if (hitPhase == 1) {
                        ballY -= 2;
                    }
                    if (ballY < 77 && hitPhase == 1) {
                        hitPhase = 2;
                    }
                    // Phase 2: Moving ball downward again
                    if (hitPhase == 2) {
                        ballY += 3;
                    }
                    // Draw ball based on position
                    if (ballY >= 70 && ballY <= 78) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                        oppHitX = ballX;
                        // Check where the ball bounced
                        if (!cutLeft && !cutRight && !ballInCourt && !ballOut) {
                            checkCutPosition();
                        }
                    } else if (ballY < 65) {
                        gc.drawImage(ballImages[1], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Error ballinplayOT: " + e);
        }
        // Ball hit by the player, travelling up the screen
        if (ballTowardPlayer) {
            try {
                // Flat shot
                if (oppShotStyle == 0) {
                    // Player's flat shot: up 5 per frame while ballY is above 45, then 1, a
                    // one-pixel dip through 37 to 38 as the bounce, then up 3 toward the opponent.
                    if (ballY < 35) {
                        ballShadowOffset = 8;
                    } else if (ballY >= 35 && ballY < 40) {
                        ballShadowOffset = 2;
                    } else {
                        ballShadowOffset = 15;
                    }
                    // Phase 0: Moving ball upward
                    if (hitPhase == 0) {
                        if (ballY > 45) {
                            ballY -= 5;
                        }
                        if (ballY <= 45) {
                            ballY--;
                        }
                    }
                    if (ballY < 37 && hitPhase == 0) {
                        hitPhase = 1;
                    }
                    // Phase 1: Moving ball downward
                    if (hitPhase == 1) {
                        ballY++;
                    }
                    if (ballY > 38 && hitPhase == 1) {
                        hitPhase = 2;
                    }
                    // Phase 2: Moving ball upward again
                    if (hitPhase == 2) {
                        ballY -= 3;
                    }
                    // Draw ball based on position
                    if (ballY >= 36 && ballY < 39) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                        oppHitX = ballX;
                        // Check where the ball bounced
                        if (!cutLeft && !cutRight && !ballInCourt && !ballOut) {
                            checkCutPosition();
                        }
                    } else if (ballY < 35) {
                        gc.drawImage(ballImages[1], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                    }
                } else if (oppShotStyle == 1) {
                    // Lob shot
                    if (ballY < 45) {
                        // Player's lob: up 3 then 1, bounces below 45 with a 4-pixel drop, then
                        // slows to 1 per frame within 4 pixels of oppY while the opponent lines up
                        // at ballX + 4.
                        ballShadowOffset = 5;
                    } else if (ballY >= 45 && ballY < 50) {
                        ballShadowOffset = 1;
                    } else {
                        ballShadowOffset = 10;
                    }
                    // Phase 0: Moving ball upward
                    if (hitPhase == 0) {
                        if (ballY > 50) {
                            ballY -= 3;
                        }
                        if (ballY <= 50) {
                            ballY--;
                        }
                    }
                    if (ballY < 45 && hitPhase == 0) {
                        hitPhase = 1;
                    }
                    // Phase 1: Moving ball downward
                    if (hitPhase == 1) {
                        ballY += 4;
                    }
                    if (ballY > 45 && hitPhase == 1) {
                        hitPhase = 2;
                    }
                    // Phase 2: Ball bounces back up
                    if (hitPhase == 2) {
                        if (ballY < (oppY + 4)) {
                            ballY--;
                            oppX = ballX + 4;
                        } else {
                            ballY -= 2;
                        }
                    }
                    // Draw ball based on position
                    if (ballY >= 43 && ballY < 48) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                        // A lob landing sends the opponent forward toward y 25 through
                        // moveOpponent.
                        oppAtNet = true;
                        oppHitX = ballX;
                        // Check where the ball bounced
                        if (!cutLeft && !cutRight && !ballInCourt && !ballOut) {
                            checkCutPosition();
                        }
                    } else if (ballY < 43) {
                        gc.drawImage(ballImages[1], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                        if (ballY > 30 && ballY < 35) {
                            ballShadowOffset = 15;
                        }
                    }
                }
                // A separate if, not an else: style 2 is left in place when no swing key forced
                // flat or lob, so the player's shot then flies as a drop shot.
                if (oppShotStyle == 2) {
                    // Drop shot
                    dropShotFlag = 1;
                    // Drop shot: same rise and dip as the flat shot, then climbs 2 per frame after
                    // the bounce.
                    if (ballY < 25) {
                        ballShadowOffset = 5;
                    } else if (ballY >= 25 && ballY < 30) {
                        ballShadowOffset = 1;
                    } else {
                        ballShadowOffset = 20;
                    }
                    // Phase 0: Moving ball upward
                    if (hitPhase == 0) {
                        if (ballY > 45) {
                            ballY -= 5;
                        }
                        if (ballY <= 45) {
                            ballY--;
                        }
                    }
                    if (ballY < 37 && hitPhase == 0) {
                        hitPhase = 1;
                    }
                    // Phase 1: Moving ball downward
                    if (hitPhase == 1) {
                        ballY++;
                    }
                    if (ballY > 37 && hitPhase == 1) {
                        hitPhase = 2;
                    }
                    // Phase 2: Ball bounces back up
                    if (hitPhase == 2) {
                        ballY -= 2;
                    }
                    // Draw ball based on position
                    if (ballY >= 25 && ballY < 30) {
                        gc.drawImage(ballImages[2], ballX, ballY, 20);
                        // Set when the ball climbs into y 25 to 29 after its bounce; ballInCourt
                        // is forced false so the opponent cannot return it, and scorePoint's
                        // dropShot test gives the point to the opponent.
                        cutShotPending = true;
                        dropShot = true;
                        cutX = 50;
                        cutY = 0;
                        ballInCourt = false;
                    } else if (ballY < 35) {
                        gc.drawImage(ballImages[1], ballX, ballY, 20);
                    } else {
                        gc.drawImage(ballImages[0], ballX, ballY, 20);
                    }
                }
            } catch (Exception e) {
                System.out.println("Error ballinplayPT: " + e);
            }
        }
    }
    // Handle the exchange between opponent and player-----------------
    public void playRally(Graphics gc) {
        // Opponent's shot coming down to the player
        if (ballTowardOpponent) {
            // Opponent's shot: hit sprite while opponentHitting, one flight step, then the drift
            // from setBallDirection4o.
            try {
                // Right after the opponent hit the ball
                if (opponentHitting) {
                    gc.drawImage(playerImages[2], oppX, oppY - 10, 20);
                    // After the player's drop shot the opponent's reply is forced flat.
                    if (dropShotFlag == 1) {
                        oppShotStyle = 0;
                    }
                    // Zeroed on each hit frame so the opponent chases normally again after a miss
                    // run.
                    oppMoveState = 0;
                    ballShadowOffset = 5;
                }
                drawBallInPlay(gc);
                // swingType is cleared while the opponent's ball is still in the far court, so a
                // key pressed after that applies to the coming return.
                if (ballY < 40) {
                    swingType = 0;
                }
                // Make ball drift left or right
                setBallDirection4o();
                // Ball reached the player or left the screen
                if ((hitPhase == 2 && ballY > playerY + 1) || ballX > 127 || ballX < 1) {
                    // The rally is judged once the ball is past its bounce and more than 1 pixel
                    // below playerY, or off the screen sides. A return needs x within the player
                    // sprite plus 2 each side and a bounce inside the court; otherwise the point
                    // only ends 20 pixels past playerY, so in between this test repeats each frame
                    // and a late step can still reach the ball.
                    if (ballX >= playerX - 2 && ballX <= playerX + playerImages[0].getWidth() + 2 && !cutLeft && !cutRight && ballInCourt) {
                        // Player returns the ball
                        ballTowardOpponent = false;
                        // Clearing the move flags stops the player sliding on after the hit.
                        moveRight = false;
                        moveLeft = false;
                        ballTowardPlayer = true;
                        ballJustHit = true;
                        ballInCourt = false;
                        if (host.soundSetting == 0) {
                           host.shotSound.play(1);
                        }
                        hitX = ballX;
                        hitFromX = playerX;
                        hitPhase = 0;
                    } else if ((hitPhase == 2 && ballY > playerY + 20) || ballX > 127 || ballX < 1) {
                        // Point is over
                        if (host.soundSetting == 0) {
                            host.ballOutSound.play(1);
                        }
                        // scorePoint reads the direction and landing flags, so it runs before they
                        // are cleared below: a ball that bounced in gives the opponent the point,
                        // one that landed out or beside a line gives it to the player.
                        scorePoint();
                        transitionPending = true;
                        ballTowardOpponent = false;
                        ballTowardPlayer = false;
                        ballInPlay = false;
                        // If the opponent serves next, its serve is re-armed straight away.
                        if (serverSide == 1) {
                            setOppServeVars();
                        }
                        hitPhase = 0;
                        swingType = 0;
                        // ballY 85 and an x beside the player restart the waiting bounce.
                        ballY = 85;
                        ballX = playerX - 5;
                    }
                }
            } catch (Exception e) {
                System.out.println("Error playgameOT: " + e);
            }
        }
        // Player's shot going up to the opponent
        if (ballTowardPlayer) {
            try {
                // On each frame while ballJustHit is set, the swing picks the player's shot style
                // (no swing keeps the last one) and a fresh miss roll is drawn, so the roll from
                // the last of those frames decides.
                if (ballJustHit) {
                    gc.drawImage(playerImages[5], playerX, playerY - 10, 20); // Draw player hit image
                    if (swingType == 1 || swingType == 3) {
                        oppShotStyle = 0;
                    }
                    if (swingType == 7 || swingType == 9) {
                        oppShotStyle = 1;
                    }
                    ballShadowOffset = 5;
                    oppHitX = 0;
                    oppMissRoll = pickOppMissBall();
                    oppMoveState = 0;
                }
                // Sideways steering comes before the flight step.
                setBallDirection4p();
                drawBallInPlay(gc); // Draw ball update
                moveOpponent();    // Update opponent position
                // Judged when the bounced ball reaches 6 pixels below oppY: the opponent returns
                // it if the ball is within its sprite plus 2 each side, landed in and not beside a
                // line, and the miss roll is under 6.
                if (hitPhase == 2 && ballY < (oppY + 6)) {
                    if (ballX >= oppX - 2 && ballX <= oppX + playerImages[1].getWidth() + 2 && !cutLeft && !cutRight && ballInCourt && oppMissRoll < 6) {
                        // Opponent returns the ball
                        ballTowardPlayer = false;
                        ballTowardOpponent = true;
                        opponentHitting = true;
                        ballInCourt = false;
                        hitX = ballX;
                        hitCount++;

                        if (host.soundSetting == 0) {
                            host.shotSound.play(1);
                        }
                        // Each return rolls a drift (shotType 0 to 9) and a style, and records
                        // oppStartX for angled shots.
                        shotType = pickOppBallDirection();
                        oppStartX = oppX;
                        hitPhase = 0;

                        pickBallStyle();
                    } else if ((hitPhase == 2 && ballY < (oppY - 1))) {
                        // Point is over
                        scorePoint();
                        // Otherwise the point ends once the ball is above oppY - 1; scorePoint
                        // runs first so it still sees the player's flags: a bounce in gives the
                        // player the point, out, beside a line or a drop shot gives it to the
                        // opponent.
                        transitionPending = true;
                        ballTowardOpponent = false;
                        ballTowardPlayer = false;
                        ballInPlay = false;
                        ballY = -2;
                        if (serverSide == 1) {
                            setOppServeVars();
                        }
                        hitPhase = 0;
                        ballY = 85;
                        ballX = playerX - 5;
                        oppShotStyle = 0;
                        swingType = 0;
                        if (host.soundSetting == 0) {
                            host.ballOutSound.play(1);
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("Error playgamePT: " + e);
            }
        }
    }
    // Move opponent to chase the ball or adjust position
    public void moveOpponent() {
        // Runs each frame of the player's shot. In chase states (0 or 1) the opponent steps 1
        // pixel toward ballX, or 2 when the swing aimed that way (3 or 9 right, 1 or 7 left) and
        // snaps to ballX when close; chasing stops at x 18 and 110. In miss states it runs 2
        // pixels sideways and 2 downward each frame.
        try {
            // Normal chase
            if (oppMoveState < 2) {
                // Ball is to the right of opponent
                if (oppX < ballX && oppX < 110) {
                    if (swingType != 3 && swingType != 9) {
                        oppX++;
                    } else {
                        oppX += 2; // Move faster
                        // If close enough, move directly beneath the ball
                        if (ballY <= oppY + 2) {
                            oppX = ballX;
                        }
                    }
                } // Ball is to the left of opponent
                else if (oppX > ballX && oppX > 18) {
                    if (swingType != 1 && swingType != 7) {
                        oppX--;
                    } else {
                        oppX -= 2; // Move faster
                        // If close enough, move directly beneath the ball
                        if (ballY <= oppY + 2) {
                            oppX = ballX;
                        }
                    }
                }
            } else {
                // Opponent is going to miss: run past the ball
                if (oppX > ballX && oppMoveState == 2) {
                    // The first miss frame picks the side: an opponent right of the ball runs left
                    // across it, one left of it runs right, and at equal x state 2 itself moves
                    // right.
                    oppMoveState = 3;
                }
                if (oppX < ballX && oppMoveState == 2) {
                    oppMoveState = 4;
                }
                if (oppMoveState == 3) {
                    oppX -= 2;
                }
                if (oppMoveState == 4 || oppMoveState == 2) {
                    oppX += 2;
                }
                oppY += 2; // Move downward
            }
            // oppY eases 1 pixel per frame toward 25 at the net and toward 17 otherwise; in a miss
            // run this partly cancels the 2-pixel drop.
            if (oppAtNet && oppY < 25) {
                oppY++;
            }
            if (!oppAtNet && oppY > 17) {
                oppY--;
            }
            // Opponent rolled a miss and the ball is close
            if (oppMoveState < 2 && ballY < 40 && oppMissRoll >= 6 && ballX >= (oppX - 10) && ballX <= (oppX + playerImages[1].getWidth() + 10)) {
                // A miss run starts only when the roll is 6, the ball is above y 40, and it is
                // within 10 pixels of the opponent sprite's sides.
                oppMoveState = 2;
            }
        } catch (Exception e) {
            System.out.println("Error moveopp: " + e);
        }
    }
    // Change player/opponent positions based on who should serve
    public void changeServePosition() {
        // Called at the end of a point's fade unless a started tiebreak is placing players. Player
        // serving: box 1 is player 68 and opponent 45, box 0 is player 45 and opponent 60.
        // Opponent serving: box 0 is opponent 45 and player 90, box 1 is opponent 60 and player
        // 20. The box flips after one serve, or after two when the last serve faulted, so both
        // serves of a point come from the same spot.
        try {
            oppY = 17;  // Reset opponent Y position
            if (serveFault) {
                // --- PLAYER SERVING (after service fault) ---
                if (serverSide == 0) {
                    if (serviceBox == 0) {
                        if (serveChangeCount >= 2) {
                            serviceBox = 1;
                            serveChangeCount = 0;
                            playerX = 68;
                            oppX = 45;
                            playerY = 84;
                        } else {
                            playerX = 45;
                            oppX = 60;
                            playerY = 84;
                        }
                    }
                    // This second test sees the box the first may have just changed; the count was
                    // reset to 0 there, so it only reapplies the same positions and the box
                    // changes at most once per call.
                    if (serviceBox == 1) {
                        if (serveChangeCount >= 2) {
                            serviceBox = 0;
                            serveChangeCount = 0;
                            playerX = 45;
                            oppX = 60;
                            playerY = 84;
                        } else {
                            playerX = 68;
                            oppX = 45;
                            playerY = 84;
                        }
                    }
                }
                // --- OPPONENT SERVING (after service fault) ---
                if (serverSide == 1) {
                    if (serviceBox == 0) {
                        if (serveChangeCount >= 2) {
                            serviceBox = 1;
                            serveChangeCount = 0;
                            oppX = 60;
                            playerX = 20;
                            playerY = 84;
                        } else {
                            oppX = 45;
                            playerX = 90;
                            playerY = 84;
                        }
                    }
                    if (serviceBox == 1) {
                        if (serveChangeCount >= 2) {
                            serviceBox = 0;
                            serveChangeCount = 0;
                            oppX = 45;
                            playerX = 90;
                            playerY = 84;
                        } else {
                            oppX = 60;
                            playerX = 20;
                            playerY = 84;
                        }
                    }
                }
            } else {
                // --- PLAYER SERVING (normal) ---
                if (serverSide == 0) {
                    if (serviceBox == 0) {
                        if (serveChangeCount >= 1) {
                            serviceBox = 1;
                            serveChangeCount = 0;
                            playerX = 68;
                            oppX = 45;
                            playerY = 84;
                        } else {
                            playerX = 45;
                            oppX = 60;
                            playerY = 84;
                        }
                    }
                    if (serviceBox == 1) {
                        if (serveChangeCount >= 1) {
                            serviceBox = 0;
                            serveChangeCount = 0;
                            playerX = 45;
                            oppX = 60;
                            playerY = 84;
                        } else {
                            playerX = 68;
                            oppX = 45;
                            playerY = 84;
                        }
                    }
                }
                // --- OPPONENT SERVING (normal) ---
                if (serverSide == 1) {
                    if (serviceBox == 0) {
                        if (serveChangeCount >= 1) {
                            serviceBox = 1;
                            serveChangeCount = 0;
                            oppX = 60;
                            playerX = 20;
                            playerY = 84;
                        } else {
                            oppX = 45;
                            playerX = 90;
                            playerY = 84;
                        }
                    }
                    if (serviceBox == 1) {
                        // Move to other side after one serve
                        if (serveChangeCount >= 1) {
                            serviceBox = 0;
                            serveChangeCount = 0;
                            oppX = 45;
                            playerX = 90;
                            playerY = 84;
                        } else {
                            oppX = 60;
                            playerX = 20;
                            playerY = 84;
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Error changeservepos: " + e);
        }
    }
    // At 6-6 start a tiebreak, except in the deciding set
    public boolean startTiebreakIfNeeded() {
        // Returns inTiebreak, true only while a tiebreak runs; callers use it to decide whether to
        // change server. In the deciding set (set 3 of three, set 5 of five) 6-6 plays on under
        // the two-game rule. sixAllBannerShown = 1 there keeps the score banner from repeating.
        if (oppGamesInSet == 6 && playerGamesInSet == 6) {
            if ((host.gameType == 1 && currentSet == 3) || (host.gameType == 2 && currentSet == 5)) {
                inTiebreak = false;
                sixAllBannerShown = 1;
            } else {
                // Start tiebreak
                inTiebreak = true;
                // The side that struck the set's first serve, recorded in handleKey, serves first
                // in the tiebreak.
                serverSide = nextServer;
                oppPoints = 0;
                playerPoints = 0;
                rallyCount = 0;
                sixAllBannerShown = 0;
                tiebreakStarted = 0;
                if (serverSide == 0) {
                    setPlayerServeVars();
                } else {
                    setOppServeVars();
                }
            }
        }
        return inTiebreak;
    }
// Manage tennis scoring system and game transitions
public void scorePoint() {
    // Finds the rally winner from the direction and landing flags, awarding nothing when neither
    // direction flag is set (as when a caller already added the point), then turns the point
    // counts into game, set and tiebreak results. It runs once per finished point and may switch
    // server, start a tiebreak or raise the scoreboard.
    try {
        gameEventText = "";
        // Decide who gets point (player or opponent)
        if (ballTowardPlayer && (!ballInCourt) || ballTowardOpponent && (ballInCourt) || ballTowardPlayer && (cutLeft || cutRight) || ballTowardPlayer && dropShot) {
            // Java binds && before ||: the opponent scores if the player's shot did not bounce in,
            // landed beside a line or was a drop shot, or if the opponent's shot bounced in and
            // was not returned.
            oppPoints++;
            showingScore = true;
            fadeState = 1;
            fadeLevel = 150;
            if (serverSide == 1) {
                setOppServeVars();
            }
        } else if (ballTowardOpponent && (!ballInCourt) || ballTowardPlayer && (ballInCourt) || ballTowardOpponent && (cutLeft || cutRight)) {
            // The player scores when the opponent's shot missed the court or landed beside a line,
            // or when the player's shot bounced in and was not returned.
            playerPoints++;
            showingScore = true;
            fadeState = 1;
            fadeLevel = 150;
            if (serverSide == 1) {
                setOppServeVars();
            }
        }
        if (inTiebreak) {
            rallyCount++;
        }
        // Tennis game scoring rules
        if (!inTiebreak) {
            // Opponent's game score
            if (oppPoints == 0) {
                oppScoreText = "0";
            }
            if (oppPoints == 1) {
                oppScoreText = "15";
            }
            if (oppPoints == 2) {
                oppScoreText = "30";
            }
            if (oppPoints == 3) {
                oppScoreText = "40";
            }
            // Three all is deuce: both texts empty, which the score banner shows as DEUCE.
            if (oppPoints == 3 && playerPoints == 3) {
                oppScoreText = "";
                playerScoreText = "";
            }
            // Four points against two or fewer wins the game, for example 40-30 plus a point.
            if (oppPoints == 4 && playerPoints < 3) {
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "o";
                oppGamesInSet++;
                showingScoreboard = true;
                // startTiebreakIfNeeded returns true when this game made 6-6 outside the deciding
                // set. The tiebreak then picks its own server, so switchServer is skipped.
                if (!startTiebreakIfNeeded()) {
                    switchServer();
                }
            }
            // Four against three is advantage; four all goes back to deuce at 3-3, so a game from
            // advantage is won at five against three.
            if (oppPoints == 4 && playerPoints == 3) {
                oppScoreText = "AD";
                playerScoreText = "40";
            }
            if (oppPoints == 4 && playerPoints == 4) {
                oppPoints = 3;
                playerPoints = 3;
            }
            if (oppPoints == 5 && playerPoints < 4) {
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "o";
                oppGamesInSet++;
                showingScoreboard = true;
                if (!startTiebreakIfNeeded()) {
                    switchServer();
                }
            }
            // Player's game score
            if (playerPoints == 0) {
                playerScoreText = "0";
            }
            if (playerPoints == 1) {
                playerScoreText = "15";
            }
            if (playerPoints == 2) {
                playerScoreText = "30";
            }
            if (playerPoints == 3) {
                playerScoreText = "40";
            }
            if (playerPoints == 3 && oppPoints == 3) {
                oppScoreText = "";
                playerScoreText = "";
            }
            if (playerPoints == 4 && oppPoints < 3) {
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "p";
                playerGamesInSet++;
                showingScoreboard = true;
                if (!startTiebreakIfNeeded()) {
                    switchServer();
                }
            }
            if (playerPoints == 4 && oppPoints == 3) {
                oppScoreText = "40";
                playerScoreText = "AD";
            }
            if (playerPoints == 4 && oppPoints == 4) {
                oppPoints = 3;
                playerPoints = 3;
            }
            if (playerPoints == 5 && oppPoints < 4) {
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "p";
                playerGamesInSet++;
                showingScoreboard = true;
                if (!startTiebreakIfNeeded()) {
                    switchServer();
                }
            }
            // The snapshot is taken before a finished set is cleared below, so the scoreboard
            // keeps its final games; currentSet only advances later in drawScoreboard.
            saveSetScore();
            // Set won by the player
            if (playerGamesInSet == 6 && oppGamesInSet < 5) {
                // A set is won at six games to four or fewer, or at seven or more with a two-game
                // lead such as 7-5; 6-5 plays on, and 6-6 has already gone to
                // startTiebreakIfNeeded above.
                playerSetsWon++;
                setJustWon = true;
                playerGamesInSet = 0;
                oppGamesInSet = 0;
            } else if (playerGamesInSet >= 6 && oppGamesInSet < playerGamesInSet - 1) {
                playerSetsWon++;
                setJustWon = true;
                playerGamesInSet = 0;
                oppGamesInSet = 0;
            }
            // Set won by the opponent
            if (oppGamesInSet == 6 && playerGamesInSet < 5) {
                oppSetsWon++;
                setJustWon = true;
                oppGamesInSet = 0;
                playerGamesInSet = 0;
            } else if (oppGamesInSet >= 6 && playerGamesInSet < oppGamesInSet - 1) {
                oppSetsWon++;
                setJustWon = true;
                oppGamesInSet = 0;
                playerGamesInSet = 0;
            }
        }
        // Tennis Tiebreak scoring rules
        if (inTiebreak) {
            // The first tiebreak point switches server after a single serve and saves the starting
            // server; from then on rallyCount switches every two points, so serve changes after
            // points 1, 3, 5 and so on. serveSide is set opposite the new serverSide, which puts
            // the new server in its other box for its first point.
            if ((playerPoints == 1 || oppPoints == 1) && tiebreakStarted == 0) {
                savedServer = serverSide;
                switchServer();
                if (serverSide == 0) {
                    serveSide = 1;
                } else {
                    serveSide = 0;
                }
                rallyCount = 0;
                tiebreakStarted = 1;
            }
            // Serve changes every two points
            if (rallyCount == 2) {
                switchServer();
                rallyCount = 0;
            }
            // In a tiebreak the texts are the plain point counts.
            oppScoreText = "" + oppPoints;
            playerScoreText = "" + playerPoints;
            // Set to opponent
            if (oppPoints == 7 && playerPoints < 6) {
                // Tiebreak won at 7 against 5 or fewer, or with a two-point lead beyond that such
                // as 9-7. The winner's games are raised before the snapshot, so the scoreboard
                // shows 7-6 for that set.
                oppGamesInSet++;
                saveSetScore();
                showingScoreboard = true;
                oppSetsWon++;
                setJustWon = true;
                oppGamesInSet = 0;
                playerGamesInSet = 0;
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "o";
                // Restoring the tiebreak's first server before switchServer makes the other side
                // serve the next set's first game.
                serverSide = savedServer;
                switchServer();
            }
            if (oppPoints >= 7 && playerPoints < oppPoints - 1) {
                oppGamesInSet++;
                saveSetScore();
                showingScoreboard = true;
                oppSetsWon++;
                setJustWon = true;
                oppGamesInSet = 0;
                playerGamesInSet = 0;
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "o";
                serverSide = savedServer;
                switchServer();
            }
            // Set to player
            if (playerPoints == 7 && oppPoints < 6) {
                playerGamesInSet++;
                saveSetScore();
                showingScoreboard = true;
                playerSetsWon++;
                setJustWon = true;
                playerGamesInSet = 0;
                oppGamesInSet = 0;
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "p";
                serverSide = savedServer;
                switchServer();
            }
            if (playerPoints >= 7 && oppPoints < playerPoints - 1) {
                playerGamesInSet++;
                saveSetScore();
                showingScoreboard = true;
                playerSetsWon++;
                setJustWon = true;
                playerGamesInSet = 0;
                oppGamesInSet = 0;
                oppPoints = 0;
                playerPoints = 0;
                oppScoreText = "0";
                playerScoreText = "0";
                gameEventText = "p";
                serverSide = savedServer;
                switchServer();
            }
        }
    } catch (Exception e) {
        System.out.println("Error scorecal: " + e);
    }
}
// Save score for each set to display on the scoreboard
public void saveSetScore() {
    // Copies into the slot of currentSet; set numbers above 5 are not stored.
    try {
        if (currentSet == 1) {
            set1PlayerGames = playerGamesInSet;
            set1OppGames = oppGamesInSet;
            set1Finished = inTiebreak;
            set1OppPoints = oppPoints;
            set1PlayerPoints = playerPoints;
        } else if (currentSet == 2) {
            set2PlayerGames = playerGamesInSet;
            set2OppGames = oppGamesInSet;
            set2Finished = inTiebreak;
            set2OppPoints = oppPoints;
            set2PlayerPoints = playerPoints;
        } else if (currentSet == 3) {
            set3PlayerGames = playerGamesInSet;
            set3OppGames = oppGamesInSet;
            set3Finished = inTiebreak;
            set3OppPoints = oppPoints;
            set3PlayerPoints = playerPoints;
        } else if (currentSet == 4) {
            set4PlayerGames = playerGamesInSet;
            set4OppGames = oppGamesInSet;
            set4Finished = inTiebreak;
            set4OppPoints = oppPoints;
            set4PlayerPoints = playerPoints;
        } else if (currentSet == 5) {
            set5PlayerGames = playerGamesInSet;
            set5OppGames = oppGamesInSet;
            set5Finished = inTiebreak;
            set5OppPoints = oppPoints;
            set5PlayerPoints = playerPoints;
        }
    }
    catch (Exception e) {
        System.out.println("Error scoredata: " + e);
    }
}
    // Draw scoreboard and control timing for showing/hiding
    public void drawScoreboard(Graphics gc) {
        // Slides in 6 pixels per frame on frames 1 to 11 (from -65 it reaches 1 on frame 11),
        // holds, slides out 6 per frame from frame 21, and closes once below -65, on frame 32. k
        // is the x of the column lines: 37, 56, 75 and 94.
        int k = 37;

        longAnimFrame++;
        // Slide the scoreboard down
        if (scoreboardY < -1 && longAnimFrame < 12) {
            scoreboardY += 6;
        }
        // After 20 frames, slide it back up
        if (longAnimFrame > 20) {
            scoreboardY -= 6;
        }

        // Draw main scoreboard background
        gc.setColor(181, 231, 206);
        gc.fillRoundRect(18, scoreboardY - 3, 95, 59, 5, 5);
        gc.setColor(100, 100, 100);
        // Draw background rows
        for (int j = 0; j < 2; j++) {
            // Two dark rows: the player's at the top and the opponent's 28 pixels lower.
            gc.fillRect(20, 0 + (j * 28) + scoreboardY, 91, 15);
        }
        // Draw column separators
        for (int l = 1; l < 5; l++) {
            gc.drawLine(k, scoreboardY + 10, k, scoreboardY + 56);
            k += 19;
        }
        // Draw player and opponent names
        gc.setColor(255, 255, 0);
        gc.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gc.drawString(host.playerName, 26, scoreboardY + 2, 20);
        gc.drawString("OPPONENT", 26, scoreboardY + 31, 20);

        int setIndex = 0;
        int gameNumber = 1;
        String playerGamesStr = "";
        String oppGamesStr = "";

        // One column per set
        while (setIndex < ((host.gameType * 2) + 1)) {
            // One column per set of the match, 1, 3 or 5 for gameType 0, 1 or 2, each 19 pixels
            // apart from x 25.
            if (setIndex == 0) {
                playerGamesStr = "" + set1PlayerGames;
                oppGamesStr = "" + set1OppGames;
            } else if (setIndex == 1) {
                playerGamesStr = "" + set2PlayerGames;
                oppGamesStr = "" + set2OppGames;
            } else if (setIndex == 2) {
                playerGamesStr = "" + set3PlayerGames;
                oppGamesStr = "" + set3OppGames;
            } else if (setIndex == 3) {
                playerGamesStr = "" + set4PlayerGames;
                oppGamesStr = "" + set4OppGames;
            } else if (setIndex == 4) {
                playerGamesStr = "" + set5PlayerGames;
                oppGamesStr = "" + set5OppGames;
            }
            setScoreColor(gc, gameNumber);
            // Draw player's games
            gc.drawString("" + playerGamesStr, (25 + (gameNumber - 1) * 19), scoreboardY + 18, 20);
            // Draw opponent's games
            gc.drawString("" + oppGamesStr, (25 + (gameNumber - 1) * 19), scoreboardY + 45, 20);

            gameNumber++;
            setIndex++;
        }

        // Scoreboard has slid away again
        if (longAnimFrame > 20 && scoreboardY < -65) {

            showingScoreboard = false;
            // If a set was just won, advance to the next set
            if (setJustWon) {
                // A won set advances currentSet only now, so setScoreColor flashed the finished
                // set's column while the board showed; the new set starts outside any tiebreak and
                // with nextServer re-armed.
                currentSet++;
                inTiebreak = false;
                showingSetLabel = true;
                nextServer = 2;
            }
            // Reset animation and state variables
            setJustWon = false;
            gameFlashFrames = 0;
            longAnimFrame = 0;
            dropShotFlag = 0;
            scoreboardY = -65;

        }
    }
    // Set color for score display (flash the current set if it was just won)
    public void setScoreColor(Graphics gc, int gameIndex) {
        // gameIndex is 1-based like currentSet. The current set is black, or while setJustWon it
        // blinks to the board's background on gameFlashFrames 11-14 and 26-29. Earlier sets use
        // one colour and later sets another.
        if (gameIndex == currentSet) {
            if (setJustWon) {
                setJustWon = true;
                gameFlashFrames++;
                // Flash the color
                if (gameFlashFrames > 10 && gameFlashFrames < 15 || gameFlashFrames > 25 && gameFlashFrames < 30) {
                    gc.setColor(181, 231, 206);
                } else {
                    gc.setColor(0, 0, 0);
                }
            }else {
                gc.setColor(0, 0, 0);
            }
        } else if (gameIndex < currentSet) {
            gc.setColor(22, 130, 153);
        } else {
            gc.setColor(162, 193, 177);
        }
    }
    // Draws the banner with game points
    public void drawGameScoreBanner(Graphics gc) {
        // Slides down 4 per frame on frames 1 to 11, stopping at or just past -1, holds, rises 4
        // per frame from frame 16 and closes once above -35: from -35 it reaches 1 on frame 9 and
        // closes on frame 25. Tiebreaks show running points, or the winner or a Tiebreak title at
        // 0-0; normal games show the winner after a game, otherwise names with points, AD or
        // DEUCE.
        try {
            String label;
            pointAnimFrame++;
            // Animate banner movement downward/upward
            if (bannerY < -1 && pointAnimFrame < 12) {
                bannerY += 4;
            }
            if (pointAnimFrame > 15) {
                bannerY -= 4;
            }
            // Set font
            gc.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if (showingSetLabel) {
                label = "SET";
            } else {
                label = "GAME";
            }

            // Tiebreak banner
            if (inTiebreak) {
                gc.setColor(181, 231, 206);
                gc.fillRoundRect(18, bannerY - 3, 94, 43, 5, 5);
                gc.setColor(100, 100, 100);
                gc.fillRoundRect(20, bannerY - 2, 90, 40, 5, 5);
                gc.setColor(255, 255, 255);

                // No points played yet in the tiebreak
                if (oppPoints <= 0 && playerPoints <= 0) {
                    // At 0-0 in a tiebreak the banner names the winner of the game or set just
                    // scored, or reads Tiebreak when it has just begun.
                    if (gameEventText == "o") {
                        gc.drawString(label + " OPPONENT", 23, bannerY + 13, 20);
                    } else if (gameEventText == "p") {
                        // If player name is too long
                        if (host.playerName.length() > 8) {
                            // Names longer than 8 characters go on a second line.
                            gc.drawString(label, 25, bannerY + 8, 20);
                            gc.drawString(host.playerName, 25, bannerY + 20, 20);
                        } else {
                            gc.drawString(label + " " + host.playerName, 23, bannerY + 13, 20);
                        }
                    } else {
                        gc.drawString("Tiebreak", 40, bannerY + 15, 20);
                    }
                } else {
                    gc.drawLine(20, bannerY + 24, 110, bannerY + 24);
                    gc.drawString("Tiebreak", 40, bannerY, 20);
                    gc.setColor(255, 255, 0);
                    gc.drawString(host.playerName, 21, bannerY + 12, 20);
                    gc.drawString("OPPONENT", 21, bannerY + 27, 20);
                    gc.drawString(playerScoreText, 93, bannerY + 12, 20);
                    gc.drawString(oppScoreText, 93, bannerY + 27, 20);
                }
            } else {
                // Display normal game scoring
                if (gameEventText == "o") {
                    gc.setColor(181, 231, 206);
                    gc.fillRoundRect(15, bannerY - 3, 102, 33, 5, 5);
                    gc.setColor(100, 100, 100);
                    gc.fillRoundRect(17, bannerY - 1, 98, 30, 5, 5);
                    gc.setColor(255, 255, 0);
                    gc.drawString(label + " OPPONENT", 23, bannerY + 8, 20);
                } else if (gameEventText == "p") {
                    gc.setColor(181, 231, 206);
                    gc.fillRoundRect(15, bannerY - 3, 102, 33, 5, 5);
                    gc.setColor(100, 100, 100);
                    gc.fillRoundRect(17, bannerY - 1, 98, 30, 5, 5);
                    gc.setColor(255, 255, 0);
                    if (host.playerName.length() > 8) {
                        gc.drawString(label, 25, bannerY + 3, 20);
                        gc.drawString(host.playerName, 25, bannerY + 15, 20);
                    } else {
                        gc.drawString(label + " " + host.playerName, 23, bannerY + 8, 20);
                    }
                } else {
                    // Display current player and opponent scores
                    if (oppScoreText.length() > 0 && oppScoreText != "AD" && playerScoreText != "AD") {
                        // Plain points when neither side has advantage and the texts are not
                        // empty; empty texts mean deuce and fall through to the last branch.
                        gc.setColor(181, 231, 206);
                        gc.fillRoundRect(18, bannerY - 3, 94, 33, 5, 5);
                        gc.setColor(100, 100, 100);
                        gc.fillRoundRect(20, bannerY - 1, 90, 30, 5, 5);
                        gc.setColor(255, 255, 255);
                        gc.drawLine(20, bannerY + 14, 110, bannerY + 14);
                        gc.setColor(255, 255, 0);
                        gc.drawString(host.playerName, 21, bannerY + 2, 20);
                        gc.drawString("OPPONENT", 21, bannerY + 17, 20);
                        gc.drawString(playerScoreText, 94, bannerY + 2, 20);
                        gc.drawString(oppScoreText, 94, bannerY + 17, 20);
                    } else if (oppScoreText == "AD") {
                        gc.setColor(181, 231, 206);
                        gc.fillRoundRect(18, bannerY - 3, 94, 33, 5, 5);
                        gc.setColor(100, 100, 100);
                        gc.fillRoundRect(20, bannerY - 1, 90, 30, 5, 5);
                        gc.setColor(255, 255, 0);
                        gc.drawString("AD OPPONENT", 30, bannerY + 9, 20);
                    } else if (playerScoreText == "AD") {
                        gc.setColor(181, 231, 206);
                        gc.fillRoundRect(18, bannerY - 3, 94, 33, 5, 5);
                        gc.setColor(100, 100, 100);
                        gc.fillRoundRect(20, bannerY - 1, 90, 30, 5, 5);
                        gc.setColor(255, 255, 0);
                        gc.drawString("AD " + host.playerName, 21, bannerY + 9, 20);
                    } else {
                        gc.setColor(181, 231, 206);
                        gc.fillRoundRect(18, bannerY - 3, 94, 33, 5, 5);
                        gc.setColor(100, 100, 100);
                        gc.fillRoundRect(20, bannerY - 1, 90, 30, 5, 5);
                        gc.setColor(255, 255, 0);
                        gc.drawString("DEUCE", 50, bannerY + 9, 20);
                    }
                }
            }

            // Banner closed: at six games all it is shown once more, unless sixAllBannerShown
            // already blocks that.
            if (pointAnimFrame > 15 && bannerY < -35) {
                showingScore = false;
                // At 6-6 show the banner once more
                if (oppGamesInSet == 6 && playerGamesInSet == 6) {
                    if (sixAllBannerShown == 0) {
                        showingScore = true;
                        sixAllBannerShown++;
                    }
                }
                pointAnimFrame = 0;
                bannerY = -35;
                gameEventText = "";
                showingSetLabel = false;
            }
        } catch (Exception e) {
            System.out.println("Error showpoint: " + e);
        }
    }
    // Check where the ball bounced: outside the left or right line, or inside the court
    public void checkCutPosition() {
        // The court narrows toward the top of the screen: for each 2-pixel band of ballY the
        // in-court x range and the two beside-line strips shift one pixel outward. In-court runs
        // from x 43-82 at y 29-30 to x 12-113 at y 91-92. Example: a bounce at y 50 with x 30 lies
        // in the left strip (between 23 and 33) and sets cutLeft; x 40 at that y is in court.
        try {
            if (oppHitX > 31 && oppHitX < 41 && ballY >= 33 && ballY < 35) {
                cutLeft = true;
            } else if (oppHitX > 30 && oppHitX < 40 && ballY >= 35 && ballY < 37) {
                cutLeft = true;
            } else if (oppHitX > 29 && oppHitX < 39 && ballY >= 37 && ballY < 39) {
                cutLeft = true;
            } else if (oppHitX > 28 && oppHitX < 38 && ballY >= 39 && ballY < 41) {
                cutLeft = true;
            } else if (oppHitX > 27 && oppHitX < 37 && ballY >= 41 && ballY < 43) {
                cutLeft = true;
            } else if (oppHitX > 26 && oppHitX < 36 && ballY >= 43 && ballY < 45) {
                cutLeft = true;
            } else if (oppHitX > 25 && oppHitX < 35 && ballY >= 45 && ballY < 47) {
                cutLeft = true;
            } else if (oppHitX > 24 && oppHitX < 34 && ballY >= 47 && ballY < 49) {
                cutLeft = true;
            } else if (oppHitX > 23 && oppHitX < 33 && ballY >= 49 && ballY < 51) {
                cutLeft = true;
            } else if (oppHitX > 22 && oppHitX < 32 && ballY >= 51 && ballY < 53) {
                cutLeft = true;
            } else if (oppHitX > 21 && oppHitX < 31 && ballY >= 53 && ballY < 55) {
                cutLeft = true;
            } else if (oppHitX > 20 && oppHitX < 30 && ballY >= 55 && ballY < 57) {
                cutLeft = true;
            } else if (oppHitX > 19 && oppHitX < 29 && ballY >= 57 && ballY < 59) {
                cutLeft = true;
            } else if (oppHitX > 18 && oppHitX < 28 && ballY >= 59 && ballY < 61) {
                cutLeft = true;
            } else if (oppHitX > 17 && oppHitX < 27 && ballY >= 61 && ballY < 63) {
                cutLeft = true;
            } else if (oppHitX > 16 && oppHitX < 26 && ballY >= 63 && ballY < 65) {
                cutLeft = true;
            } else if (oppHitX > 15 && oppHitX < 25 && ballY >= 65 && ballY < 67) {
                cutLeft = true;
            } else if (oppHitX > 14 && oppHitX < 24 && ballY >= 67 && ballY < 69) {
                cutLeft = true;
            } else if (oppHitX > 13 && oppHitX < 23 && ballY >= 69 && ballY < 71) {
                cutLeft = true;
            } else if (oppHitX > 12 && oppHitX < 22 && ballY >= 71 && ballY < 73) {
                cutLeft = true;
            } else if (oppHitX > 11 && oppHitX < 21 && ballY >= 73 && ballY < 75) {
                cutLeft = true;
            } else if (oppHitX > 10 && oppHitX < 20 && ballY >= 75 && ballY < 77) {
                cutLeft = true;
            } else if (oppHitX > 9 && oppHitX < 19 && ballY >= 77 && ballY < 79) {
                cutLeft = true;
            } else if (oppHitX > 8 && oppHitX < 18 && ballY >= 79 && ballY < 81) {
                cutLeft = true;
            } else if (oppHitX > 7 && oppHitX < 17 && ballY >= 81 && ballY < 83) {
                cutLeft = true;
            } else if (oppHitX > 6 && oppHitX < 16 && ballY >= 83 && ballY < 85) {
                cutLeft = true;
            } else if (oppHitX > 5 && oppHitX < 15 && ballY >= 85 && ballY < 87) {
                cutLeft = true;
            } else if (oppHitX > 4 && oppHitX < 14 && ballY >= 87 && ballY < 89) {
                cutLeft = true;
            } else if (oppHitX > 3 && oppHitX < 13 && ballY >= 89 && ballY < 91) {
                cutLeft = true;
            } else if (oppHitX > 2 && oppHitX < 12 && ballY >= 91 && ballY < 93) {
                cutLeft = true;
            } else if (oppHitX > 1 && oppHitX < 11 && ballY == 93) {
                cutLeft = true;
            } else if (oppHitX > 85 && oppHitX < 93 && ballY >= 35 && ballY < 37) {
                cutRight = true;
            } else if (oppHitX > 86 && oppHitX < 94 && ballY >= 37 && ballY < 39) {
                cutRight = true;
            } else if (oppHitX > 87 && oppHitX < 95 && ballY >= 39 && ballY < 41) {
                cutRight = true;
            } else if (oppHitX > 88 && oppHitX < 96 && ballY >= 41 && ballY < 43) {
                cutRight = true;
            } else if (oppHitX > 89 && oppHitX < 97 && ballY >= 43 && ballY < 45) {
                cutRight = true;
            } else if (oppHitX > 90 && oppHitX < 98 && ballY >= 45 && ballY < 47) {
                cutRight = true;
            } else if (oppHitX > 91 && oppHitX < 99 && ballY >= 47 && ballY < 49) {
                cutRight = true;
            } else if (oppHitX > 91 && oppHitX < 100 && ballY >= 49 && ballY < 51) {
                cutRight = true;
            } else if (oppHitX > 92 && oppHitX < 101 && ballY >= 51 && ballY < 53) {
                cutRight = true;
            } else if (oppHitX > 93 && oppHitX < 102 && ballY >= 53 && ballY < 55) {
                cutRight = true;
            } else if (oppHitX > 94 && oppHitX < 103 && ballY >= 55 && ballY < 57) {
                cutRight = true;
            } else if (oppHitX > 95 && oppHitX < 104 && ballY >= 57 && ballY < 59) {
                cutRight = true;
            } else if (oppHitX > 96 && oppHitX < 105 && ballY >= 59 && ballY < 61) {
                cutRight = true;
            } else if (oppHitX > 97 && oppHitX < 106 && ballY >= 61 && ballY < 63) {
                cutRight = true;
            } else if (oppHitX > 98 && oppHitX < 107 && ballY >= 63 && ballY < 65) {
                cutRight = true;
            } else if (oppHitX > 99 && oppHitX < 108 && ballY >= 65 && ballY < 67) {
                cutRight = true;
            } else if (oppHitX > 100 && oppHitX < 109 && ballY >= 67 && ballY < 69) {
                cutRight = true;
            } else if (oppHitX > 101 && oppHitX < 110 && ballY >= 69 && ballY < 71) {
                cutRight = true;
            } else if (oppHitX > 102 && oppHitX < 111 && ballY >= 71 && ballY < 73) {
                cutRight = true;
            } else if (oppHitX > 103 && oppHitX < 112 && ballY >= 73 && ballY < 75) {
                cutRight = true;
            } else if (oppHitX > 104 && oppHitX < 113 && ballY >= 75 && ballY < 77) {
                cutRight = true;
            } else if (oppHitX > 105 && oppHitX < 114 && ballY >= 77 && ballY < 79) {
                cutRight = true;
            } else if (oppHitX > 106 && oppHitX < 115 && ballY >= 79 && ballY < 81) {
                cutRight = true;
            } else if (oppHitX > 107 && oppHitX < 116 && ballY >= 81 && ballY < 83) {
                cutRight = true;
            } else if (oppHitX > 108 && oppHitX < 117 && ballY >= 83 && ballY < 85) {
                cutRight = true;
            } else if (oppHitX > 109 && oppHitX < 118 && ballY >= 85 && ballY < 87) {
                cutRight = true;
            } else if (oppHitX > 110 && oppHitX < 119 && ballY >= 87 && ballY < 89) {
                cutRight = true;
            } else if (oppHitX > 111 && oppHitX < 120 && ballY >= 89 && ballY < 91) {
                cutRight = true;
            } else if (oppHitX > 112 && oppHitX < 121 && ballY >= 91 && ballY < 93) {
                cutRight = true;
            } else if (oppHitX > 113 && oppHitX < 122 && ballY == 93) {
                cutRight = true;
            } // See if ball is in court
            else {
                if (oppHitX >= 43 && oppHitX <= 82 && ballY >= 29 && ballY < 31) {
                    ballInCourt = true;
                } else if (oppHitX >= 42 && oppHitX <= 83 && ballY >= 31 && ballY < 33) {
                    ballInCourt = true;
                } else if (oppHitX >= 41 && oppHitX <= 84 && ballY >= 33 && ballY < 35) {
                    ballInCourt = true;
                } else if (oppHitX >= 40 && oppHitX <= 85 && ballY >= 35 && ballY < 37) {
                    ballInCourt = true;
                } else if (oppHitX >= 39 && oppHitX <= 86 && ballY >= 37 && ballY < 39) {
                    ballInCourt = true;
                } else if (oppHitX >= 38 && oppHitX <= 87 && ballY >= 39 && ballY < 41) {
                    ballInCourt = true;
                } else if (oppHitX >= 37 && oppHitX <= 88 && ballY >= 41 && ballY < 43) {
                    ballInCourt = true;
                } else if (oppHitX >= 36 && oppHitX <= 89 && ballY >= 43 && ballY < 45) {
                    ballInCourt = true;
                } else if (oppHitX >= 35 && oppHitX <= 90 && ballY >= 45 && ballY < 47) {
                    ballInCourt = true;
                } else if (oppHitX >= 34 && oppHitX <= 91 && ballY >= 47 && ballY < 49) {
                    ballInCourt = true;
                } else if (oppHitX >= 33 && oppHitX <= 92 && ballY >= 49 && ballY < 51) {
                    ballInCourt = true;
                } else if (oppHitX >= 32 && oppHitX <= 93 && ballY >= 51 && ballY < 53) {
                    ballInCourt = true;
                } else if (oppHitX >= 31 && oppHitX <= 94 && ballY >= 53 && ballY < 55) {
                    ballInCourt = true;
                } else if (oppHitX >= 30 && oppHitX <= 95 && ballY >= 55 && ballY < 57) {
                    ballInCourt = true;
                } else if (oppHitX >= 29 && oppHitX <= 96 && ballY >= 57 && ballY < 59) {
                    ballInCourt = true;
                } else if (oppHitX >= 28 && oppHitX <= 97 && ballY >= 59 && ballY < 61) {
                    ballInCourt = true;
                } else if (oppHitX >= 27 && oppHitX <= 98 && ballY >= 61 && ballY < 63) {
                    ballInCourt = true;
                } else if (oppHitX >= 26 && oppHitX <= 99 && ballY >= 63 && ballY < 65) {
                    ballInCourt = true;
                } else if (oppHitX >= 25 && oppHitX <= 100 && ballY >= 65 && ballY < 67) {
                    ballInCourt = true;
                } else if (oppHitX >= 24 && oppHitX <= 101 && ballY >= 67 && ballY < 69) {
                    ballInCourt = true;
                } else if (oppHitX >= 23 && oppHitX <= 102 && ballY >= 69 && ballY < 71) {
                    ballInCourt = true;
                } else if (oppHitX >= 22 && oppHitX <= 103 && ballY >= 71 && ballY < 73) {
                    ballInCourt = true;
                } else if (oppHitX >= 21 && oppHitX <= 104 && ballY >= 73 && ballY < 75) {
                    ballInCourt = true;
                } else if (oppHitX >= 20 && oppHitX <= 105 && ballY >= 75 && ballY < 77) {
                    ballInCourt = true;
                } else if (oppHitX >= 19 && oppHitX <= 106 && ballY >= 77 && ballY < 79) {
                    ballInCourt = true;
                } else if (oppHitX >= 18 && oppHitX <= 107 && ballY >= 79 && ballY < 81) {
                    ballInCourt = true;
                } else if (oppHitX >= 17 && oppHitX <= 108 && ballY >= 81 && ballY < 83) {
                    ballInCourt = true;
                } else if (oppHitX >= 16 && oppHitX <= 109 && ballY >= 83 && ballY < 85) {
                    ballInCourt = true;
                } else if (oppHitX >= 15 && oppHitX <= 110 && ballY >= 85 && ballY < 87) {
                    ballInCourt = true;
                } else if (oppHitX >= 14 && oppHitX <= 111 && ballY >= 87 && ballY < 89) {
                    ballInCourt = true;
                } else if (oppHitX >= 13 && oppHitX <= 112 && ballY >= 89 && ballY < 91) {
                    ballInCourt = true;
                } else if (oppHitX >= 12 && oppHitX <= 113 && ballY >= 91 && ballY < 93) {
                    ballInCourt = true;
                } else if (oppHitX >= 11 && oppHitX <= 113 && ballY == 93) {
                    ballInCourt = true;
                }
            }

            // Beside-line landings start the cutscene ball at x 60 (left) or 55 (right) and show
            // the fault banner.
            if (cutLeft) {
                cutX = 60;
                cutY = 0;
                showingFaultBanner = true;
            }
            if (cutRight) {
                cutX = 55;
                cutY = 0;
                showingFaultBanner = true;
            }
            // A player's shot beside a line plays the cutscene after the fade; an opponent's is
            // called Out by the line judge.
            if (ballTowardPlayer && (cutLeft || cutRight)) {
                cutShotPending = true;
            } else if (ballTowardOpponent && (cutLeft || cutRight)) {
                ballOut = true;
            } // Ball missed the court entirely
            else if (!cutLeft && !cutRight && !ballInCourt) {
                // No band matched, for example ballY outside 29-93 or x beyond the strips: out,
                // with the banner.
                ballOut = true;
                showingFaultBanner = true;
            }
        } catch (Exception e) {
            System.out.println("Error checkcut: " + e);
        }
    }
    public void idleHook(int timeout){

    }

    // Handle key presses during the match
    public void handleKey(int key) {
        // Only changes state: the toss, serve and shot choices take effect in the following frames
        // drawn by paintGame.
        try {
            // Soft keys leave the match and return to the menu
            if (key == host.SELECT_PAD || key == host.QUIT_PAD) {
                // Leaving stops the tick timer, marks the match as resumable from the continue
                // menu, and drops the court and cutscene images so they are read again later.
                cancelTimer();
                host.gameStarted = true;
                host.screenState = host.continueMenuScreen;
                host.continueAvailable = true;
                host.menuCursor = 0;
                courtMaskImage = null;
                cutMiddleImage = null;
                cutBallSmall = null;
                host.repaintNow();
            }
            // Space or "5": toss, serve, or let the opponent serve
            if ((key == 32 || key == Canvas.KEY_NUM5)) {
                // Start the toss
                if (!ballInPlay && !tossingBall && !ballInPlay && !playerHitting && !serveReady && !showingScore && !showingScoreboard && !showingFaultBanner) {
                    // First 5 press: a toss from the player's hand, 10 pixels right of the
                    // sprite's x, with hitX recording the serve spot.
                    tossingBall = true;
                    tossUp = true;
                    playerHitting = false;
                    serveFault = false;
                    ballX = playerX + 10;
                    ballY = playerY;
                    hitX = playerX;

                } // Ball is falling: strike the serve
                else if (!playerHitting && tossingBall && !ballInPlay && !serveReady && !tossUp) {
                    // Second 5 press, accepted only once the toss is falling. Example with playerY
                    // 84: pressing as the ball falls through 68, 70, 72, 74 or 76 gives a good
                    // serve; ballY 66 or less, or 78 and more, is a fault.
                    if (host.soundSetting == 0) {
                       host.shotSound.play(1);
                    }
                    serveFault = false;
                    playerHitting = true;
                    ballInPlay = false;
                    tossingBall = false;
                    tossUp = false;
                    tossDown = false;
                    playerIdle = false;
                    // If hit too high/low, its a fault.
                    if (ballY <= 66 || ballY > 76) {
                        serveFault = true;
                        serveStartX = playerX;
                    }
                    tossHeight = ballY;
                    // Each strike counts toward changeServePosition's box change.
                    serveChangeCount++;
                    ballShadowOffset = 5;
                    // nextServer stays 2 until the first strike of a set, then holds who served
                    // it. startTiebreakIfNeeded reads it and drawScoreboard resets it at each new
                    // set.
                    if (nextServer > 1) {
                        nextServer = serverSide;
                    }
                } // Opponent is waiting: start its serve
                else if (serveActive == 0 && serveReadyFlag != 0 && !showingScore && serveReady && !showingFaultBanner) {
                    // Third case: the opponent waits and the Press 5 panel is fully in
                    // (serveReadyFlag 1), so the serve starts from the opponent's position.
                    serveActive = 1;
                    serveFault = false;
                    ballY = oppY;
                    ballX = oppX;
                    serveChangeCount++;
                    ballShadowOffset = 5;
                    if (nextServer > 1) {
                        nextServer = serverSide;
                    }
                }
            }
            switch (key) {
                // Key 0: jump straight to a tiebreak
                case Canvas.KEY_NUM0: {
                    // Refused in a deciding set, where 6-6 plays on, and during a tiebreak.
                    if ((host.gameType == 1 && currentSet == 3)||(host.gameType == 2 && currentSet == 5)||inTiebreak){
                        break;
                    }
                    // Jumps the set to 6-6 and starts a tiebreak with the current server, behind a
                    // fade and the score banner.
                    inTiebreak = true;
                    oppGamesInSet = 6;
                    playerGamesInSet = 6;
                    fadeState = 1;
                    fadeLevel = 150;
                    oppPoints = 0;
                    playerPoints = 0;
                    rallyCount = 0;
                    sixAllBannerShown = 0;
                    tiebreakStarted = 0;
                    // Places the current server on its first spot and sets serveSide opposite
                    // serverSide, as scorePoint does after the first tiebreak point.
                    if (serverSide == 0) {
                        serveSide = 1;
                        playerX = 68;
                        oppX = 45;
                        playerY = 84;
                    }else{
                        serveSide = 0;
                        oppX = 45;
                        playerX = 90;
                        playerY = 84;
                    }
                    showingScore = true;
                    break;
                }

                // Keys 1 and 3: shot to the left or right
                case Canvas.KEY_NUM1:
                case Canvas.KEY_NUM3: {
                    // Cannot change the shot while the ball is travelling away
                    if (ballY < 82 && ballTowardPlayer) {
                        // Once the player's shot is on its way (ballY above 82 on screen) the
                        // choice can no longer change.
                        break;
                    }
                    swingType = (key == Canvas.KEY_NUM1) ? 1 : 3;
                    // Math.abs of a remainder by 5 is 0 to 4, a valid index into both target
                    // tables.
                    randomIndex = Math.abs(random.nextInt() % 5);
                    break;
                }
                // Keys 7 and 9: lob to the left or right
                case Canvas.KEY_NUM7:
                case Canvas.KEY_NUM9: {
                    // Cannot change the shot while the ball is travelling away
                    if (ballY < 82 && ballTowardPlayer) {
                        break;
                    }
                    swingType = (key == Canvas.KEY_NUM7) ? 7 : 9;
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            System.out.println("Error pressekey: " + e);
        }
    }
    // Adjust the ball's horizontal direction for player hits
    public void setBallDirection4p() {
        // Each frame of the player's shot, moves ballX toward the chosen target, faster when
        // farther. Example: a left shot with target 46 from x 95 goes 88 (7, dx 49), 83, 78, 73 (5
        // each while dx is 30 or more), 71, 69, 67, 65 (2 each while dx is 20 or more), then 1 per
        // frame.
        try {
            // Swing left
            if (swingType == 1 || swingType == 7) {
                if (oppTargetsLeft[randomIndex] < ballX) {
                    int dx = ballX - oppTargetsLeft[randomIndex];
                    if (dx >= 45) {
                        ballX -= 7;
                    } else if (dx >= 30) {
                        ballX -= 5;
                    } else if (dx >= 20) {
                        ballX -= 2;
                    } else {
                        ballX--;
                    }
                } else if (oppTargetsLeft[randomIndex] > ballX) {
                    int dx = oppTargetsLeft[randomIndex] - ballX;
                    if (dx >= 15) {
                        ballX += 4;
                    } else if (dx >= 10) {
                        ballX += 2;
                    } else {
                        ballX++;
                    }
                }
            } else if (swingType == 3 || swingType == 9) { // swing right
                if (oppTargetsRight[randomIndex] < ballX) {
                    int dx = ballX - oppTargetsRight[randomIndex];
                    if (dx >= 15) {
                        ballX -= 4;
                    } else if (dx >= 10) {
                        ballX -= 2;
                    } else {
                        ballX--;
                    }
                } else if (oppTargetsRight[randomIndex] > ballX) {
                    int dx = oppTargetsRight[randomIndex] - ballX;
                    if (dx >= 40) {
                        ballX += 6;
                    } else if (dx >= 25) {
                        ballX += 5;
                    } else if (dx >= 15) {
                        ballX += 2;
                    } else {
                        ballX++;
                    }
                }
            } // No direction chosen: drift away from where the player hit it
            else {
               if (hitFromX <= 45) {
                 ballX++;
                          }
              else if (hitFromX >= 70) {
               ballX--;
                                  }
                            }
        } catch (Exception e) {
            System.out.println("Error setBallDirection4p: " + e);
        }
    }
    // Set the opponent's ball direction after being hit
    public void setBallDirection4o() {
        // Drift for opponent returns after its first: shot values 1, 4 and 5 go 1 left per frame,
        // 2, 6 and 7 go 1 right, 0 and 3 fly straight, and 8 or 9, except in drop-shot style,
        // angle 3 per frame, rightward when the opponent hit from beyond x 60. The roll is 0 to 9,
        // so each value has about one chance in ten.
        try {
            if (hitCount > 0) {
               if (shotType == 4 || shotType == 5 || shotType == 1) {
                  ballX--;
                            }
             else if (shotType == 6 || shotType == 7 || shotType == 2) {
               ballX++;
                            }
                   else if (shotType == 0 || shotType == 3) {
                                                 }
                if (oppShotStyle != 2 && (shotType == 8 || shotType == 9)) {
                    // Angled shot depending on where the opponent hit from
                    if (oppStartX > 60) {
                        ballX += 3;
                    } else {
                        ballX -= 3;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Error setBallDirection4o: " + e);
        }
    }
    // Move the player left/right on screen
    public void moveLeftRight() {
        try {
            // Moves by stepSize per frame while a direction flag is set; paintGame calls this only
            // during serves and rallies.
            if (moveRight && playerX <= 112) {
                playerX += stepSize;
            }
            if (moveLeft && playerX >= 0) {
                playerX -= stepSize;
            }
        } catch (Exception e) {
            System.out.println("Error moveRL: " + e);
        }
    }
    // Move the player up/down on screen
    public void moveUpDown() {
        try {
            // In 2-pixel steps from 84, playerY stays within 60 to 84.
            if (moveUp && playerY > 60) { // Cannot move to top area
                playerY -= 2;
            }
            if (moveDown && playerY < 84) { // cannot move bottom area
                playerY += 2;
            }
        } catch (Exception e) {
            System.out.println("Error moveUD: " + e);
        }
    }
    // Draw instruction and slide text up or down
    public void drawInstructions(Graphics gc) {
        // Only in opponent-serve mode. From -20 the panel slides in 3 per frame, -17, -14, ...,
        // reaching -2 on the sixth frame, and on the next frame serveReadyFlag turns 1 so 5 is
        // accepted; once the serve starts it slides back up to -20.
        try {
            // Showing serve instructions
            if (serveReady) {
                if ((instructionY < -2) && (serveActive == 0)) {
                    instructionY += 3;
                    serveReadyFlag = 0;
                } else {
                    serveReadyFlag = 1;
                }
                if ((instructionY > -20) && (serveActive == 1)) {
                    instructionY -= 3;
                }
                // Rounded light background
                gc.setColor(181, 231, 206);
                gc.fillRoundRect(18, instructionY, 94, 20, 5, 5);
                gc.setColor(100, 100, 100);
                gc.fillRoundRect(20, instructionY, 90, 18, 5, 5);
                gc.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                gc.setColor(255, 255, 0);
                gc.drawString("Press 5 to play", 27, instructionY + 4, 20);
            }

        } catch (Exception e) {
            System.out.println("Error showinst: " + e);
        }
    }
    // Drawing "fault/out" message on court
    public void drawFaultBanner(Graphics gc) {
        // Uses the same slide as the score banner. A fault shows Fault, then slides again with
        // Second Serve when one serve has faulted; Out is shown for out balls and during
        // cutscenes. The banner stops after the second pass, a double fault, an out or a cutscene,
        // and a double fault also clears serveAttempts there.
        pointAnimFrame++;

        // Slide banner down and back up
        if (bannerY < -1 && pointAnimFrame < 12) {
            bannerY += 4;
        }
        if (pointAnimFrame > 15) {
            bannerY -= 4;
        }

        // Set font and colors
        gc.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        gc.setColor(181, 231, 206);
        gc.fillRoundRect(18, bannerY - 3, 94, 23, 5, 5);
        gc.setColor(100, 100, 100);
        gc.fillRoundRect(20, bannerY - 2, 90, 20, 5, 5);
        gc.setColor(255, 255, 0);
        // Draw text based on whether the ball is out or not
        if (!ballOut && !cutScenePlaying) {
            if (faultStage == 0) {
                gc.drawString("Fault", 51, bannerY + 3, 20);  // Show "Fault" first
            }
            if (faultStage == 1 && serveAttempts == 1) {
                gc.drawString("Second Serve", 32, bannerY + 3, 20); // Show second serve message
            }
        } else {
            gc.drawString("Out", 53, bannerY + 3, 20);
        }
        // Banner has slid away again
        if (pointAnimFrame > 15 && bannerY < -35) {
            pointAnimFrame = 0;
            bannerY = -35;
            faultStage++;
            if (faultStage > 1 || serveAttempts > 1 || ballOut || cutScenePlaying) {
                showingFaultBanner = false;
                if (serveAttempts > 1) {
                    serveAttempts = 0;
                }
                faultStage = 0;
                ballOut = false;
            }
        }
    }

    // Draw the line judges; one calls the ball out when needed
    public void drawOutIndicator(Graphics g) {
        try {
            // Judges stand at x 20 (left) and x 97 (right); the judge on the ball's side shows the
            // calling sprite, and the left one is drawn mirrored with DirectGraphics when it
            // calls.
            if (ballOut) {
                // Ball on the left side
                if (ballX < 50) {
                    // Left judge calls it (mirrored)
                    dgr = DirectUtils.getDirectGraphics(g);
                    dgr.drawImage(ballImages[4], 20, 15, 20, DirectGraphics.FLIP_HORIZONTAL);
                    g.drawImage(ballImages[3], 97, 15, 20);
                } // Ball on the right side
                else if (ballX > 50) {
                    g.drawImage(ballImages[4], 97, 15, 20);
                    g.drawImage(ballImages[3], 20, 15, 20);
                }
            } else {
                // Both judges standing
                g.drawImage(ballImages[3], 97, 15, 20);  // Right
                g.drawImage(ballImages[3], 20, 15, 20);  // Left
            }
        } catch (Exception e) {
            System.out.println("Error showout: " + e);
        }
    }
// Choose random chance for opponent to miss the ball--------------//
    public int pickOppMissBall() {
        // Each call makes a new Random; the result is 0 to 6, and only 6 leads to a miss.
        random = new Random();
        int missRoll = 0;
        try {
            missRoll = Math.abs(random.nextInt() % 7);
        } catch (Exception e) {
            System.out.println("Error oppMissBall: " + e);
        }
        return missRoll;
    }
    // Pick a random shot style for the opponent
    public void pickBallStyle() {
        try {
            random = new Random();
            // d is 0 to 49: 0-24 flat (half the rolls), 25-48 lob (24 in 50), 49 drop shot (1 in
            // 50).
            int d = Math.abs(random.nextInt() % 50);
            if (d < 25) {
                oppShotStyle = 0;
            } else if (d >= 25 && d < 49) {
                oppShotStyle = 1;
            } else {
                oppShotStyle = 2;
            }
        } catch (Exception e) {
            System.out.println("Error ballhitstyl: " + e);
        }
    }
    // Pick a random direction for the opponent's shot
    public int pickOppBallDirection() {
        // Result 0 to 9 for setBallDirection4o.
        random = new Random();
        int randomOpp = 0;
        try {
            randomOpp = Math.abs(random.nextInt() % 10);
        } catch (Exception e) {
            System.out.println("Error oppBallDirection: " + e);
        }
        return randomOpp;
    }
    public int pickOppFaultRoll() {
        // Result 0 to 5; drawOpponentServe treats 5 as a fault.
        random = new Random();
        int randomOpp = 0;
        try {
            randomOpp = Math.abs(random.nextInt() % 6);
        } catch (Exception e) {
            System.out.println("Error oppBallDirection: " + e);
        }
        return randomOpp;
    }
    // Fade to black, then set up the next point
    public void drawTurnToBlack(Graphics g) {
        // On the frame the fade crosses below 100, the eleventh, the players move to the next
        // serve positions if a point ended: in a started tiebreak they follow serverSide and
        // serveSide, otherwise changeServePosition places them. That last frame is drawn with grey
        // level 0.
        try {
            // Fade out the screen gradually
            fadeLevel -= 5;

            if (fadeLevel < 100) {
                if (transitionPending) {
                    // During a tiebreak the positions follow the serving side
                    if (inTiebreak && tiebreakStarted == 1) {
                        // Tiebreak placement: with the player serving, serveSide 0 is x 68 and 1
                        // is x 45; with the opponent serving, serveSide 0 puts it at 60 and 1 at
                        // 45. serveSide ends equal to serverSide, so the alternate spot lasts one
                        // point.
                        oppY = 17;
                        if (serverSide == 0) {
                            if (serveSide == 0) {
                                serveSide = 0;
                                playerX = 68;
                                oppX = 45;
                                playerY = 84;
                            } else if (serveSide == 1) {
                                serveSide = 0;
                                playerX = 45;
                                oppX = 60;
                                playerY = 84;
                            }
                        }
                        if (serverSide == 1) {
                            if (serveSide == 0) {
                                serveSide = 1;
                                oppX = 60;
                                playerX = 20;
                                playerY = 84;
                            } else if (serveSide == 1) {
                                serveSide = 1;
                                oppX = 45;
                                playerX = 90;
                                playerY = 84;
                            }
                        }
                    } else {
                        changeServePosition();
                    }
                }

                // After fade-out complete, reset to normal screen state
                fadeLevel = 0;
                fadeState = 0;
                transitionPending = false;
            }
            // Draw black background using fade level
            g.setColor(fadeLevel, fadeLevel, fadeLevel);
            // Covers the whole 128 by 128 area in grey fadeLevel, so the scene vanishes at once
            // and then darkens.
            g.fillRect(0, 0, 128, 128);
        }
        catch (Exception e) {
            System.out.println("Error turnintobalck: " + e);
        }
    }

    // Draw the cutscene animation
    public void drawCutscene(Graphics g) {
        // Runs for 30 frames after the fade of a player's out or drop shot. It drops the court
        // mask (drawCourt reads it again later), fills with the court colour, loads the scene
        // images once, shows the ball falling toward the viewer with a growing sprite and a
        // separating shadow, and lays the fault banner over it. The last frame frees the images,
        // clears the cut flags and starts a new fade back to the court.
        try {
            // Draw background
            courtMaskImage = null;
            setCourtColors(g);
            g.fillRect(0, 0, 128, 128);

            try {
                // Load needed images only if they're currently null
                if (cutMiddleImage == null) {
                    // The view is fixed on the cutscene's first frame: middle view for a drop
                    // shot, side view for a line landing, mirrored for the right side.
                    if (!cutRight && !cutLeft) {
                        cutMiddleImage = Image.createImage("/cut_middle.png");
                    } else {
                        cutMiddleImage = Image.createImage("/cut_side.png");
                    }
                }
                if (cutBallSmall == null) {
                    cutBallSmall = Image.createImage("/cut_ball_small.png");
                }
                if (cutBallMed == null) {
                    cutBallMed = Image.createImage("/cut_ball_med.png");
                }
                if (cutBallBig == null) {
                    cutBallBig = Image.createImage("/cut_ball_big.png");
                }
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
            // Ball out on the right: mirrored side view
            if (cutRight) {
                dgr = DirectUtils.getDirectGraphics(g);
                // The right side uses the side view mirrored.
                dgr.drawImage(cutMiddleImage, 0, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
                // Adjust shadow depending on the cut Y position
                if (cutY >= 30 && cutY < 35) {
                    // Shadow gap: 20 while the ball is high, 8 in the landing band 30 to 34, then
                    // growing by 5 each frame.
                    ballShadowOffset = 8;
                } else if (cutY >= 35) {
                    ballShadowOffset = ballShadowOffset + 5;
                } else {
                    ballShadowOffset = 20;
                }
                // Move the ball down each frame
                cutY += 3;
                g.drawImage(ballImages[6], cutX, cutY + ballShadowOffset, 20);
                // Draw the ball based on its position (Y coordinate)
                if (cutY >= 35 && cutY <= 80) {
                    g.drawImage(cutBallMed, cutX, cutY, 20);
                } else if (cutY > 80) {
                    g.drawImage(cutBallBig, cutX, cutY, 20);
                } else {
                    g.drawImage(cutBallSmall, cutX, cutY, 20);
                }
            } // Ball out on the left
            else if (cutLeft) {
                if (cutY >= 30 && cutY < 35) {
                    ballShadowOffset = 8;
                } else if (cutY >= 35) {
                    ballShadowOffset = ballShadowOffset + 5;
                } else {
                    ballShadowOffset = 20;
                }
                // Move ball down
                cutY += 3;
                g.drawImage(cutMiddleImage, 0, 0, 20);
                // Draw ball shadow
                g.drawImage(ballImages[6], cutX, cutY + ballShadowOffset, 20);
                if (cutY >= 35 && cutY <= 80) {
                    g.drawImage(cutBallMed, cutX, cutY, 20);
                } else if (cutY > 80) {
                    g.drawImage(cutBallBig, cutX, cutY, 20);
                } else {
                    g.drawImage(cutBallSmall, cutX, cutY, 20);
                }
            } // Drop shot: middle view
            else {
                // Drop shot: lands in the band 55 to 59 and moves 1 right and 3 down per frame,
                // only 1 down on the landing frames where the gap is 8.
                if (cutY >= 55 && cutY < 60) {
                    ballShadowOffset = 8;
                } else if (cutY >= 60) {
                    ballShadowOffset = ballShadowOffset + 5;
                } else {
                    ballShadowOffset = 20;
                }
                // Move the ball slightly to the right and down
                cutX++;
                cutY += 3;
                if (ballShadowOffset == 8) {
                    cutY -= 2;
                }
                g.drawImage(cutMiddleImage, 0, 0, 20);
                g.drawImage(ballImages[6], cutX, cutY + ballShadowOffset, 20);
                if (cutY >= 60 && cutY <= 80) {
                    g.drawImage(cutBallMed, cutX, cutY, 20);
                } else if (cutY > 80) {
                    g.drawImage(cutBallBig, cutX, cutY, 20);
                } else {
                    g.drawImage(cutBallSmall, cutX, cutY, 20);
                }
            }
            // Show fault banner over the cutscene
            drawFaultBanner(g);
            cutSceneFrame++;
            // After frame 30 the cutscene resets everything it used, closes its banner and starts
            // a fade.
            if (cutSceneFrame == 30) {
                cutScenePlaying = false;
                cutSceneFrame = 0;
                cutRight = false;
                cutLeft = false;
                dropShot = false;
                cutShotPending = false;
                cutMiddleImage = null;
                cutBallSmall = null;
                cutBallMed = null;
                cutBallBig = null;
                fadeState = 1;
                fadeLevel = 150;
                pointAnimFrame = 0;
                bannerY = -35;
                showingFaultBanner = false;
                faultStage = 0;
                cutX = 50;
                cutY = 0;
            }
        } catch (Exception e) {
            System.out.println("Error cutscene: " + e);
        }
    }
    // Check whether someone has won the match
    public void checkGameOver() {
        // Runs when a scoreboard closes. The match ends at 1 set won for gameType 0, 2 for
        // gameType 1 and 3 for gameType 2; the end stops the timer, buzzes, pauses 100 ms, shows
        // the win or loss screen and switches the host to it.
        try {
            // Single set
            if (host.gameType == 0) {
                if (oppSetsWon == 1) {
                    gameOverPending = true;
                    gameOverKind = 0;
                }
                if (playerSetsWon == 1) {
                    gameOverPending = true;
                    gameOverKind = 1;
                }
            }
            // Best of three
            if (host.gameType == 1) {
                if (oppSetsWon == 2) {
                    gameOverPending = true;
                    gameOverKind = 0;
                }
                if (playerSetsWon == 2) {
                    gameOverPending = true;
                    gameOverKind = 1;
                }
            }
            // Best of five
            if (host.gameType == 2) {
                if (playerSetsWon >= 3 && oppSetsWon < playerSetsWon) {
                    gameOverPending = true;
                    gameOverKind = 1;
                }
                if (oppSetsWon >= 3 && playerSetsWon < oppSetsWon) {
                    gameOverPending = true;
                    gameOverKind = 0;
                }
            }
            // Game is over
            if (gameOverPending) {
                cancelTimer();
                // Vibrate when game ends
                if (host.vibratorSetting == 0) {
                    DeviceControl.startVibra(20, 100L);
                }
                // Wait before showing game over screen
                try {
                    // Thread.sleep blocks the thread running paintGame for 100 ms.
                    Thread.sleep(100L);
                } catch (Exception e) {
                    System.out.println("Error gameoverTimer " + e);
                }
                // Show win screen
                if (gameOverKind == 1) {
                    gameOverScreen.show(host.courtSelectItems[host.selectedCourt], 1, 0);
                } // Show lose screen
                else if (gameOverKind == 0) {
                    gameOverScreen.show(host.courtSelectItems[host.selectedCourt], 0, 1);
                }
                host.screenState = host.limitedGameScreen;  // Switch to game over screen
                host.continueAvailable = false;
                host.gameOver = true;
                gameOverPending = false;
            }
        } catch (Exception e) {
            System.out.println("Error gameover: " + e);
        }
    }
    // Free images to release memory
    public void releaseImages() {
        // Release player and opponent sprites
        for (int i = 0; i < playerImages.length; i++) {
            // After this, loadSprites has to run again, through resetGameState, before the sprites
            // are drawn.
            playerImages[i] = null;
        }
        courtMaskImage = null;
        cutMiddleImage = null;
        cutBallSmall = null;
    }
    // Stop and clear the timer
    public void cancelTimer(){
        try {
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled and
            // startGameTimer builds a fresh one.
            if (gameTimer != null) {
                gameTimer.cancel();
                gameTimer = null;
            }
        } catch (Exception e) {
            System.out.println("Error cancel: " + e);
        }
    }

}
