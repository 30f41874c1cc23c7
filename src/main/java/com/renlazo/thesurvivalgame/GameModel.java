/*
 * Runs the board logic of a three-by-three grid game. A marker slides cell by cell on accepted
 * move events. A ball sits in a cell away from the marker and counts a hit when the marker passes
 * over it. Waves of sprites cross the view from its edges. Each update derives the level from the
 * hit count, advances the marker and the ball animation, moves the waves while the model is
 * active, and then notifies listeners. A sprite touching the marker posts a flagged MoveEvent,
 * which onCheckFlag records in gameOver.
 */
package com.renlazo.thesurvivalgame;

import android.content.Context;
import android.util.Log;

import com.renlazo.thesurvivalgame.engine.Actor;
import com.renlazo.thesurvivalgame.engine.BaseModel;
import com.renlazo.thesurvivalgame.engine.GameManager;
import com.renlazo.thesurvivalgame.engine.event.GameEvent;

import java.util.Random;
import java.util.Vector;

public class GameModel extends BaseModel {

	/**
	 * Each element is one wave, itself a Vector of Sprite; updateWaves and removeIfOut change it
	 * in place while they iterate over it.
	 */
	private Vector waves = new Vector();
	private StatusValues marker = null;
	private GameState ball = null;
	private ObjectLayout levelBuilder = null;
	private Random random = new Random();

	/**
	 * Total hits on the ball; update derives level from it, and moveTarget starts the collect
	 * animation on each 10th hit.
	 */
	private int hits = 0;
	private int turnStep = 15;
	private int markerStep = 0;
	private float markerRadius = 0.3f;
	private int startCell = 5;

	/**
	 * moving, direction and targetX/targetY describe the marker's current slide; a move sets only
	 * the target on its own axis.
	 */
	private boolean moving = false;
	private int direction = 0;
	/**
	 * level follows the score on every update, while currentLevel catches up only when every wave
	 * has left; waves chain only while the two match.
	 */
	private int level = 1;
	private int currentLevel = 1;
	private boolean gameOver = false;

	private float ballRadius = 0.25f;
	private float ballInnerRadius = 0.1f;
	private int targetX = 0;
	private int targetY = 0;

	private Context context = null;
	/**
	 * Grid geometry in pixels: cell size, the gap between cells and the top-left of cell 1; maxX
	 * and maxY bound the area the waves cross.
	 */
	private int cellWidth = 0;
	private int gap = 0;
	private int maxX = 0;
	private int maxY = 0;
	private int originX = 0;
	private int originY = 0;

	/**
	 * animStep counts ticks of the ball animation; animOffset is the radius that grows while the
	 * ball reappears at its new cell.
	 */
	private int animStep = 0;
	private int animOffset = 0;

	/**
	 * Until setActive(true), the waves stay still and canMove refuses every event.
	 */
	private boolean active = false;

	public GameModel(Context context, int xPos, int yPos, int w,
			int spaceBetween, int width, int height) {
		super();

		this.context = context;
		this.cellWidth = w;
		this.gap = spaceBetween;
		this.originX = xPos;
		this.originY = yPos;
		this.maxX = width;
		this.maxY = height;

		marker = new StatusValues();

		// Pixels per tick scale with width: 1080 gives 1080*0.01102*4.3 = 51.17, truncated to 51.
		markerStep = (int) (((width * 0.01102f) * 4.3f));

		// From here both ball radii hold pixels, not fractions of a cell. They must be scaled
		// before placeBallOffscreen copies them into the ball; e.g. cellWidth 200 gives 20 and 50.
		ballInnerRadius = cellWidth * ballInnerRadius;
		ballRadius = cellWidth * ballRadius;

		// setupMarker reads markerStep, so it must come after that line.
		setupMarker();
		ball = new GameState();
		placeBallOffscreen();

		// spawnFirstWave reads from levelBuilder, so the layout must be initialised before the
		// first wave is made.
		levelBuilder = new ObjectLayout();
		levelBuilder.initLayout(context, xPos, yPos, w, spaceBetween, width,
				height);

		waves.clear();

		// The first wave is a single edge sprite rather than a level template; later waves come
		// from addWave.
		spawnFirstWave();

	}

