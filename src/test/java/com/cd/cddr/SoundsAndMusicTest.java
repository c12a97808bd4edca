/*
 * Drives the launcher's sounds and music tabs under Robolectric, with a stub server started before
 * each test and stopped after it. The first test previews a charging voice and applies it, which
 * saves its URL in the app_prefs preferences. It then sends battery broadcasts to check that
 * charging swaps in a player for that URL, and that after the voice is cancelled charging leaves
 * the player as it was. The second test follows a music card into the replace-fragment activity,
 * cycles the timer picker, lets a short countdown stop the shared global player and fires a
 * playback error. Helpers wait for lists to fill, lay them out so view holders exist, and read the
 * voice fragment's private player by reflection.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.fragment.BatteryChargingVoiceFragment;
import com.cd.cddr.fragment.ToolMusicPlayFragment;
import com.cd.cddr.viewmodel.ToolMusicPlayViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrilix.common.bean.walk.BatteryChargingVoiceBean;
import com.garrilix.common.music.GlobalMusicPlayer;
import com.garrilix.mvvm.base.BaseDbFragment;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.xiaojingling.health.TestSupport;

import java.lang.reflect.Field;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SoundsAndMusicTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer(LocalDate.now());
        // Every data source reports a 600000 ms (ten minute) duration and no preparation delay, so
        // players prepare at once and keep playing for the whole test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now, so posted work such as player callbacks
        // and preference writes finishes before an assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(HomeActivity a, int id, int count) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        // Waits until the adapter is attached and holds exactly count items, for example 3 voices
        // or 4 music cards from the stub server.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View child(RecyclerView list, int position, int id) {
        // Measures at exactly 1080 px wide and at most 4000 px tall, then lays out; without a
        // layout pass findViewHolderForAdapterPosition finds no holder and returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static MediaPlayer preview(Fragment page) throws Exception {
        // The field is looked up on BatteryChargingVoiceFragment, so page must be that fragment;
        // it is read afresh on each call because the fragment may replace its player.
        Field player = BatteryChargingVoiceFragment.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(page);
    }

    @Test
    public void theSoundsTabPreviewsAppliesAndPlaysOnCharging() throws Exception {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity a = c.get();
            a.showTab(2);
            RecyclerView voices = list(a, R.id.rvBatteryChargingVoice, 3);
            assertEquals("女声充满了", ((TextView) child(voices, 1, R.id.tvTitle)).getText().toString());
            @SuppressWarnings("unchecked")
            BaseQuickAdapter<BatteryChargingVoiceBean.Result.MyList, ?> adapter =
                    (BaseQuickAdapter<BatteryChargingVoiceBean.Result.MyList, ?>) voices.getAdapter();
            // The fragment shown by showTab(2) is found under the tag tab2, and its player is read
            // through preview().
            Fragment page = a.getSupportFragmentManager().findFragmentByTag("tab2");

            // The first tap on the play icon starts the preview and marks the item playing; the
            // second tap on the same item stops it at once, so the checks after it need no idle.
            child(voices, 0, R.id.ivPlay).performClick();
            idle();
            assertTrue(adapter.getData().get(0).isPlay());
            assertTrue(preview(page).isPlaying());
            child(voices, 0, R.id.ivPlay).performClick();
            assertFalse(adapter.getData().get(0).isPlay());
            assertFalse(preview(page).isPlaying());

            String voice = adapter.getData().get(1).getMp3Url();
            child(voices, 1, R.id.tvUse).performClick();
            idle();
            assertEquals(voice, app.getSharedPreferences("app_prefs", 0).getString("KEY_BATTERY_CHARGING_VOICE", ""));
            assertEquals("取消", ((TextView) child(voices, 1, R.id.tvUse)).getText().toString());

            // Kept so that the check below can see the charging broadcast released this preview
            // player, leaving it in the END state.
            MediaPlayer paused = preview(page);
            InfoPagesTest.sendBattery(app, 40, 300, 4000, BatteryManager.BATTERY_STATUS_CHARGING);
            // The fragment now holds a different player, whose data source is the applied voice's
            // URL.
            assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(voice), shadowOf(preview(page)).getDataSource());
            assertTrue(preview(page).isPlaying());
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

            child(voices, 1, R.id.tvUse).performClick();
            idle();
            // The default x would come back if the key were removed, so an empty result shows that
            // cancelling writes an empty string.
            assertEquals("", app.getSharedPreferences("app_prefs", 0).getString("KEY_BATTERY_CHARGING_VOICE", "x"));
            assertEquals("应用", ((TextView) child(voices, 1, R.id.tvUse)).getText().toString());
            // With no voice chosen, charging plays nothing.
            MediaPlayer last = preview(page);
            // Switching to discharging first makes the next broadcast a fresh change to charging;
            // assertSame then shows that no new player was made.
            InfoPagesTest.sendBattery(app, 40, 300, 4000, BatteryManager.BATTERY_STATUS_DISCHARGING);
            InfoPagesTest.sendBattery(app, 41, 300, 4000, BatteryManager.BATTERY_STATUS_CHARGING);
            assertSame(last, preview(page));
        }
    }

    @Test
    public void aMusicCardPlaysAndTheTimerStopsIt() throws Exception {
        // Declared outside the first try block so the started intent outlives the home activity
        // and can launch the player page.
        Intent player;
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity a = c.get();
            a.showTab(3);
            RecyclerView music = list(a, R.id.musicListRv, 4);
            // After the title is checked, the click goes to its parent view, the card, rather than
            // to the title itself.
            assertEquals("雨声", ((TextView) child(music, 0, R.id.tvTopTitle)).getText().toString());
            ((View) child(music, 0, R.id.tvTopTitle).getParent()).performClick();
            player = shadowOf(a).getNextStartedActivity();
            assertEquals(BaseReplaceFragmentActivity.class.getName(), player.getComponent().getClassName());
        }
        try (ActivityController<BaseReplaceFragmentActivity> c = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, player).setup()) {
            BaseReplaceFragmentActivity a = c.get();
            idle();
            assertEquals("雨声", ((TextView) a.findViewById(R.id.tvMusicName)).getText().toString());
            // GlobalMusicPlayer is a process-wide singleton, so its state carries over from page
            // to page and is checked directly.
            assertTrue(GlobalMusicPlayer.INSTANCE.isPlaying());
            assertEquals(View.VISIBLE, a.findViewById(R.id.llControl).getVisibility());
            // The view model is taken from the fragment in R.id.content, cast to BaseDbFragment to
            // reach mViewModel.
            @SuppressWarnings("unchecked")
            ToolMusicPlayViewModel vm = ((BaseDbFragment<ToolMusicPlayViewModel, ?>) a.getSupportFragmentManager()
                    .findFragmentById(R.id.content)).mViewModel;

            // Each choice opens the picker through ivNext, selects the entry and confirms it; the
            // view model's timer text must equal the choice, and after idling the picker view is
            // gone from the hierarchy.
            for (String choice : new String[]{"播放一次", "循环播放", "30分钟", "60分钟", "90分钟"}) {
                a.findViewById(R.id.ivNext).performClick();
                ((me.simple.picker.widget.TextPickerView) a.findViewById(R.id.musicTimeTpv)).selectedItem(choice);
                a.findViewById(R.id.tvConfirm).performClick();
                assertEquals(choice, vm.getTimerText().getValue());
                idle();
                assertEquals("the picker has closed", null, a.findViewById(R.id.musicTimeTpv));
            }

            // Starts a one second countdown with 200 ms ticks through the companion, then waits
            // for the global player to stop and the play mode to return to Default.
            ToolMusicPlayFragment.Companion.startCountDownTimer(1000L, 200L);
            TestSupport.idleUntil(() -> !GlobalMusicPlayer.INSTANCE.isPlaying());
            assertEquals("Default", ToolMusicPlayFragment.Companion.getPlayMode().name());
            // A playback error leaves the player idle, not completed.
            MediaPlayer global = org.robolectric.util.ReflectionHelpers.getField(GlobalMusicPlayer.INSTANCE, "mediaPlayer");
            shadowOf(global).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            assertEquals(1, GlobalMusicPlayer.INSTANCE.getState());
        }
    }
}
