/*
 * Maps each layout that has a binding class to that class, and maps a root view's tag back to its
 * layout. TAGS and LAYOUTS are parallel arrays, so entry i of each describes the same layout, and
 * INDEX, filled once when the class loads, turns a layout id into that position. getDataBinder
 * looks up the position, checks the root's tag against TAGS, and builds the binding through a
 * switch keyed by the same position. getLayoutId goes the other way, from tag to layout id. Adding
 * a layout means appending to both arrays and adding a switch case at the same index.
 */
package com.cd.cddr;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cd.cddr.databinding.ChargeMapViewBindingImpl;
import com.cd.cddr.databinding.ComponentBarViewBindingImpl;
import com.cd.cddr.databinding.ToolDayWordFragmentBindingImpl;
import com.cd.cddr.databinding.ToolFragmentBaiduChargeMapBindingImpl;
import com.cd.cddr.databinding.ToolFragmentMusicListBindingImpl;
import com.cd.cddr.databinding.ToolFragmentMusicPlayBindingImpl;
import com.example.library_mvvm.databinding.TitleBarTransparentWhiteBindingImpl;
import com.example.library_mvvm.databinding.TitleBarWhiteBindingImpl;
import com.garrilix.common.databinding.LayoutToastCenterBindingImpl;
import com.garrilix.walk.databinding.ActivityLoginBindingImpl;
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBindingImpl;
import com.garrilix.walk.databinding.DialogNewerSignInBindingImpl;
import com.garrilix.walk.databinding.DialogTargetWithdrawBindingImpl;
import com.garrilix.walk.databinding.DialogWithdrawFailBindingImpl;

/** The app's layouts with bindings: layout id to binding, checked by the root's tag (generated in a Gradle build). */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The tag each layout's root view carries. Its position must match LAYOUTS and the case
     * numbers in getDataBinder.
     */
    private static final String[] TAGS = {
            "layout/tool_day_word_fragment_0",
            "layout/title_bar_white_0",
            "layout/tool_fragment_baidu_charge_map_0",
            "layout/charge_map_view_0",
            "layout/tool_fragment_music_list_0",
            "layout/component_bar_view_0",
            "layout/tool_fragment_music_play_0",
            "layout/title_bar_transparent_white_0",
            "layout/activity_login_0",
            "layout/layout_toast_center_0",
            "layout/dialog_newer_sign_in_0",
            "layout/dialog_withdraw_fail_0",
            "layout/dialog_home_rta_withdraw_0",
            "layout/dialog_target_withdraw_0",
    };
    /**
     * Layout ids in exactly the same order as TAGS.
     */
    private static final int[] LAYOUTS = {
            R.layout.tool_day_word_fragment,
            R.layout.title_bar_white,
            R.layout.tool_fragment_baidu_charge_map,
            R.layout.charge_map_view,
            R.layout.tool_fragment_music_list,
            R.layout.component_bar_view,
            R.layout.tool_fragment_music_play,
            R.layout.title_bar_transparent_white,
            R.layout.activity_login,
            R.layout.layout_toast_center,
            R.layout.dialog_newer_sign_in,
            R.layout.dialog_withdraw_fail,
            R.layout.dialog_home_rta_withdraw,
            R.layout.dialog_target_withdraw,
    };

    /**
     * Maps a layout id to its position plus one. Storing i + 1 lets the SparseIntArray default of
     * 0 for a missing key mean "not found".
     */
    private static final SparseIntArray INDEX = new SparseIntArray();
    static {
        for (int i = 0; i < LAYOUTS.length; i++) {
            // For example, charge_map_view at position 3 is stored as 4.
            INDEX.put(LAYOUTS[i], i + 1);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id not in LAYOUTS reads back 0, which becomes -1 here.
        int index = INDEX.get(layoutId) - 1;
        // A layout with no binding in this mapper gets null rather than an exception.
        if (index < 0) {
            return null;
        }
        // The root's tag must equal the expected one, such as "layout/charge_map_view_0". A null
        // or different tag means the view did not come from the layout this id names, so no
        // binding is built.
        if (!TAGS[index].equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + TAGS[index] + " is invalid. Received: " + view.getTag());
        }
        // Case numbers follow the order of TAGS and LAYOUTS.
        switch (index) {
            case 0:
                return new ToolDayWordFragmentBindingImpl(component, view);
            case 1:
                return new TitleBarWhiteBindingImpl(component, view);
            case 2:
                return new ToolFragmentBaiduChargeMapBindingImpl(component, view);
            case 3:
                return new ChargeMapViewBindingImpl(component, view);
            case 4:
                return new ToolFragmentMusicListBindingImpl(component, view);
            case 5:
                return new ComponentBarViewBindingImpl(component, view);
            case 6:
                return new ToolFragmentMusicPlayBindingImpl(component, view);
            case 7:
                return new TitleBarTransparentWhiteBindingImpl(component, view);
            case 8:
                return new ActivityLoginBindingImpl(component, view);
            case 9:
                return new LayoutToastCenterBindingImpl(component, view);
            case 10:
                return new DialogNewerSignInBindingImpl(component, view);
            case 11:
                return new DialogWithdrawFailBindingImpl(component, view);
            case 12:
                return new DialogHomeRtaWithdrawBindingImpl(component, view);
            case 13:
                return new DialogTargetWithdrawBindingImpl(component, view);
            // Reached only if the arrays ever hold more entries than there are cases.
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // Linear search in which the first match wins, so a duplicated tag would always resolve to
        // its earlier layout.
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // 0 means no tag matched, including when tag is null.
        return 0;
    }
}
