/*
 * Runs a play session: it builds the game view, sound players and overlays, creates a GameModel
 * for each game, registers it with GameManager, and reacts to the engine's callbacks. onFrame
 * plays hit feedback, tracks level changes and requests a redraw. onGameOver stops the board,
 * plays feedback and hands the best score to submitScoreWithBest. The pause, settings and
 * game-over overlays switch between GONE and VISIBLE, and back presses move through them toward
 * ExitActivity, whose exit result finishes this activity. Play Games requests made while not
 * connected are held in pending flags and carried out or dropped in m() and l(), and the GamePrefs
 * flags isSoundOn, isMusicOn and isVibOn gate sound, music and vibration.
 */
package com.renlazo.thesurvivalgame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.thesurvivalgame.engine.Actor;
import com.renlazo.thesurvivalgame.engine.GameManager;
import com.renlazo.thesurvivalgame.engine.event.GameEvent;
import com.renlazo.thesurvivalgame.engine.listener.GameEventListener;
import com.renlazo.thesurvivalgame.engine.listener.LifecycleListener;
import com.renlazo.thesurvivalgame.engine.listener.ScoreListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.plus.PlusOneButton;
import com.google.b.a.a.a;

import java.util.Timer;

public class PlayScreenActivity extends a implements ScoreListener, LifecycleListener, GameEventListener {
    /**
     * Static, so it outlives this activity instance. It stays null until m() first runs, and until
     * then submitScoreWithBest returns without keeping the score.
     */
    private static com.google.android.gms.common.api.k signInClient;
    /**
     * pendingScore and maxScore are static and written by submitScoreWithBest. m() submits
     * pendingScore, and unlockScoreAchievements reads maxScore.
     */
    public static int pendingScore = 0;
    public static int maxScore = 0;
    GameModel gameBoard;
    int gameNumber = 1;
    GameBoardView gameView = null;
    TextView scoreText = null;
    private Vibrator vibrator = null;
    private ImageView soundButton = null;
    private ImageView musicButton = null;
    private ImageView vibrationButton = null;
    private RelativeLayout container = null;
    /**
     * Passed as the second argument of gameBoard.start in startNewGame.
     */
    int tickPeriod = 25;
    LinearLayout gameOverLayout = null;
    LinearLayout pauseLayout = null;
    private LinearLayout settingLayout = null;
    MediaPlayer bgMusicPlayer = null;
    private MediaPlayer coinSoundPlayer = null;
    private MediaPlayer bladeSoundPlayer = null;
    private MediaPlayer levelChangedPlayer = null;
    TextView scoreOnGameOverView = null;
    Animation highScoreAnimation = null;
    private boolean paused = false;
    private boolean levelChanging = false;
    private PlusOneButton plusOneButton;
    AnimatorSet restartAnimator;

    /**
     * Creates the interstitial first, then gives the banner in R.id.adView1 an
     * InterstitialAdListener and a request object built from d_2.
     */
    private void setupAds() {
        createInterstitialAd();
        AdView adView = (AdView) findViewById(R.id.adView1);
        adView.setAdListener(new InterstitialAdListener(this));
        b_2 adRequest = new d_2().a();
        adView.a(adRequest);
    }

    private com.google.android.gms.ads.f interstitialAd;

