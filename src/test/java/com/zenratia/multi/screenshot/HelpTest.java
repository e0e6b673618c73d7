/*
 * Checks the help screen opened from the home screen's help button. Its card pager must hold 15
 * pages, each visited page must show its picture and step image on a card raised above its
 * neighbours, and both the up arrow and the back key must finish the screen. Each test starts
 * through openHelp, which clicks the button, builds the started activity and drains the main
 * looper.
 */
package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.zenratia.multi.screenshot.adapter.CardPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private static Activity_Help openHelp() {
        HomeActivity home = Screens.launch();
        home.findViewById(R.id.help).performClick();
        Activity_Help help = Screens.next(home, Activity_Help.class);
        // Idling runs pending main-thread work, such as the pager's first layout, so the cards
        // exist before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return help;
    }

    private static void assertShows(int drawable, Drawable shown) {
        // Only the top-left pixel is compared, and the expected value comes from decoding the
        // drawable resource itself, so the check ties the shown bitmap to the resource without
        // naming any colour; the cast throws if the view holds another kind of drawable.
        int expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
        assertEquals(expected, ((BitmapDrawable) shown).getBitmap().getPixel(0, 0));
    }

    @Test
    public void eachPageShowsItsPictureAndStepOnTheRaisedCard() {
        Activity_Help help = openHelp();
        ViewPager pager = help.findViewById(R.id.viewPager);
        CardPagerAdapter cards = (CardPagerAdapter) pager.getAdapter();
        assertEquals(15, cards.getCount());
        // Each row is page index, expected picture and expected step image; page 0 has no left
        // neighbour and page 6 has neighbours on both sides.
        int[][] pages = {{0, R.drawable.load_1, R.drawable.s1}, {6, R.drawable.load_7, R.drawable.s7}};
        for (int[] page : pages) {
            // Passing false turns off smooth scrolling, so the page change is immediate and the
            // idle below settles it.
            pager.setCurrentItem(page[0], false);
            shadowOf(Looper.getMainLooper()).idle();
            CardView card = cards.getCardViewAt(page[0]);
            assertShows(page[1], card.findViewById(R.id.img_help).getBackground());
            assertShows(page[2], ((ImageView) card.findViewById(R.id.tag)).getDrawable());
            assertTrue(card.getCardElevation() > cards.getCardViewAt(page[0] + 1).getCardElevation());
            // Page 0 has no previous card, so only later pages compare against the one before.
            if (page[0] > 0) {
                assertTrue(card.getCardElevation() > cards.getCardViewAt(page[0] - 1).getCardElevation());
            }
        }
    }

    @Test
    public void upAndBackLeaveTheScreen() {
        Activity_Help help = openHelp();
        MenuItem up = new RoboMenuItem(android.R.id.home);
        // android.R.id.home is the id the action bar's up arrow sends.
        help.onOptionsItemSelected(up);
        assertTrue(help.isFinishing());

        // A fresh screen is opened for the back key because the first one is already finishing.
        help = openHelp();
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }
}