	/**
	 * Copies the template for this wave number, so moving the wave leaves the template's sprites
	 * untouched. The step is the per-tick move, so scaling it speeds the wave up. Values
	 * truncate; e.g. step 20 at number 7 gives 20*1.15 = 23, then 27 for index 2 or 5. Numbers
	 * below 1 keep the template step.
	 */
	private void addWave(int number) {

		Vector wave = new Vector();

		Vector template = levelBuilder.pickByMode(number);

		for (int i = 0; i < template.size(); i++) {
			Sprite s = (Sprite) template.get(i);
			Sprite clone = new Sprite(s.getX(), s.getY(), s.getStep(),
					s.getType(), s.getIndex(), s.getNextWaveAt());

			if (number == 1) {
				clone.setStep((int) (clone.getStep() * 0.95f));
			} else if (number == 2) {
				clone.setStep((int) (clone.getStep() * 1.0f));
			} else if (number == 3) {
				clone.setStep((int) (clone.getStep() * 1.05f));
			} else if (number == 4) {
				clone.setStep((int) (clone.getStep() * 1.1f));
			} else if (number == 5) {
				clone.setStep((int) (clone.getStep() * 1.15f));
			} else if (number == 6) {
				clone.setStep((int) (clone.getStep() * 1.1f));
				if (clone.getIndex() == 5 || clone.getIndex() == 2) {
					clone.setStep((int) (clone.getStep() * 1.2f));
				}
			} else if (number == 7) {
				clone.setStep((int) (clone.getStep() * 1.15f));
				if (clone.getIndex() == 5 || clone.getIndex() == 2) {
					clone.setStep((int) (clone.getStep() * 1.2f));
				}
			} else if (number == 8) {
				clone.setStep((int) (clone.getStep() * 1.15f));
				// Level 8 adds the type thresholds but not the extra boost for indexes 2 and 5.
				applyTypeSpeed(clone);
			} else if (number >= 9) {
				clone.setStep((int) (clone.getStep() * 1.15f));
				applyTypeSpeed(clone);
				if (clone.getIndex() == 5 || clone.getIndex() == 2) {
					clone.setStep((int) (clone.getStep() * 1.2f));
				}
			}

			wave.add(clone);

		}
		waves.add(wave);
		Log.d("Vector size at ADD .. .", waves.size() + "");
	}

	/**
	 * nextWaveAt is the fraction of screen width or height at which a wave triggers the next one:
	 * 35% for types 11 and 13, 65% for 12 and 14. Other types keep theirs.
	 */
	private void applyTypeSpeed(Sprite item) {
		if (item.getType() == 11
				|| item.getType() == 13) {
			item.setNextWaveAt(0.35f);
		} else if (item.getType() == 12
				|| item.getType() == 14) {
			item.setNextWaveAt(0.65f);
		}
	}

	private void deactivate(Vector batch) {
		for (int i = 0; i < batch.size(); i++) {
			Sprite item = (Sprite) batch.get(i);
			item.setActive(false);
		}
	}

	/**
	 * Centre x of a cell numbered 1 to 9 row by row, found from its column. For example, origin
	 * 40, cell 200, gap 10 and id 5 give 40+200+10+100 = 350. Ids outside 1 to 9 fall back to the
	 * first column.
	 */
	private int computeX(int id) {

		if (id == 1 || id == 4
				|| id == 7) {

			return (int) (originX + ((cellWidth / 2.0f)));

		} else if (id == 2 || id == 5
				|| id == 8) {

			return (int) (originX + cellWidth + gap + ((cellWidth / 2.0f)));

		} else if (id == 3 || id == 6
				|| id == 9) {

			return (int) (originX + (cellWidth * 2) + (gap * 2) + ((cellWidth / 2.0f)));
		}

		return (int) (originX + (cellWidth / 2.0f));
	}

	/**
	 * Centre y by row, with cells 1 to 3 on top and 7 to 9 at the bottom; cellWidth also serves as
	 * the height, so cells are taken as square. Unknown ids fall back to the top row.
	 */
	private int computeY(int id) {
		if (id == 1 || id == 2
				|| id == 3) {

			return (int) (originY + ((cellWidth / 2.0f)));

		} else if (id == 4 || id == 5
				|| id == 6) {

			return (int) (originY + cellWidth + gap + ((cellWidth / 2.0f)));

		} else if (id == 7 || id == 8
				|| id == 9) {

			return (int) (originY + (cellWidth * 2) + (gap * 2) + ((cellWidth / 2.0f)));
		}

		return (int) (originY + ((cellWidth / 2.0f)));
	}