    /**
     * Each call replaces interstitialAd with a new object configured with the
     * ADMOB_INTERSTITIAL_ID string resource and a RewardAdListener.
     */
    final void createInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.f(this);
        interstitialAd.a(getString(R.string.ADMOB_INTERSTITIAL_ID));
        b_2 ad = new d_2().b(b_2.a).a();
        interstitialAd.a(ad);
        interstitialAd.a(new RewardAdListener(this));
    }

    /**
     * Only shows the settings overlay. Unlike showPauseDialog, it does not pause the board.
     */
    final void showSettingsDialog() {
        Animation setting_open_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_open);
        settingLayout.startAnimation(setting_open_anim);
        settingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * gameBoard is null until the first startNewGame, so only the view's blade updates start then.
     */
    final void showPauseDialog() {
        if (gameBoard != null) {
            gameBoard.pause();
        }
        gameView.startUpdates();
        Animation setting_open_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_open);
        pauseLayout.startAnimation(setting_open_anim);
        pauseLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Reads the first box position, cell width, gap and size from gameView, so the view must
     * already be laid out. The new GameModel replaces the old one and is registered with
     * GameManager and given this activity as a listener before it starts. levelChanging is reset
     * so that the new game's first level change is announced.
     */
    final void startNewGame() {
        gameBoard = new GameModel(getApplicationContext(),
                gameView.getXposOfBox1(),
                gameView.getYposOfBox1(),
                gameView.getCellWidth(),
                gameView.getCellGap(),
                gameView.getWidth(),
                gameView.getHeight());

        GameManager.getInstance().register(gameBoard, new Player("Harry", 1));
        gameBoard.addListener(this);
        gameView.loadWorld();
        gameView.showTitle("Level " + gameBoard.getLevel());
        gameBoard.start(10L, tickPeriod);
        levelChanging = false;
    }

    /**
     * levelChanging works as a latch. When getCurrentLevel first differs from getLevel, the title
     * and sound fire once and the latch is set, and it clears only when the two match again. For
     * example, if getLevel becomes 2 while getCurrentLevel is still 1, the first frame shows
     * "Level 2" and later frames stay silent until getCurrentLevel reaches 2.
     */
    private void checkLevelChange() {
        if (!levelChanging) {
            if (gameBoard.getCurrentLevel() != gameBoard.getLevel()) {
                gameView.showTitle("Level " + gameBoard.getLevel());
                levelChanging = true;
                if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isSoundOn")) {
                    levelChangedPlayer.start();
                }
            }
        } else if (gameBoard.getCurrentLevel() == gameBoard.getLevel()) {
            levelChanging = false;
        }
    }

    /**
     * Passes each of the six game-count achievement ids with a step of 1 on every call. It runs
     * once per submitted game, from submitScoreWithBest or from m().
     */
    private void unlockGameAchievements() {
        com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_GAME_10), 1);
        com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_GAME_50), 1);
        com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_GAME_100), 1);
        com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_GAME_250), 1);
        com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_GAME_500), 1);
        com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_GAME_1000), 1);
    }

    /**
     * The checks are independent rather than else-if, so one score reaches every lower tier too. A
     * maxScore of 60 makes the 50, 25 and 10 calls.
     */
    private void unlockScoreAchievements() {
        Log.d("max value -- ", " " + maxScore);
        if (maxScore >= 100) {
            Log.d("max value -- ", " " + maxScore + " 500");
            com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_SCORE_100_ID));
        }
        if (maxScore >= 75) {
            com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_SCORE_75_ID));
            Log.d("max value -- ", " " + maxScore + " 400");
        }
        if (maxScore >= 50) {
            com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_SCORE_50_ID));
            Log.d("max value -- ", " " + maxScore + " 200");
        }
        if (maxScore >= 25) {
            com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_SCORE_25_ID));
            Log.d("max value -- ", " " + maxScore + " 100");
        }
        if (maxScore >= 10) {
            com.google.android.gms.games.c.g.a(o(), getString(R.string.ACH_SCORE_10_ID));
            Log.d("max value -- ", " " + maxScore + " 50");
        }
    }

    /**
     * Passes score with the lEADERBOARD_CLASSIC_ID string only when signInClient.d() is true.
     * Otherwise the score is not kept for later, unlike in submitScoreWithBest.
     */
    public void submitScore(Resources resources, int score) {
        Log.d("submit fomr play ", "score sumit form play " + signInClient.d());
        if (signInClient == null) {
            return;
        }
        if (signInClient.d()) {
            com.google.android.gms.games.c.i.a(signInClient,
                    resources.getString(R.string.lEADERBOARD_CLASSIC_ID),
                    score);
            Log.d("score submit succesfll ", "submit success" + score);
        }
    }

    /**
     * Static, so a score waiting for sign-in survives this activity being recreated. m() and l()
     * both clear it.
     */
    private static boolean submitPending = false;

    /**
     * Both branches store score and best in the static fields first, so unlockScoreAchievements
     * and m() see the latest values.
     */
    public void submitScoreWithBest(Resources resources, int score, int best) {
        if (signInClient == null) {
            return;
        }
        if (!signInClient.d()) {
            // Not connected yet: remember the score and submit it once sign-in succeeds.
            Log.d("is submin on ", "is submint trur " + score + " " + best);
            submitPending = true;
            pendingScore = score;
            maxScore = best;
            signInClient.c();
        } else {
            // The order is score tiers from maxScore, then the leaderboard submit, then one
            // game-count step.
            Log.d("is submin  ", "unlock");
            pendingScore = score;
            maxScore = best;
            unlockScoreAchievements();
            submitScore(resources, score);
            unlockGameAchievements();

        }
    }

    @Override
    public void onEventStart(GameEvent event) {

    }


    /**
     * The view's blade updates take over and the board stops before feedback plays.
     */
    @Override
    public void onGameOver(Actor actor) {
        gameView.startUpdates();
        gameBoard.stop();
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isSoundOn")) {
            bladeSoundPlayer.start();
        }
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isVibOn")) {
            vibrator.vibrate(400);
        }
        runOnUiThread(new ShowScoreRunnable(this));
        // The best is the larger of the stored highScore and this game's hits. A stored 40 with 55
        // hits gives 55, and a stored 70 with 55 hits keeps 70.
        int highScoreVal = GamePrefs.getInstance(getApplicationContext()).getInt("highScore");
        if (highScoreVal > gameBoard.getHits()) {

        } else {
            highScoreVal = gameBoard.getHits();
        }
        // The same value goes in as both score and best, so the leaderboard gets the all-time best
        // even when this game's hits are lower.
        submitScoreWithBest(getResources(), highScoreVal, highScoreVal);

    }

    @Override
    public void onEventEnd(GameEvent event) {

    }

    /**
     * Goes through the overridden finish, so the media players are released and the engine
     * listeners removed.
     */
    public void exitButton(View view) {
        finish();

    }

    /**
     * The interstitial is shown only when interstitialAd.a() and GameUtils.isPackageOnTop for this
     * app's package both return true.
     */
    public void showInterstitialIfReady() {
        Log.d("pack name ---- ", "+ " + getPackageName() + "-- " + GameUtils.isPackageOnTop(PlayScreenActivity.this, getPackageName()));
        if (interstitialAd.a() && GameUtils.isPackageOnTop(PlayScreenActivity.this, getPackageName()))
            interstitialAd.b();
    }

    @Override
    public void finish() {
        super.finish();
        // Exceptions while releasing the players are ignored, so the board is still stopped and
        // the GameManager singleton stops holding this activity as a listener.
        try {
            if (bgMusicPlayer.isPlaying()) bgMusicPlayer.stop();
            bgMusicPlayer.release();
            coinSoundPlayer.release();
            bladeSoundPlayer.release();
            levelChangedPlayer.release();
        } catch (Exception e) {
        }
        gameBoard.stop();
        gameView.stopUpdates();
        GameManager.getInstance().removeScoreListener(this);
        GameManager.getInstance().removeLifecycleListener(this);
    }

    @Override
    public void onFrame() {
        // The ball's newHit flag is one-shot: sound and vibration both check it, then it is
        // cleared. Each hit therefore triggers feedback once. Clearing it earlier would silence
        // the vibration check.
        if (gameBoard.getBall().isNewHit()) {
            if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isSoundOn")) {
                coinSoundPlayer.start();
            }
        }
        if (gameBoard.getBall().isNewHit() && GamePrefs.getInstance(getApplicationContext()).getBoolean("isVibOn")) {
            vibrator.vibrate(150);
        }
        gameBoard.getBall().setNewHit(false);
        // After the hit feedback, the level check runs, and postInvalidate requests a redraw of
        // the game view; postInvalidate may be called off the UI thread.
        checkLevelChange();
        gameView.postInvalidate();
    }

    @Override
    public void onGameStarted() {

    }

    @Override
    public void onGamePaused() {

    }

    @Override
    public void onGameResumed() {

    }

    @Override
    public void onGameReset() {

    }

    // Play Games sign-in failed: drop every pending request.
    @Override
    public void l() {
        // Clearing all three flags means a failed sign-in discards the waiting score and any
        // requested leaderboard or achievements screen, so the user has to ask again.
        Toast.makeText(this,"Unable to Connect to Play Services!",Toast.LENGTH_LONG).show();
        submitPending = false;
        leaderboardPending = false;
        achievementsPending = false;
    }

    // Play Games sign-in succeeded: carry out whatever was requested while disconnected.
    @Override
    public void m() {
        com.google.android.gms.games.c.a(o(),getWindow().getDecorView().findViewById(android.R.id.content));
        // This is the only place the static signInClient is assigned.
        signInClient = o();
        Log.d("on signin succe", o().d() + "");
        // A pending score is submitted from pendingScore, then the tiers and the game count
        // follow, matching the connected branch of submitScoreWithBest.
        if (submitPending && o().d()) {
            com.google.android.gms.games.c.i.a(o(),
                    getResources().getString(R.string.lEADERBOARD_CLASSIC_ID),
                    pendingScore);
            submitPending = false;
            unlockScoreAchievements();
            unlockGameAchievements();
        }
        if(leaderboardPending && o().d()){
            // Request codes 12345 and 1249 are the ones onLeaderboard and onAchivements use.
            // onActivityResult acts only on REQUEST_EXIT_CODE, so these results go no further than
            // the super call.
            startActivityForResult(com.google.android.gms.games.c.i.a(o(), getString(R.string.lEADERBOARD_CLASSIC_ID)), 12345);
        }
        if(achievementsPending && o().d()){
            startActivityForResult(com.google.android.gms.games.c.g.a(o()), 1249);
        }
        // All flags are cleared whether or not their action ran, so each request made while
        // disconnected is tried at most once.
        submitPending = false;
        leaderboardPending = false;
        achievementsPending = false;
    }

    /**
     * Music is paused or started at once, unlike sound and vibration, whose flags take effect only
     * at the next check in onFrame, onGameOver or checkLevelChange.
     */
    public void musicButton(View view) {
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isMusicOn")) {
            musicButton.setImageResource(R.drawable.setting_off);
            GamePrefs.getInstance(getApplicationContext()).putBoolean("isMusicOn", false);
            if (bgMusicPlayer.isPlaying()) bgMusicPlayer.pause();
        } else {
            musicButton.setImageResource(R.drawable.setting_on);
            GamePrefs.getInstance(getApplicationContext()).putBoolean("isMusicOn", true);
            if (!bgMusicPlayer.isPlaying()) bgMusicPlayer.start();
        }
    }

    /**
     * leaderboardPending and achievementsPending belong to each instance, unlike the static
     * submitPending.
     */
    private boolean leaderboardPending = false;
    public void onAchivements(View view) {
        Log.d("inside achivemtn", "inside achivment " + o().d());
        // When not connected, p() is called and the request is parked in achievementsPending, so
        // m() can open the achievements screen later.
        if (!o().d()) {
            Log.d("not connected reconnect","not connected reconnect");
            p();
            achievementsPending = true;
        } else  if (o().d()) {
            startActivityForResult(com.google.android.gms.games.c.g.a(o()), 1249);
        }
    }

    private boolean achievementsPending = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only for the exit result from ExitActivity. Any other result,
        // including the cancel code, leaves the game as it is.
        if (requestCode == ExitActivity.REQUEST_EXIT_CODE && resultCode == ExitActivity.RESULT_EXIT_CODE) {
            finish();
        }
    }

    /**
     * Order matters: an open settings overlay is closed first. With no overlay visible, the game
     * pauses unless the game is over. With the pause or game-over overlay showing, the exit screen
     * opens.
     */
    @Override
    public void onBackPressed() {
        if (settingLayout.getVisibility() == View.VISIBLE) {
            Animation setting_close_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_close);
            settingLayout.startAnimation(setting_close_anim);
            settingLayout.setVisibility(View.GONE);
        } else if (gameOverLayout.getVisibility() == View.GONE
                && pauseLayout.getVisibility() == View.GONE) {
            // Before the first startNewGame, or once the game is over, back does nothing in this
            // branch.
            if(gameBoard != null && !gameBoard.isGameOver()){
                showPauseDialog();
            }
        } else if(pauseLayout.getVisibility() == View.VISIBLE || gameOverLayout.getVisibility() == View.VISIBLE) {
            // The pause or game-over overlay stays in place behind the exit screen, and the result
            // comes back through onActivityResult.
            Intent intent = new Intent(this,ExitActivity.class);
            startActivityForResult(intent, ExitActivity.REQUEST_EXIT_CODE);
        }
    }

    public void onClickMore(View v) {
        startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Renlazo+Apps")));
    }
    public void onClickRate(View v) {
        // The store id is the Java package name of this class, read at run time.
        startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getClass().getPackage().getName())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_screen);
        n().b(0);
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        setupAds();
        container = (RelativeLayout) findViewById(R.id.container);
        scoreText = (TextView) findViewById(R.id.scoreText);
        gameView = new PlayScreenTouchHandler(this, this);
        gameView.setBackgroundColor(0xfff1e2bb);
        bgMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bg_sound);
        bgMusicPlayer.setLooping(true);
        coinSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.pickup_coin);
        bladeSoundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.char_blade_coll);
        levelChangedPlayer = MediaPlayer.create(getApplicationContext(), R.raw.level_changed);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Inserted at index 0 of container, so any later children of container draw above the game
        // view.
        container.addView(gameView, 0);
        gameView.setHighScore(GamePrefs.getInstance(getApplicationContext()).getInt("highScore"));
        scoreOnGameOverView = (TextView) findViewById(R.id.scoreOnGameOver);
        settingLayout = (LinearLayout) findViewById(R.id.settingLayout);
        // All three overlays start GONE. onBackPressed and onPause rely on those GONE checks to
        // decide what to do.
        settingLayout.setVisibility(View.GONE);
        gameOverLayout = (LinearLayout) findViewById(R.id.gameOverLayout);
        gameOverLayout.setVisibility(View.GONE);
        pauseLayout = (LinearLayout) findViewById(R.id.pauseLayout);
        pauseLayout.setVisibility(View.GONE);
        soundButton = (ImageView) findViewById(R.id.soundButton);
        musicButton = (ImageView) findViewById(R.id.musicButton);
        vibrationButton = (ImageView) findViewById(R.id.vibrationButton);
        // GameStarter runs 500 ms later through a Handler created on the main thread, not right
        // away.
        new Handler().postDelayed(new GameStarter(this), 500);
        // These are the score and lifecycle listeners that finish removes.
        GameManager.getInstance().addScoreListener(this);
        GameManager.getInstance().addLifecycleListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.play_screen, menu);
        return true;
    }


    public void onLeaderboard(View view) {
        Log.d("inside leaderboard", "inside leaderboard" + o().d());
        // Works the same way as onAchivements, using leaderboardPending and request code 12345.
        if (!o().d()) {
            Log.d("not connected reconnect","not connected reconnect");
            p();
            leaderboardPending = true;
        } else  if (o().d()) {
            startActivityForResult(com.google.android.gms.games.c.i.a(o(),
                    getString(R.string.lEADERBOARD_CLASSIC_ID)), 12345);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings menu item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (gameOverLayout.getVisibility() == View.GONE
                && pauseLayout.getVisibility() == View.GONE) {
            showPauseDialog();
        }
        // PauseMusicTask is scheduled on a new Timer one second later instead of running here.
        new Timer().schedule(new PauseMusicTask(this), 1000);
        gameView.stopUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        plusOneButton.a("https://play.google.com/store/apps/details?id=" + getClass().getPackage().getName(),0);
        // paused is set in onPause and never cleared here, so the view's blade updates restart after
        // any return from the background.
        if (paused) gameView.startUpdates();
        // Each toggle icon is refreshed from GamePrefs on every resume, and music restarts here
        // when isMusicOn is set.
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isSoundOn")) {
            soundButton.setImageResource(R.drawable.setting_on);
        } else {
            soundButton.setImageResource(R.drawable.setting_off);
        }
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isMusicOn")) {
            musicButton.setImageResource(R.drawable.setting_on);
            if (!bgMusicPlayer.isPlaying()) bgMusicPlayer.start();
        } else {
            musicButton.setImageResource(R.drawable.setting_off);
        }
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isVibOn")) {
            vibrationButton.setImageResource(R.drawable.setting_on);
        } else {
            vibrationButton.setImageResource(R.drawable.setting_off);
        }
    }

    public void restartButton(View view) {
        Animation dialog_close_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_close);
        // Each overlay is animated closed only if it is visible, but both are hidden regardless.
        // The view's updates stop and the high score is refreshed before a new game.
        if (gameOverLayout.getVisibility() == View.VISIBLE) gameOverLayout.startAnimation(dialog_close_anim);
        if (pauseLayout.getVisibility() == View.VISIBLE) pauseLayout.startAnimation(dialog_close_anim);
        gameOverLayout.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.GONE);
        gameView.stopUpdates();
        gameView.setHighScore(GamePrefs.getInstance(getApplicationContext()).getInt("highScore"));
        // The restart from pause starts a game at once. The restart from game over first plays the
        // intro animation.
        if (view.getId() == R.id.restartAtPause) {
            startNewGame();
        } else if (view.getId() == R.id.restartAtGameOver) {
            restartAnimator.cancel();
            // The pivot is set to the view's centre so that scaling and rotation happen around its
            // middle. The view starts at three times its size, turned 45 degrees and at 40 percent
            // alpha, then settles to normal. The set lasts 700 ms, the longest of the four
            // durations.
            gameView.setPivotX(gameView.getWidth() / 2);
            gameView.setPivotY(gameView.getHeight() / 2);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(gameView, "scaleX", 3.0f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(gameView, "scaleY", 3.0f, 1.0f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(gameView, "rotation", 45.0f, 0.0f);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(gameView, "alpha", 0.4f, 1.0f);
            anim1.setDuration(500);
            anim2.setDuration(500);
            anim3.setDuration(700);
            anim4.setDuration(600);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.playTogether(anim1, anim2, anim3, anim4);
            animatorSet.addListener(new NewGameAnimatorListener(this));
            animatorSet.start();
        }

    }

    public void resumeButton(View view) {
        Animation dialog_close_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_close);
        dialog_close_anim.setAnimationListener(new HideAnimationListener(this));
        // pauseLayout's visibility is not changed in this method; the close animation's events go
        // to HideAnimationListener.
        pauseLayout.startAnimation(dialog_close_anim);
    }

    public void settingButton(View view) {
        showSettingsDialog();
    }

    public void soundButton(View v) {
        // Only the flag and the icon change. The coin, blade and level sounds read isSoundOn each
        // time they would play.
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isSoundOn")) {
            soundButton.setImageResource(R.drawable.setting_off);
            GamePrefs.getInstance(getApplicationContext()).putBoolean("isSoundOn", false);
        } else {
            soundButton.setImageResource(R.drawable.setting_on);
            GamePrefs.getInstance(getApplicationContext()).putBoolean("isSoundOn", true);
        }
    }

    public void vibrationButton(View v) {
        // Only the flag and the icon change. onFrame and onGameOver read isVibOn before each
        // vibration.
        if (GamePrefs.getInstance(getApplicationContext()).getBoolean("isVibOn")) {
            vibrationButton.setImageResource(R.drawable.setting_off);
            GamePrefs.getInstance(getApplicationContext()).putBoolean("isVibOn", false);
        } else {
            vibrationButton.setImageResource(R.drawable.setting_on);
            GamePrefs.getInstance(getApplicationContext()).putBoolean("isVibOn", true);
        }
    }
}
