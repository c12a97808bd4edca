/*
 * Robolectric tests of the day-word page. For a given date, a StubServer is started and the page
 * is opened. The page's solar date, lunar date, lunar year, vertical lunar day and quote are then
 * compared with expected values. Another test points the app at an address that cannot answer and
 * checks that the page stays empty.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cd.cddr.fragment.ToolDayWordFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.xiaojingling.health.TestSupport;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DayWordTest {

    private static String text(ActivityController<?> c, int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    private static String quoteOf(LocalDate day) {
        // Reads quotes.json from the classpath beside StubServer and picks a quote by the epoch
        // day modulo the count. For example, 2024-03-05 is epoch day 19787, so with ten quotes it
        // would pick index 7.
        JsonArray quotes = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("quotes.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        return quotes.get((int) (day.toEpochDay() % quotes.size())).getAsString();
    }

    private void checkDay(LocalDate day, String solar, String lunar, String lunarYear) throws Exception {
        // Started for each date so the server answers for that day; the finally block stops it
        // even when an assert fails.
        StubServer server = TestSupport.startServer(day);
        try (ActivityController<BaseReplaceFragmentActivity> c = TestSupport.openPage(new ToolDayWordFragment())) {
            // The lunar field is filled only once the response has arrived, so waiting on it keeps
            // the asserts from racing the request.
            TestSupport.idleUntil(() -> text(c, R.id.textViewThree).length() > 0);
            assertEquals(solar, text(c, R.id.textViewOne));
            assertEquals(lunar, text(c, R.id.textViewThree));
            assertEquals(lunarYear, text(c, R.id.textViewTwo));
            // split("") yields one string per character, so "正月廿五" must show as its four
            // characters on four lines.
            assertEquals(String.join("\n", lunar.split("")), text(c, R.id.vTvLunarDay));
            // The quote is expected as the second child of shapeFrameLayout.
            TextView quote = (TextView) ((android.view.ViewGroup) c.get().findViewById(R.id.shapeFrameLayout)).getChildAt(1);
            assertEquals(quoteOf(day), quote.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void thePageShowsTheDaysQuoteAndCalendar() throws Exception {
        // The two dates have different lunar years, so both lunar-year labels are checked.
        checkDay(LocalDate.of(2024, 3, 5), "05\n/03.2024", "正月廿五", "甲辰年属龙");
        checkDay(LocalDate.of(2023, 1, 21), "21\n/01.2023", "腊月三十", "壬寅年属虎");
    }

    @Test
    public void aServerFailureLeavesThePageEmpty() throws Exception {
        // Sends the page's request to an address where it is expected to fail.
        TestSupport.pointAppAt("http://127.0.0.1:1/");
        try (ActivityController<BaseReplaceFragmentActivity> c = TestSupport.openPage(new ToolDayWordFragment())) {
            // Gives the background request time to fail, then idles the main looper so its failure
            // callback runs before the checks.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(c, R.id.textViewThree));
            assertEquals("", text(c, R.id.textViewOne));
        }
    }
}
