/*
 * Declares the music-play screen binding: public final fields for each view of the
 * tool_fragment_music_play layout, the included title bar binding, and the bindable click proxy
 * and view model. The static inflate and bind methods create or attach a binding for that layout,
 * and overloads without a component use DataBindingUtil's default component. Subclasses supply
 * setClickProxy and setViewModel.
 */
package com.cd.cddr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cd.cddr.R;
import com.cd.cddr.fragment.ToolMusicPlayFragment;
import com.cd.cddr.viewmodel.ToolMusicPlayViewModel;
import com.cd.cddr.widget.IndicatorProgressView;
import com.example.library_mvvm.databinding.TitleBarTransparentWhiteBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ToolFragmentMusicPlayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPlay;

  @NonNull
  public final FrameLayout flTranslucent;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final IndicatorProgressView musicProgressView;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Binding of the included title bar layout rather than a plain view, so its own views are
   * reached through this object.
   */
  @NonNull
  public final TitleBarTransparentWhiteBinding titleBar;

  /**
   * Read only when a view is clicked, not while binding values.
   */
  @Bindable
  protected ToolMusicPlayFragment.ProxyClick mClickProxy;

  @Bindable
  protected ToolMusicPlayViewModel mViewModel;

  /**
   * The argument order differs from the field order, and the ImageView passed as musicIv is stored
   * in ivCover, so callers must pass views by position exactly as declared here.
   */
  protected ToolFragmentMusicPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llControl, FrameLayout flTranslucent, ImageView imageView10,
      TitleBarTransparentWhiteBinding titleBar, MagicIndicator magicIndicator,
      TextView tvSubtitle, ImageView musicIv, IndicatorProgressView musicProgressView,
      ImageView ivPrevious, ImageView ivNext, TextView tvMusicName, Button btnPlay,
      TextView tvMusicTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llControl = llControl;
    this.flTranslucent = flTranslucent;
    this.ivCover = musicIv;
    this.titleBar = titleBar;
    this.tvSubtitle = tvSubtitle;
    this.ivPrevious = ivPrevious;
    this.ivNext = ivNext;
    this.tvMusicName = tvMusicName;
    this.btnPlay = btnPlay;
    this.musicProgressView = musicProgressView;
    this.tvMusicTitle = tvMusicTitle;
  }

  public abstract void setClickProxy(@Nullable ToolMusicPlayFragment.ProxyClick ClickProxy);

  public abstract void setViewModel(@Nullable ToolMusicPlayViewModel ViewModel);

  @Nullable
  public ToolMusicPlayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolFragmentMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentMusicPlayBinding>inflateInternal(inflater, R.layout.tool_fragment_music_play, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFragmentMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentMusicPlayBinding>inflateInternal(inflater, R.layout.tool_fragment_music_play, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout, using the default component.
   */
  public static ToolFragmentMusicPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentMusicPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from tool_fragment_music_play.
    return (ToolFragmentMusicPlayBinding)bind(component, view, R.layout.tool_fragment_music_play);
  }
}