	private void spawnFirstWave() {

		Vector wave = new Vector();

		Sprite first = levelBuilder.randomEdgeEntity();

		// A copy is stored, so moving this wave leaves levelBuilder's sprite where it was.
		wave.add(new Sprite(first.getX(), first.getY(), first.getStep(),
				first.getType(), first.getIndex(), first.getNextWaveAt()));

		waves.add(wave);
		Log.d("Vector size at ADD .. .", waves.size() + "");

	}

	/**
	 * The marker starts centred in cell startCell (5, the middle), with radius 0.3 of a cell and a
	 * per-tick step of markerStep.
	 */
	private void setupMarker() {
		marker.setCell(startCell);
		marker.setRadius((int) (cellWidth * markerRadius));
		marker.setStep(markerStep);
		marker.setX(computeX(marker.getCell()));
		marker.setY(computeY(marker.getCell()));
	}

	/**
	 * The next ball starts from the cell just hit, so its fade-out plays there before it jumps to
	 * the new cell.
	 */
	private void resetBallToTarget() {
		ball.setStartX(ball.getCellX());
		ball.setStartY(ball.getCellY());
		resetBall();
	}

	/**
	 * Starting at -100,-100 keeps the ball out of view until animateBall's fourth step moves it
	 * onto its cell.
	 */
	private void placeBallOffscreen() {
		ball.setStartX(-100);
		ball.setStartY(-100);
		resetBall();
	}

	/**
	 * Picks a new cell and restarts the ball animation with its pixel radii.
	 */
	private void resetBall() {
		ball.setCounted(false);
		ball.setEnabled(true);
		ball.setAlpha(255);
		ball.setCollecting(false);
		ball.setX(ball.getStartX());
		ball.setY(ball.getStartY());
		// The cell is chosen against the marker's cell, which onMoveEvent has already updated
		// while the marker is still sliding.
		ball.setCell(pickBallCell());
		ball.setCellX(computeX(ball.getCell()));
		ball.setCellY(computeY(ball.getCell()));
		ball.setRadius((int) ballRadius);
		ball.setInnerRadius((int) ballInnerRadius);
		animStep = 0;
		ball.setAnimating(true);
	}

	/**
	 * One step per update while animating. A normal move takes 3 steps that grow and fade alpha
	 * 255, 192, 129, 66, then 2 steps at the new cell (66, 151, 236), then a reset. A collecting
	 * ball fades for 3 steps and is then disabled until the waves drain.
	 */
	private void animateBall() {
		if (ball.isAnimating()) {

			if (ball.isCollecting() == true) {

				if (animStep < 3) {
					ball.setRadius(ball.getRadius()
							+ GameUtils.dpToPx(context,
									10.0f));
					ball.setAlpha(ball.getAlpha() - 63);
					animStep++;
				} else {
					// While disabled, the ball is ignored by the hit test in moveTarget.
					ball.setEnabled(false);
					ball.setCollecting(false);
					ball.setAlpha(255);
					ball.setRadius((int) ballRadius);
					animStep = 0;
					ball.setAnimating(false);
				}

			} else {

				if (animStep < 3) {

					ball.setRadius(ball.getRadius()
							+ GameUtils.dpToPx(context,
									10.0f));
					ball.setAlpha(ball.getAlpha() - 63);
					animStep++;

				} else if (animStep < 5) {

					ball.setX(ball.getCellX());
					ball.setY(ball.getCellY());
					ball.setCounted(false);
					// The radius regrows by a third of ballRadius per step; with ballRadius 50 it
					// goes 16, then 32, before the final step restores 50.
					animOffset = (int) (animOffset + (ballRadius / 3.0f));
					ball.setRadius(animOffset);
					ball.setAlpha(ball.getAlpha() + 85);
					animStep++;

				} else {
					ball.setCounted(false);
					ball.setAlpha(255);
					ball.setRadius((int) ballRadius);
					animStep = 0;
					animOffset = 0;
					ball.setAnimating(false);
				}

			}

		}
	}

