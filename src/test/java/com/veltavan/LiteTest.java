/*
 * Checks the lite build's upsell paths under Robolectric with native graphics: the main-menu
 * banner and a locked second level pack both lead to the full-version offer, the offer screen
 * rotates its messages and then hands off to the market, and the play screen carries an ad banner
 * that leaves its layout when the activity is destroyed. Each test starts from the launch path in
 * startLite, which then switches the shared lite and ad flags on.
 */
package com.veltavan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiteTest {
	private Intent menuIntent;
	
	@Before
	public void startLite() throws Exception {
		menuIntent = Game.start();
		// These statics are set only after Game.start() returns, so the screens opened later in
		// each test are the ones checked under lite mode.
		Global.isLiteVersion = true;
		Global.showAds = true;
	}
	
	@Test
	public void bannerAndPackTwoOfferTheFullVersion() throws Exception {
		MainMenuActivity menu = Game.open(MainMenuActivity.class, menuIntent);
		View banner = menu.findViewById(R.id.mainmenu_fullversionbanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent offer = Game.next(menu);
		assertEquals(BuyFullVersionActivity.class.getName(), offer.getComponent().getClassName());
		// From the banner the offer skips its first message, while from the locked pack below it
		// does not, so the two paths differ in this extra.
		assertTrue(offer.getBooleanExtra("skipFirstMsg", false));
		
		// saveScore takes level, moves, time and score, so levels 1 to 10 each get 10 moves, time
		// 20 and score 300. The scores are then reloaded into GlobalResources before the pack
		// screen opens.
		Settings settings = new Settings(Global.baseContext);
		for (int level = 1; level <= 10; level++)
			settings.saveScore(level, 10, 20, 300);
		GlobalResources.LoadScores(menu);
		LevelPackSelectActivity packs = Game.open(LevelPackSelectActivity.class, null);
		Gallery g = packs.findViewById(R.id.levelpackselect_gallery);
		// Gallery positions count from 0, so position 1 is the second pack, which the test expects
		// to open the offer instead of its levels.
		g.performItemClick(new View(packs), 1, 1);
		Game.click(new View(packs));
		offer = Game.next(packs);
		assertEquals(BuyFullVersionActivity.class.getName(), offer.getComponent().getClassName());
		assertFalse(offer.getBooleanExtra("skipFirstMsg", true));
	}
	
	@Test
	public void offerCyclesItsMessagesAndNextOpensTheMarket() {
		BuyFullVersionActivity buy = Game.open(BuyFullVersionActivity.class, new Intent().putExtra("skipFirstMsg", false));
		TextView text = buy.findViewById(R.id.buyfullvers_text);
		assertEquals(buy.getString(R.string.buyfullversion_msg_1), text.getText().toString());
		// Idling the main looper for 3 seconds runs the posted message change, after which the
		// second message must be showing.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(buy.getString(R.string.buyfullversion_msg_2), text.getText().toString());
		
		// Next must start an ACTION_VIEW intent on the market details URI of the full package and
		// finish the offer screen.
		Game.click(buy.findViewById(R.id.buyfullvers_buttonNext));
		Intent market = Game.next(buy);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.veltavan.full", market.getDataString());
		assertTrue(buy.isFinishing());
	}
	
	@Test
	public void playScreenHoldsAnAdBannerUntilItCloses() {
		// Level 1 data is loaded before the controller builds the play screen, which gets level 1
		// of pack 1, whose last level is 10.
		Global.LoadLevelDataAsync(1, Global.baseContext);
		ActivityController<GamePlayActivity> game = Game.controller(GamePlayActivity.class,
				new Intent().putExtra("level", 1).putExtra("lastlevelOnPack", 10).putExtra("levelpack", 1));
		ViewGroup frame = game.get().findViewById(R.id.gamePlayFrameLayout);
		AdView ad = null;
		// The banner is found by type among the frame's direct children, and if more than one
		// matched, the last would be kept.
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i) instanceof AdView)
				ad = (AdView)frame.getChildAt(i);
		assertNotNull(ad);
		assertEquals(Global.AdMobID, ad.publisherId);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// After the activity is torn down the banner must have no parent, which means teardown
		// removed it from the frame.
		game.pause().stop().destroy();
		assertNull(ad.getParent());
	}
}
