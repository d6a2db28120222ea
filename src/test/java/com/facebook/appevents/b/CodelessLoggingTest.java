/*
 * Checks the codeless listeners that a_2.a builds from an event mapping, a root view and a clicked
 * view, for a Button and for a ListView's items. Each built listener wraps the view's earlier
 * listener. A click must run that earlier listener first, recorded in earlier, and then log the
 * mapped event with its parameters and the flag _is_fb_codeless=1. The event is written through g
 * off the test thread, so each test polls the Robolectric log for it. A listener built without a
 * mapping, a root or a view must report false from a().
 */
package com.facebook.appevents.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.appevents.g;
import com.facebook.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CodelessLoggingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinearLayout root = new LinearLayout(app);
    private final List<String> earlier = new ArrayList<>();

    @Before
    public void startSdk() {
        j.setApplicationContext(app);
    }

    @Test
    public void aClickRunsTheEarlierListenerThenLogsTheMappedEvent() throws Exception {
        Button button = new Button(app);
        button.setText("$1,234.50");
        root.addView(button);
        button.setOnClickListener(v -> earlier.add("click"));
        Map<String, String> params = new LinkedHashMap<>();
        // A null value takes the button's text, "$1,234.50", which the event is expected to carry
        // as the number 1234.5.
        params.put("_valueToSum", null);
        params.put("screen", "checkout");
        // This is fully qualified because this package's own a_2, which builds the listeners, has
        // the same simple name.
        com.facebook.appevents.b.a.a_2 mapping = new com.facebook.appevents.b.a.a_2("Purchase", params);

        a_2.a_3 listener = a_2.a(mapping, root, button);
        // a() is true here, where both mapping and root are given; the last two asserts expect
        // false without either.
        assertTrue(listener.a());
        button.setOnClickListener(listener);
        button.performClick();

        assertEquals(Arrays.asList("click"), earlier);
        String event = awaitEvent();
        assertTrue(event, event.contains("|Purchase"));
        assertTrue(event, event.contains("|_valueToSum=1234.5"));
        assertTrue(event, event.contains("|screen=checkout"));
        assertTrue(event, event.contains("|_is_fb_codeless=1"));
        assertFalse(a_2.a(mapping, null, button).a());
        assertFalse(a_2.a(null, root, button).a());
    }

    @Test
    public void anItemClickRunsTheEarlierItemListenerThenLogsTheMappedEvent() throws Exception {
        ListView list = new ListView(app);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        root.addView(list);
        list.setOnItemClickListener((parent, view, position, id) -> earlier.add("item " + position));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("list", "products");
        com.facebook.appevents.b.a.a_2 mapping = new com.facebook.appevents.b.a.a_2("ViewItem", params);

        a_2.b_2 listener = a_2.a(mapping, root, list);
        assertTrue(listener.a());
        list.setOnItemClickListener(listener);
        // Clicks position 1, the second of the adapter's two items, so the earlier listener
        // records "item 1".
        list.performItemClick(null, 1, 1);

        assertEquals(Arrays.asList("item 1"), earlier);
        String event = awaitEvent();
        assertTrue(event, event.contains("|ViewItem"));
        assertTrue(event, event.contains("|list=products"));
        assertTrue(event, event.contains("|_is_fb_codeless=1"));
        assertFalse(a_2.a(mapping, root, (ListView) null).a());
    }

    /** The app event that the SDK's executor logs, waited for up to ten seconds. */
    private static String awaitEvent() throws InterruptedException {
        // 1000 polls 10 ms apart give the ten seconds; the first line logged under g.TAG is taken
        // as the test's event.
        for (int i = 0; i < 1000; i++) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(g.TAG);
            if (!logs.isEmpty()) {
                return logs.get(0).msg;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no app event was logged");
    }
}
