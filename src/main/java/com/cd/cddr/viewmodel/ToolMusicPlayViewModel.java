package com.cd.cddr.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrilix.common.music.MusicData;

/**
 * The player page's state. The binding reads each value under one name (musicData, isPlaying,
 * isLoop, subtitle) and the fragment writes it under another (currentMusic, playing, timerEnabled,
 * timerText): one LiveData each.
 */
public class ToolMusicPlayViewModel extends ViewModel {

    private final MutableLiveData<MusicData> musicData = new MutableLiveData<>();
    /**
     * Starts false rather than null, so the binding reads a boolean from the start.
     */
    private final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>(false);
    /** Whether a play mode (timer) is on. */
    private final MutableLiveData<Boolean> isLoop = new MutableLiveData<>(false);
    /** The play mode, or the timer's elapsed time. */
    private final MutableLiveData<String> subtitle = new MutableLiveData<>();

    /**
     * Each pair of getters returns the same LiveData. A write through either name reaches
     * observers of both.
     */
    public MutableLiveData<MusicData> getMusicData() {
        return musicData;
    }

    public MutableLiveData<MusicData> getCurrentMusic() {
        return musicData;
    }

    public MutableLiveData<Boolean> getIsPlaying() {
        return isPlaying;
    }

    public MutableLiveData<Boolean> getPlaying() {
        return isPlaying;
    }

    public MutableLiveData<Boolean> getIsLoop() {
        return isLoop;
    }

    public MutableLiveData<Boolean> getTimerEnabled() {
        return isLoop;
    }

    public MutableLiveData<String> getSubtitle() {
        return subtitle;
    }

    public MutableLiveData<String> getTimerText() {
        return subtitle;
    }
}