	// Picks the cell for the next ball among those allowed for the marker's cell.
	private int pickBallCell() {

		// The choices never include the marker's own cell or a cell next to it in its row or
		// column. A marker cell outside 1 to 9 leaves the list empty, and nextInt(0) then throws.
		Vector choices = new Vector();
		if (marker.getCell() == 1) {
			choices.add(3);
			choices.add(5);
			choices.add(6);
			choices.add(7);
			choices.add(8);
			choices.add(9);

		} else if (marker.getCell() == 2) {

			choices.add(4);
			choices.add(6);
			choices.add(7);
			choices.add(8);
			choices.add(9);
		} else if (marker.getCell() == 3) {

			choices.add(1);
			choices.add(4);
			choices.add(5);
			choices.add(7);
			choices.add(8);
			choices.add(9);
		} else if (marker.getCell() == 4) {

			choices.add(2);
			choices.add(3);
			choices.add(6);
			choices.add(8);
			choices.add(9);

		} else if (marker.getCell() == 5) {

			choices.add(1);
			choices.add(3);
			choices.add(7);
			choices.add(9);
		} else if (marker.getCell() == 6) {

			choices.add(1);
			choices.add(2);
			choices.add(4);
			choices.add(7);
			choices.add(8);
		} else if (marker.getCell() == 7) {

			choices.add(1);
			choices.add(2);
			choices.add(3);
			choices.add(5);
			choices.add(6);
			choices.add(9);
		} else if (marker.getCell() == 8) {

			choices.add(1);
			choices.add(2);
			choices.add(3);
			choices.add(4);
			choices.add(6);
		} else if (marker.getCell() == 9) {

			choices.add(1);
			choices.add(2);
			choices.add(3);
			choices.add(4);
			choices.add(5);
			choices.add(7);
		}

		return (Integer) choices.get(random.nextInt(choices.size()));
	}

	/**
	 * Each tick moves a sprite by its step: 11 left, 12 right, 13 up, 14 down. Crossing the
	 * threshold while active chains the next wave once, then the flags are cleared. Chaining needs
	 * currentLevel to equal level, so a level change pauses it until all waves drain.
	 */
	private void updateWaves() {

		for (int i = 0; i < waves.size(); i++) {

			Vector wave = (Vector) waves.get(i);

			for (int j = 0; j < wave.size(); j++) {
				Sprite item = (Sprite) wave.get(j);
				// Every sprite's angle drops by turnStep (15) on every tick, whatever its type.
				item.setAngle(item.getAngle() - turnStep);
				if (item.getType() == 11) {
					// A leftward sprite keeps moving until it is a full cell past the left edge;
					// after that, each tick checks whether its whole wave can be removed.
					if (item.getX() >= 0 - cellWidth) {

						// With maxX 1080 and nextWaveAt 0.35, the next wave starts once x drops
						// below 378.
						if (item.getX() < ((int) (maxX * item.getNextWaveAt()))
								&& item.isActive() == true) {
							if (currentLevel == level) {
								addWave(level);
							}
							// Deactivating the whole wave, not just this sprite, means one wave
							// triggers at most one successor even when several of its sprites
							// cross.
							deactivate(wave);
						}

						item.setX(item.getX() - item.getStep());
					} else {
						if (removeIfOut(wave)) {
							// removeIfOut took this wave out, so i steps back to reach the wave
							// that shifted into its place, and break leaves the inner loop over
							// the removed wave.
							i--;
							break;
						}
					}
				} else if (item.getType() == 12) {
					if (item.getX() <= maxX) {

						// x is the sprite's left edge, so a cell is subtracted; with maxX 1080,
						// nextWaveAt 0.65 and cell 200, the threshold is 702-200 = 502.
						if (item.getX() > ((int) (maxX * item.getNextWaveAt() - cellWidth))
								&& item.isActive() == true) {
							if (currentLevel == level) {
								addWave(level);
							}
							deactivate(wave);
						}

						item.setX(item.getX() + item.getStep());
					} else {
						if (removeIfOut(wave)) {
							i--;
							break;
						}
					}
				} else if (item.getType() == 13) {
					if (item.getY() >= 0 - cellWidth) {

						if (item.getY() < ((int) (maxY * item.getNextWaveAt()))
								&& item.isActive() == true) {
							if (currentLevel == level) {
								addWave(level);
							}
							deactivate(wave);
						}

						item.setY(item.getY() - item.getStep());
					} else {
						if (removeIfOut(wave)) {
							i--;
							break;
						}
					}
				} else if (item.getType() == 14) {
					if (item.getY() <= maxY) {

						if (item.getY() > ((int) (maxY * item.getNextWaveAt() - cellWidth))
								&& item.isActive() == true) {
							if (currentLevel == level) {
								addWave(level);
							}
							deactivate(wave);
						}

						item.setY(item.getY() + item.getStep());
					} else {
						if (removeIfOut(wave)) {
							i--;
							break;
						}
					}
				}

				// The sprite's centre is its top-left plus half a cell, tested against the marker
				// within half a cell less 2 dp. The event is posted on every tick the overlap
				// lasts.
				if (GameUtils.isWithinRadius(marker, (int) (item.getX() + (cellWidth / 2.0f)),
						(int) (item.getY() + (cellWidth / 2.0f)),
						(int) (cellWidth / 2.0f - GameUtils.dpToPx(context,
								2.0f)))) {
					postMoveEvent();
				}

			}

		}
	}

