/*
 * Holds the views and click proxy variable for the music list layout and supplies static factories
 * that inflate it or bind an existing view to it. A concrete subclass passes the found views into
 * the constructor and implements setClickProxy and setViewModel. getClickProxy returns whatever
 * proxy is currently stored in mClickProxy. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.tool_fragment_music_list.
 */
package com.cd.cddr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.R;
import com.cd.cddr.fragment.ToolMusicListFragment;
import com.cd.cddr.viewmodel.ToolMainMusicViewModel;

public abstract class ToolFragmentMusicListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Typed as a binding class rather than a View, so the included content's views are reached
   * through this object.
   */
  @NonNull
  public final ComponentBarViewBinding componentBarView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Returned as is by getClickProxy, so that getter yields null until a proxy is assigned here.
   */
  @Bindable
  protected ToolMusicListFragment.ProxyClick mClickProxy;

  protected ToolFragmentMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imageView1, ComponentBarViewBinding componentBarView,
      RecyclerView recyclerView, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.componentBarView = componentBarView;
    this.recyclerView = recyclerView;
  }

  public abstract void setClickProxy(@Nullable ToolMusicListFragment.ProxyClick clickProxy);

  @Nullable
  public ToolMusicListFragment.ProxyClick getClickProxy() {
    return mClickProxy;
  }

  @NonNull
  public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally configured default component; the deprecated overload lets callers supply
    // their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentMusicListBinding>inflateInternal(inflater, R.layout.tool_fragment_music_list, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller is responsible for adding the
    // root to a container.
    return ViewDataBinding.<ToolFragmentMusicListBinding>inflateInternal(inflater, R.layout.tool_fragment_music_list, null, false, component);
  }

  public static ToolFragmentMusicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout id.
    return ViewDataBinding.<ToolFragmentMusicListBinding>bind(component, view, R.layout.tool_fragment_music_list);
  }

  public abstract void setViewModel(@Nullable ToolMainMusicViewModel viewModel);
}
