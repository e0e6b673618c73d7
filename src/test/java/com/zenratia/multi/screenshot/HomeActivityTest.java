/*
 * Starts the app through its launcher entry and checks that HomeActivity stores itself in its
 * static homeactivity field and that each of its three buttons starts the matching screen.
 * Robolectric records started intents instead of running them, so each click is checked through
 * the class name of the next started activity.
 */
package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsHomeAndItsButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = Screens.launch();
        assertEquals(home, HomeActivity.homeactivity);

        home.findViewById(R.id.screenshots).performClick();
        assertEquals(CaptureImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The flag is cleared first so the assertion after the click shows that the your_work
        // button set it, not an earlier test.
        AppHelper.is_come_from_folder = false;
        home.findViewById(R.id.your_work).performClick();
        assertEquals(FolderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppHelper.is_come_from_folder);

        home.findViewById(R.id.help).performClick();
        assertEquals(Activity_Help.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
