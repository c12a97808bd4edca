/*
 * Robolectric tests of the charging-station map page, opened inside a BaseReplaceFragmentActivity
 * through TestSupport. The first test checks the default district's label and its three markers.
 * It also checks the info window that a marker tap opens and that the close view removes. The
 * second test picks a district through the picker and checks the new markers, the label and the
 * saved preference. It then reopens the page to show that the choice is kept, and that picking 延庆区
 * ends in the asserted toast.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.cd.cddr.fragment.ToolBaiDuChargeMapFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.xiaojingling.health.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeMapTest {

    /**
     * Runs everything posted to the main looper so far. Each step that opens, changes or confirms
     * UI is followed by this call, so the next lookup sees its result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup markers(Activity a) {
        // Markers are the children of the MapView's first child, so the child count is the number
        // of stations shown.
        return (ViewGroup) ((MapView) a.findViewById(R.id.mapView)).getChildAt(0);
    }

    private static void pickDistrict(Activity a, String district) {
        ((View) a.findViewById(R.id.textView).getParent()).performClick();
        idle();
        View content = a.findViewById(android.R.id.content);
        // The picker's views sit under the activity's content view and are found there by tag.
        Spinner districts = content.findViewWithTag("district");
        for (int i = 0; i < districts.getCount(); i++) {
            // There is no break, so a district listed twice selects its last match, and a district
            // that is absent leaves the selection as it was.
            if (districts.getItemAtPosition(i).equals(district)) districts.setSelection(i);
        }
        idle();
        content.findViewWithTag("confirm").performClick();
        idle();
    }

    @Test
    public void theMapShowsTheDistrictsStationsAndTheirInfoWindows() {
        try (ActivityController<BaseReplaceFragmentActivity> c = TestSupport.openPage(new ToolBaiDuChargeMapFragment())) {
            Activity a = c.get();
            idle();
            assertEquals("北京市朝阳区", ((TextView) a.findViewById(R.id.textView)).getText().toString());
            assertEquals(3, markers(a).getChildCount());

            // Child 1 is the second marker, whose station's details are asserted below.
            markers(a).getChildAt(1).performClick();
            MapView map = a.findViewById(R.id.mapView);
            assertEquals("望京SOHO充电站", ((TextView) map.findViewById(R.id.nameView)).getText().toString());
            assertEquals("充电站;慢充", ((TextView) map.findViewById(R.id.tagView)).getText().toString());
            assertEquals("07:00-23:00", ((TextView) map.findViewById(R.id.shopHoursView)).getText().toString());
            assertEquals("朝阳区望京街10号", ((TextView) map.findViewById(R.id.addressView)).getText().toString());
            assertEquals("010-64701234", ((TextView) map.findViewById(R.id.phoneView)).getText().toString());
            map.findViewById(R.id.closeView).performClick();
            // Closing removes the info window, so its name view can no longer be found in the map.
            assertNull(map.findViewById(R.id.nameView));
        }
    }

    @Test
    public void pickingADistrictSearchesItAndKeepsTheChoice() {
        try (ActivityController<BaseReplaceFragmentActivity> c = TestSupport.openPage(new ToolBaiDuChargeMapFragment())) {
            Activity a = c.get();
            idle();
            pickDistrict(a, "海淀区");
            assertEquals(2, markers(a).getChildCount());
            assertEquals("北京市北京市海淀区", ((TextView) a.findViewById(R.id.textView)).getText().toString());
            Context app = RuntimeEnvironment.getApplication();
            // The empty default makes the check fail if no district was saved under
            // SELECT_CITY_NAME.
            assertEquals("海淀区", app.getSharedPreferences("app_prefs", 0).getString("SELECT_CITY_NAME", ""));
        }
        // A second page opened in the same test reads the same preferences, so it starts on the
        // saved district without a new pick.
        try (ActivityController<BaseReplaceFragmentActivity> c = TestSupport.openPage(new ToolBaiDuChargeMapFragment())) {
            Activity a = c.get();
            idle();
            assertEquals("the next visit searches the saved district", 2, markers(a).getChildCount());
            pickDistrict(a, "延庆区");
            assertEquals("该位置没有发现充电站", ShadowToast.getTextOfLatestToast());
        }
    }
}
