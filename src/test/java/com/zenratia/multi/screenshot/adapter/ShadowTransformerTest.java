/*
 * Checks how ShadowTransformer reacts to pager scrolls over a CardPagerAdapter with three cards,
 * of which only two are built. While scrolling from card 0 toward card 1, both cards are raised
 * and enlarged, the outgoing one more. Once the pager rests on card 1, the first card goes back to
 * its base elevation and scale, and the second gets the full raise.
 */
package com.zenratia.multi.screenshot.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.widget.FrameLayout;

import com.zenratia.multi.screenshot.R;
import com.zenratia.multi.screenshot.classes.CardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowTransformerTest {

    @Test
    public void scrollRaisesTheIncomingCardAndResetsTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        CardPagerAdapter adapter = new CardPagerAdapter();
        for (int i = 0; i < 3; i++) {
            adapter.addCardItem(new CardItem(R.drawable.load_1, R.drawable.s1));
        }
        ShadowTransformer transformer = new ShadowTransformer(new ViewPager(context), adapter);
        FrameLayout pages = new FrameLayout(context);
        // Instantiating into a plain FrameLayout builds card views without a working pager; the
        // test leaves card 2 unbuilt, and the transformer must skip it.
        adapter.instantiateItem(pages, 0);
        adapter.instantiateItem(pages, 1);
        // Card 2 is not built: the transformer skips it.
        CardView first = adapter.getCardViewAt(0);
        CardView second = adapter.getCardViewAt(1);
        float base = adapter.getBaseElevation();
        assertTrue(base > 0);

        // A quarter of the way from card 0 to card 1, the outgoing card is expected at 2.5 times
        // the base elevation and the incoming card at 1.5 times, both scaled above 1.
        transformer.onPageScrolled(0, 0.25f, 0);
        assertEquals(base * 2.5f, first.getCardElevation(), 0.01f);
        assertEquals(base * 1.5f, second.getCardElevation(), 0.01f);
        assertTrue(first.getScaleX() > second.getScaleX() && second.getScaleX() > 1);

        // Resting on position 1 with offset 0, card 0 returns to base elevation and scale 1, and
        // card 1 reaches base × MAX_ELEVATION_FACTOR.
        transformer.onPageScrolled(1, 0, 0);
        assertEquals(base, first.getCardElevation(), 0.01f);
        assertEquals(1, first.getScaleX(), 0.001f);
        assertEquals(base * CardAdapter.MAX_ELEVATION_FACTOR, second.getCardElevation(), 0.01f);
    }
}
