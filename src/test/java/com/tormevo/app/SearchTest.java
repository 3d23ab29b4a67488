/*
 * Types into SearchActivity's query field and checks the rows MediaApiServer returns. A single
 * character searches only on the search key. Two or more characters search as typed, and matching
 * ignores case. A newer query's rows always replace the older ones, even when it is typed before
 * the earlier results arrive.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class SearchTest extends AppTest {
    private EditText query;
    private ListView lv;

    @Before
    public void openSearch() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        query = search.findViewById(R.id.tvTitle);
        lv = search.findViewById(R.id.lv);
    }

    @Test
    public void oneTypedCharacterWaitsForTheSearchKey() throws Exception {
        query.setText("5");
        settle();
        // One typed character alone sends no search, so the list stays empty.
        assertEquals(0, lv.getAdapter().getCount());

        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Arrays.asList("Channel 5"), titles(lv));
    }

    @Test
    public void typingTwoCharactersSearchesAndANewSearchReplacesTheResults() throws Exception {
        query.setText("sp");
        settle();
        assertEquals(Arrays.asList("Sport 1", "Sport 2"), titles(lv));

        query.setText("NEWS");
        settle();
        assertEquals(Arrays.asList("News 24", "World News"), titles(lv));
    }

    @Test
    public void typingOnBeforeResultsComeShowsOnlyTheLastQuerysRows() throws Exception {
        query.setText("sp");
        // The second query is typed before the first one's results arrive. Only its rows may
        // remain after both finish.
        query.setText("NEWS");
        settle();
        assertEquals(Arrays.asList("News 24", "World News"), titles(lv));
    }
}
