/*
 * Declares the typed view fields and bindable variables for the Baidu charge map layout, and
 * offers static factories that inflate that layout or bind an existing view to it. The concrete
 * subclass passes the title bar binding, map view and text view into the constructor and
 * implements the two variable setters. Every inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id.
 */
package com.cd.cddr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.cd.cddr.R;
import com.cd.cddr.fragment.ToolBaiDuChargeMapFragment;
import com.cd.cddr.viewmodel.ToolBaiDuChargeMapViewModel;
import com.example.library_mvvm.databinding.TitleBarWhiteBinding;

public abstract class ToolFragmentBaiduChargeMapBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarWhiteBinding titleBar;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView textView;

  /**
   * Assigned by the subclass setter and read during binding to fetch the model's text LiveData.
   */
  @Bindable
  protected ToolBaiDuChargeMapViewModel mViewModel;

  /**
   * Read by the subclass when a click happens, so while it is null, clicks do nothing.
   */
  @Bindable
  protected ToolBaiDuChargeMapFragment.CityPickerProxy mClickProxy;

  protected ToolFragmentBaiduChargeMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBarWhiteBinding titleBar, MapView mapView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.mapView = mapView;
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable ToolBaiDuChargeMapViewModel viewModel);

  public abstract void setClickProxy(@Nullable ToolBaiDuChargeMapFragment.CityPickerProxy clickProxy);

  @NonNull
  public static ToolFragmentBaiduChargeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally configured default component; the deprecated overload lets callers pass
    // their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentBaiduChargeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolFragmentBaiduChargeMapBinding>inflateInternal(inflater, R.layout.tool_fragment_baidu_charge_map, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFragmentBaiduChargeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentBaiduChargeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is attached to nothing, and the
    // caller must add it to a container.
    return ViewDataBinding.<ToolFragmentBaiduChargeMapBinding>inflateInternal(inflater, R.layout.tool_fragment_baidu_charge_map, null, false, component);
  }

  public static ToolFragmentBaiduChargeMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentBaiduChargeMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from this layout id.
    return ViewDataBinding.<ToolFragmentBaiduChargeMapBinding>bind(component, view, R.layout.tool_fragment_baidu_charge_map);
  }
}
