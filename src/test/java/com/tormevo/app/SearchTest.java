package com.tormevo.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTest {

    private static List<String> titles(ListView lv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            titles.add(((Model) lv.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void oneTypedCharacterWaitsForTheSearchKey() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        EditText query = search.findViewById(R.id.tvTitle);
        ListView lv = search.findViewById(R.id.lv);
        query.setText("5");
        settle();
        assertEquals(0, lv.getAdapter().getCount());

        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Arrays.asList("Channel 5"), titles(lv));
    }

    @Test
    public void typingTwoCharactersSearchesAndANewSearchReplacesTheResults() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        EditText query = search.findViewById(R.id.tvTitle);
        ListView lv = search.findViewById(R.id.lv);
        query.setText("sp");
        settle();
        assertEquals(Arrays.asList("Sport 1", "Sport 2"), titles(lv));

        query.setText("NEWS");
        settle();
        assertEquals(Arrays.asList("News 24", "World News"), titles(lv));
    }
}
