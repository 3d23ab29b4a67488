/*
 * Opens MainActivity with a stored language and checks what it loads from MediaApiServer. Language
 * "1" gives English category titles and "0" gives Farsi ones. On a fresh session the user id and
 * ad settings are fetched and stored. The test also checks which intents the category rows and the
 * search, favourites and support buttons start.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    /**
     * Storing the language first keeps MainActivity from redirecting to the chooser. start then
     * waits for all its requests.
     */
    private MainActivity open(String lang) throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setLang(lang);
        return start(MainActivity.class, new Intent());
    }

    @Test
    public void listsCategoriesInTheStoredLanguageAndOpensOne() throws Exception {
        MainActivity main = open("1");
        ListView lv = main.findViewById(R.id.lv);
        assertEquals(Arrays.asList("News", "Sports", "Kids"), titles(lv));

        // Row 1 is Sports, so its click must start ActivityDetail with id "2" and title "Sports".
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.llCat).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("Sports", detail.getStringExtra("title"));
    }

    @Test
    public void farsiTitlesUserKeyAndAdSettingsAreFetched() throws Exception {
        MainActivity main = open("0");
        ListView lv = main.findViewById(R.id.lv);
        assertEquals(Arrays.asList("اخبار", "ورزش", "کودک"), titles(lv));
        SessionManager session = new SessionManager(main);
        assertEquals("user1", session.getId());
        // The ad setting is read back by parsing the stored JSON text and taking element 1.
        assertEquals("1", new JSONArray(session.getAds_status()).getString(1));
    }

    @Test
    public void buttonsOpenSearchFavouritesAndSupport() throws Exception {
        MainActivity main = open("1");
        int[] buttons = {R.id.btnSearch, R.id.btnFav, R.id.btnSupport};
        Class<?>[] screens = {SearchActivity.class, ActivityFav.class, ActivitySupport.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Unlike the language button, these three buttons leave the main screen open.
        assertFalse(main.isFinishing());
    }
}