	private boolean removeIfOut(Vector wave) {

		// The wave is gone only when every sprite is out. Types 11 and 13 count as in while x and
		// y are both at least -cellWidth, and types 12 and 14 while x and y are at most maxX and
		// maxY. Sprites of other types never keep a wave alive.
		boolean allOut = true;

		for (int j = 0; j < wave.size(); j++) {
			Sprite item = (Sprite) wave.get(j);
			if (item.getType() == 11) {
				if (item.getX() >= 0 - cellWidth && item.getY() >= 0 - cellWidth) {
					allOut = false;
					break;
				}
			} else if (item.getType() == 12) {
				if (item.getX() <= maxX && item.getY() <= maxY) {
					allOut = false;
					break;
				}
			} else if (item.getType() == 13) {
				if (item.getX() >= 0 - cellWidth && item.getY() >= 0 - cellWidth) {
					allOut = false;
					break;
				}
			} else if (item.getType() == 14) {
				if (item.getX() <= maxX && item.getY() <= maxY) {
					allOut = false;
					break;
				}
			}

		}
		if (allOut) {
			waves.remove(wave);
			// When the last wave leaves, the current level is adopted and a fresh wave restarts
			// the chain; a ball disabled after a 10th hit comes back from offscreen.
			if (waves.size() == 0) {
				currentLevel = level;
				addWave(level);
				if (!ball.isEnabled()) {
					placeBallOffscreen();
				}
			}
			Log.d("Vector size at REMOVE .. .", waves.size() + "");
		}
		return allOut;
	}

	/**
	 * Moves the marker kind pixels per tick and snaps when a step or less remains, which ends
	 * the move. E.g. 310 away at step 51: six steps cover 306, then the last 4 are snapped.
	 */
	private void moveTarget() {

		if (moving == true) {
			if (direction == 11) {
				if (marker.getX() > targetX) {
					if (marker.getX() - targetX > marker.getStep()) {
						marker.setX(marker.getX() - marker.getStep());
					} else {
						marker.setX(targetX);
						moving = false;
					}
				}

			} else if (direction == 12) {
				if (marker.getX() < targetX) {
					if (targetX - marker.getX() > marker.getStep()) {
						marker.setX(marker.getX() + marker.getStep());
					} else {
						marker.setX(targetX);
						moving = false;
					}
				}

			} else if (direction == 13) {
				if (marker.getY() > targetY) {
					if (marker.getY() - targetY > marker.getStep()) {
						marker.setY(marker.getY() - marker.getStep());
					} else {
						marker.setY(targetY);
						moving = false;
					}
				}

			} else if (direction == 14) {
				if (marker.getY() < targetY) {
					if (targetY - marker.getY() > marker.getStep()) {
						marker.setY(marker.getY() + marker.getStep());
					} else {
						marker.setY(targetY);
						moving = false;
					}
				}
			}

			// The hit test runs on every tick of a slide, so the marker collects the ball while
			// passing over it; the counted flag stops one pass from counting twice.
			if (GameUtils.isWithinRadius(marker, ball.getCellX(), ball.getCellY(),
					(int) (ballRadius)) && ball.isEnabled()) {
				// On every 10th hit the ball stays counted, plays the collect animation and is
				// disabled. Other hits move it to a new cell at once.
				if (ball.isCounted() == false) {
					hits++;
					ball.setCounted(true);
					ball.setNewHit(true);
					if (hits % 10 != 0) {
						resetBallToTarget();
					} else {
						animStep = 0;
						ball.setCollecting(true);
						ball.setAnimating(true);
					}
				}
			}

		}
	}

