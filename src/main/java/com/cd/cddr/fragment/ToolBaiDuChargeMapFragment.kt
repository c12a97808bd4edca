/*
 * Shows charging stations for one saved district on a Baidu map. When the view is set up, the map
 * and a PoiSearch are created, the listener is attached and a search limited to the city runs. A
 * successful result replaces all markers through PoiMarkerOverlay, which also becomes the marker
 * click listener. Tapping a marker opens an InfoWindow built from that POI and starts a detail
 * search. The city picker writes a new district into selectedCity and the preferences, then runs
 * the same search again.
 */
package com.cd.cddr.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchOption
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.cd.cddr.databinding.ChargeMapViewBinding
import com.cd.cddr.databinding.ToolFragmentBaiduChargeMapBinding
import com.cd.cddr.viewmodel.ToolBaiDuChargeMapViewModel
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.utils.ToastUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.popup.CityPickerPopup
import unnamed.AppPrefs
import unnamed.DialogCallback
import unnamed.PoiOverlay

class ToolBaiDuChargeMapFragment : BaseDbFragment<ToolBaiDuChargeMapViewModel, ToolFragmentBaiduChargeMapBinding>() {

    /**
     * Read once when the fragment is created; the picker writes the same key, so the last chosen
     * district is reused on the next visit.
     */
    private var selectedCity: String = AppPrefs.getString("SELECT_CITY_NAME", "朝阳区")

    // 百度地图
    private var baiduMap: BaiduMap? = null

    // 搜索对象
    private var poiSearch: PoiSearch? = null

    // poi弹窗
    private var infoWindow: InfoWindow? = null
    // poi搜索结果回调
    private val poiSearchListener = object : OnGetPoiSearchResultListener {
        // 搜索结果
        override fun onGetPoiResult(result: PoiResult) {
            // Any other error code, including no results, shows the toast and leaves the previous
            // search's markers on the map.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Clearing first removes the markers from an earlier search, so each successful
                // search shows only its own stations.
                baiduMap?.clear()
                // 地图上添加多个标签点
                PoiMarkerOverlay(baiduMap).apply {
                    setData(result)
                    addToMap()
                    zoomToSpan()
                    // Registering the overlay sends each marker tap to onPoiClick below; the
                    // listener is replaced on every successful search.
                    baiduMap?.setOnMarkerClickListener(this)
                }
            } else {
                ToastUtil.showToast("该位置没有发现充电站")
            }
        }

        override fun onGetPoiDetailResult(result: PoiDetailSearchResult) {}

        override fun onGetPoiDetailResult(result: PoiDetailResult) {}

        override fun onGetPoiIndoorResult(result: PoiIndoorResult) {}

    }

    // 地图中自定义覆盖物
    inner class PoiMarkerOverlay(map: BaiduMap?) : PoiOverlay(map) {

        /**
         * Looks up the tapped POI by index in the stored result's allPoi list, shows its window,
         * then requests its details by uid; returning true reports the tap as handled.
         */
        override fun onPoiClick(index: Int): Boolean {
            super.onPoiClick(index)
            val poiInfo = poiResult.allPoi[index]
            Log.d("PoiOverlay3", "onPoiClick: $poiInfo")
            showPoiWindow(poiInfo)
            poiSearch?.searchPoiDetail(PoiDetailSearchOption().poiUid(poiInfo.uid))
            return true
        }
    }

    /**
     * Builds a new window view on every tap and keeps the window in infoWindow so the close button
     * hides that exact window.
     */
    private fun showPoiWindow(poiInfo: PoiInfo) {
        val binding = ChargeMapViewBinding.inflate(layoutInflater)
        val detailInfo = poiInfo.poiDetailInfo
        binding.nameView.text = poiInfo.name
        // The scope(2) search below asks for detail info, but a POI may have none.
        binding.tagView.text = detailInfo?.tag
        binding.shopHoursView.text = detailInfo?.shopHours
        binding.addressView.text = poiInfo.address
        binding.phoneView.text = poiInfo.phoneNum
        binding.closeView.setOnClickListener {
            baiduMap?.hideInfoWindow(infoWindow)
        }

        // The last argument is the vertical offset of the window from the POI location.
        infoWindow = InfoWindow(binding.root, poiInfo.location, -100)

        baiduMap?.showInfoWindow(infoWindow, true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setClickProxy(CityPickerProxy())
        mDatabind.titleBar.titleBar.setTitle("充电站查询")
        mDatabind.titleBar.titleBar.setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        initMap()
    }

    /**
     * The listener is attached before searchChargingStations runs, so the first result reaches
     * onGetPoiResult.
     */
    private fun initMap() {
        mDatabind.mapView.showZoomControls(false)
        baiduMap = mDatabind.mapView.map
        poiSearch = PoiSearch.newInstance()
        poiSearch?.setOnGetPoiSearchResultListener(poiSearchListener)
        searchChargingStations()
    }

    /**
     * 搜索充电站
     */
    private fun searchChargingStations() {
        // Searches only inside selectedCity and asks for the first page only.
        poiSearch?.searchInCity(
            PoiCitySearchOption()
                .city(selectedCity)
                .keyword("充电站")
                .pageNum(0)
                .scope(2)
                .cityLimit(true)
        )
    }

    /**
     * Destroys the search and drops the map reference, so later null-checked calls on baiduMap are
     * skipped once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        poiSearch?.destroy()
        baiduMap = null
        mDatabind.mapView.onDestroy()
    }

    /**
     * The MapView is told about pause and resume through these two overrides.
     */
    override fun onPause() {
        super.onPause()
        mDatabind.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDatabind.mapView.onResume()
    }

    inner class CityPickerProxy {
        fun showCityPicker() {
            val popup = CityPickerPopup(mActivity)
            popup.setCityPickerListener(object : DialogCallback {
                override fun onAction(
                    provinceName: String,
                    cityName: String,
                    districtName: String,
                    data: View?
                ) {
                    Log.d(
                        "CityPickerPopup",
                        "$provinceName - $cityName - $districtName"
                    )
                    // Only the district is used as the search city; the full province, city and
                    // district text is stored separately and shown through the address LiveData.
                    selectedCity = districtName
                    AppPrefs.putString("SELECT_CITY_NAME", selectedCity)
                    AppPrefs.putString("SELECT_CITY_NAME_DETAIL", "${provinceName}${cityName}$districtName")
                    mViewModel.addressLiveData().value = "${provinceName}${cityName}$districtName"
                    // A new search starts at once, and a success replaces the markers for the old
                    // district.
                    searchChargingStations()
                }

                override fun onConfirm(
                    provinceName: String,
                    cityName: String,
                    districtName: String
                ) {}

                override fun onCancel() {}
            })
            // asCustom prepares the popup before show is called on it.
            XPopup.Builder(mActivity).asCustom(popup)
            popup.show()
        }
    }
}
