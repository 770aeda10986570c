/*
 * Checks the pack gallery of LevelPackSelectActivity: which bubbles show locks, scores and
 * completion, what a tap on each kind of bubble does, and when the rate dialog appears. Each test
 * first runs the game from its splash screen. scoreLevels stores scores through Settings and
 * restarts the game so the pack screen sees them.
 */
package com.veltavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelPackSelectTest {
	private Settings settings;
	
	@Before
	public void start() throws Exception {
		Game.start();
		settings = new Settings(Global.baseContext);
	}
	
	private LevelPackSelectActivity open() {
		return Game.open(LevelPackSelectActivity.class, null);
	}
	
	private View bubble(LevelPackSelectActivity a, int position) {
		Gallery g = a.findViewById(R.id.levelpackselect_gallery);
		// Builds the bubble afresh from the adapter, so it reflects the data at the time of the
		// call rather than a view on screen.
		return g.getAdapter().getView(position, null, g);
	}
	
	private void tapPack(LevelPackSelectActivity a, int position) {
		Gallery g = a.findViewById(R.id.levelpackselect_gallery);
		g.performItemClick(bubble(a, position), position, position);
		// Idles the main looper for a second, so the tap's click animation can finish and its
		// action can run.
		Game.click(new View(a));
	}
	
	/** Scores the first n levels, as finishing them would, and starts the game again. */
	private void scoreLevels(int n, int score) throws Exception {
		for (int level = 1; level <= n; level++)
			settings.saveScore(level, 10, 20, score);
		Game.start();
	}
	
	@Test
	public void newInstallOpensPackOneAndLocksPackTwo() {
		LevelPackSelectActivity a = open();
		View pack1 = bubble(a, 0), pack2 = bubble(a, 1);
		assertEquals(View.GONE, pack1.findViewById(R.id.levelpackselect_lock).getVisibility());
		// With no scores, a pack shows its level count of 10 in place of a percentage.
		assertEquals("10 关卡", ((TextView)pack1.findViewById(R.id.levelpackselect_completed)).getText().toString());
		assertEquals(View.VISIBLE, pack2.findViewById(R.id.levelpackselect_lock).getVisibility());
		
		tapPack(a, 0);
		assertEquals(LevelSelectActivity.class.getName(), Game.next(a).getComponent().getClassName());
	}
	
	@Test
	public void lockedPackOnlyBuzzes() {
		LevelPackSelectActivity a = open();
		tapPack(a, 1);
		assertNull(Game.next(a));
		// A locked pack opens nothing and shows no dialog; only the buzzer sound plays.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Game.played(R.raw.buzzer));
	}
	
	@Test
	public void lastBubbleShowsComingSoon() {
		LevelPackSelectActivity a = open();
		// Position 2, past the two real packs, is the coming-soon bubble.
		tapPack(a, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("即将推出", shadowOf(dialog).getTitle().toString());
		assertNull(Game.next(a));
		
		// Back closes the dialog, and the gallery takes taps again.
		dialog.cancel();
		Game.idle();
		tapPack(a, 0);
		assertEquals(LevelSelectActivity.class.getName(), Game.next(a).getComponent().getClassName());
	}
	
	@Test
	public void finishedPackOneUnlocksPackTwoAndTheTotalFollows() throws Exception {
		scoreLevels(10, 300);
		LevelPackSelectActivity a = open();
		// Ten levels at 300 each give 3000, both as the total and as pack one's score.
		assertEquals("总得分: 3000", ((TextView)a.findViewById(R.id.levelpack_totalscore)).getText().toString());
		View pack1 = bubble(a, 0);
		assertEquals("得分: 3000", ((TextView)pack1.findViewById(R.id.levelpackselect_score)).getText().toString());
		assertEquals("100%", ((TextView)pack1.findViewById(R.id.levelpackselect_completed)).getText().toString());
		assertEquals(View.GONE, bubble(a, 1).findViewById(R.id.levelpackselect_lock).getVisibility());
		
		tapPack(a, 1);
		// The extra carries the pack number counted from 1, so position 1 sends 2.
		assertEquals(2, Game.next(a).getIntExtra("levelpack", 0));
	}
	
	@Test
	public void rateDialogShowsOnceLevelNineHasAScore() throws Exception {
		scoreLevels(8, 300);
		open();
		// Eight scored levels are not enough for the dialog to appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		
		scoreLevels(9, 300);
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Game.idle();
		// Clears the recorded dialog, so the next check sees only a newly shown one.
		ShadowAlertDialog.reset();
		
		open();
		// After the neutral button, reopening without restarting the game shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