	/**
	 * Accepts events only while the model is active and the marker idle. A move that would leave
	 * the grid is refused; for example, left is refused from cells 1, 4 and 7. Any type other than
	 * 11 to 14, including the type-0 collision event, passes. When active and idle, direction is
	 * set even if the event is refused.
	 */
	@Override
	protected boolean canMove(GameEvent event) {
		boolean b = false;

		if (active && !moving) {
			MoveEvent moveEvent = (MoveEvent) event;
			direction = moveEvent.getType();

			if (direction == 11
					&& (marker.getCell() != 1
							&& marker.getCell() != 4 && marker
							.getCell() != 7)) {
				b = true;
			} else if (direction == 12
					&& (marker.getCell() != 3
							&& marker.getCell() != 6 && marker
							.getCell() != 9)) {
				b = true;
			} else if (direction == 13
					&& (marker.getCell() != 1
							&& marker.getCell() != 2 && marker
							.getCell() != 3)) {
				b = true;
			} else if (direction == 14
					&& (marker.getCell() != 7
							&& marker.getCell() != 8 && marker
							.getCell() != 9)) {
				b = true;
			} else if (direction != 11 && direction != 12
					&& direction != 13 && direction != 14) {
				b = true;
			}
		}

		return b;
	}

	@Override
	protected boolean onCheckFlag(GameEvent event) {
		MoveEvent moveEvent = (MoveEvent) event;
		gameOver = moveEvent.isFlag();

		return gameOver;
	}

	/**
	 * The target is one cell plus the gap away. The cell number changes at once, by 1 for left or
	 * right and by 3 for up or down, since cells are numbered row by row; moveTarget then slides
	 * the marker there.
	 */
	@Override
	protected void onMoveEvent(GameEvent event) {

		MoveEvent moveEvent = (MoveEvent) event;
		direction = moveEvent.getType();
		if (direction == 11) {
			targetX = marker.getX() - cellWidth - gap;
			marker.setCell(marker.getCell() - 1);
		} else if (direction == 12) {
			targetX = marker.getX() + cellWidth + gap;
			marker.setCell(marker.getCell() + 1);

		} else if (direction == 13) {
			targetY = marker.getY() - cellWidth - gap;
			marker.setCell(marker.getCell() - 3);

		} else if (direction == 14) {
			targetY = marker.getY() + cellWidth + gap;
			marker.setCell(marker.getCell() + 3);
		}

		moving = true;

	}

	@Override
	protected boolean onIgnore(GameEvent event) {
		return false;
	}

	@Override
	public Actor getActor() {
		return null;
	}

	/**
	 * level comes from the hits counted before this tick, since moveTarget may add one after it.
	 * The marker and the ball animate even while inactive; only the waves wait for active.
	 * Listeners are notified last, so they see the finished tick.
	 */
	@Override
	protected void update() {

		level = GameUtils.levelForScore(hits);

		moveTarget();
		animateBall();

		if (active) {
			updateWaves();
		}

		notifyListeners();

	}

	public int getHits() {
		return hits;
	}

	public StatusValues getMarker() {
		return marker;
	}

	/**
	 * Returns the live vector, so readers see each later tick's changes.
	 */
	public Vector getWaves() {
		return waves;
	}

	public GameState getBall() {
		return ball;
	}

	public int getLevel() {
		return level;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public void setActive(boolean flag) {
		this.active = flag;
	}

	/**
	 * The event keeps type 0, so canMove lets it through, and onCheckFlag sets gameOver from its
	 * flag.
	 */
	private void postMoveEvent() {

		MoveEvent moveEvent = new MoveEvent();
		moveEvent.setFlag(true);
		GameManager.getInstance().post(moveEvent);

	}

}
