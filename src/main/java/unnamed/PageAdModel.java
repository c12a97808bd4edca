/*
 * Requests ads for a named slot and picks at most one banner to show. onAdSuccess converts the
 * response through Gson into a BannerAdInfoList, drops entries whose package is already installed,
 * and splits the rest into ads with and without a package name. Ads with a package are preferred;
 * one entry of the chosen group is picked by weight, or uniformly when the weights sum to zero.
 * Results and failures go to the PageAdCallback given to the constructor.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.BannerAdInfoList;
import com.garrilix.walk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PageAdModel implements ChargeListener.RequestCallback {
    /**
     * May be null, in which case results and failures are dropped.
     */
    private PageAdCallback callback;
    private ChargeListener adRequester;

    public PageAdModel(PageAdCallback callback) {
        this.callback = callback;
        adRequester = new ChargeListener();
    }

    @Override
    public void onAdFailed(boolean serverError, int code, String msg) {
        LogUtils.d("PageAdModel","errMsg = " + msg);
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    /**
     * Does nothing for a null or empty adName; pageId is passed on unchecked.
     */
    public void requestAds(String adName, String pageId) {
        if (adRequester != null) {
            if (!TextUtils.isEmpty(adName)) {
                adRequester.request(adName, pageId, this);
            }
        }
    }

    @Override
    public void onAdSuccess(Object data, int code, String msg) {
        // A null payload returns without notifying the callback, as do an empty JSON string or a
        // response with no list below.
        if (data == null) return;
        if (callback != null) {
            // Serializing the untyped data and parsing it back turns whatever object the requester
            // produced into the typed BannerAdInfoList.
            Gson gson = new Gson();
            String json = gson.toJson(data);
            if (TextUtils.isEmpty(json)) return;
            LogUtils.d("PageAdModel","json = " + json);
            BannerAdInfoList list = gson.fromJson(json, BannerAdInfoList.class);
            if (list == null || list.getList() == null) return;
            if (callback != null) {
                List<BannerAdInfo> bannerAdInfoList = list.getList();

                //有包名且未安装的广告
                List<BannerAdInfo> packageAds = new ArrayList<>();
                //没有包名的广告
                List<BannerAdInfo> noPackageAds = new ArrayList<>();
                List<BannerAdInfo> showBannerAdInfoList = new ArrayList<>();
                for (int j = 0; j < bannerAdInfoList.size(); j++) {
                    BannerAdInfo adInfo = bannerAdInfoList.get(j);
                    if (adInfo != null) {
                        String packName = adInfo.getApk_pkg_name();
                        // Ads whose package is already installed are skipped, as are null entries.
                        if (!TextUtils.isEmpty(packName) && PackageUtils.isInstalled(AppInfo.context, packName)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(packName)) {
                            packageAds.add(adInfo);
                        } else {
                            noPackageAds.add(adInfo);
                        }
                    }
                }
                //优先展示未安装的广告;按照权重随机一个出来
                if (!packageAds.isEmpty()) {
                    if (packageAds.size() <= 1) {
                        //直接展示列表中的一个
                        showBannerAdInfoList.addAll(packageAds);
                    } else {
                        //根据权重列表,,,,随机展示
                        Random random = new Random();
                        // 计算广告权重 总和
                        Integer totalWeight = 0;
                        // Total weight of this group; weights 3, 1 and 0 sum to 4.
                        for (BannerAdInfo bannerAdInfo : packageAds) {
                            totalWeight += bannerAdInfo.getWeight();
                        }
                        // With every weight zero the pick is uniform; the single-pass loop adds
                        // one random entry and removes it from the working list.
                        if (totalWeight == 0) {
                            for (int j = 0; j < 1; j++) {
                                int index = random.nextInt(packageAds.size());
                                BannerAdInfo bannerAdInfo = packageAds.get(index);
                                if (bannerAdInfo != null) {
                                    showBannerAdInfoList.add(bannerAdInfo);
                                    packageAds.remove(bannerAdInfo);
                                }
                            }

                        } else {
                            // 在总和的值的范围内随机获取一个值
                            Integer rand = random.nextInt(totalWeight);
                            // 计算出该随机数对应的广告
                            Integer countWeight = 0;
                            // Walks cumulative ranges [countWeight, countWeight + weight): with
                            // weights 3, 1, 0 and rand 3, the range [0,3) misses and [3,4)
                            // matches, so the second ad is picked; a zero-weight ad has an empty
                            // range and never matches.
                            for (BannerAdInfo bannerAdInfo : packageAds) {
                                // 获取广告的权重
                                Integer infoWeight = bannerAdInfo.getWeight();
                                // 随机数与广告权重范围比较
                                if (countWeight <= rand && rand < countWeight + infoWeight) {
                                    LogUtils.i("PageAdModel", "infoName==" + bannerAdInfo.getName()+"---infoWeight=="+bannerAdInfo.getWeight());
                                    showBannerAdInfoList.add(bannerAdInfo);
                                    break;
                                }
                                countWeight += infoWeight;
                            }
                        }

                    }
                } else if (!noPackageAds.isEmpty()) {//展示没有包名的广告
                    // Same selection, applied to ads without a package name only when no ad with
                    // an uninstalled package remains.
                    if (noPackageAds.size() <= 1) {
                        //直接展示列表中的一个
                        showBannerAdInfoList.addAll(noPackageAds);
                    } else {
                        //根据权重列表,,,,随机展示
                        Random random = new Random();
                        // 计算广告权重 总和
                        Integer totalWeight = 0;
                        for (BannerAdInfo bannerAdInfo : noPackageAds) {
                            totalWeight += bannerAdInfo.getWeight();
                        }
                        if (totalWeight == 0) {

                            for (int j = 0; j < 1; j++) {
                                int index = random.nextInt(noPackageAds.size());
                                BannerAdInfo bannerAdInfo = noPackageAds.get(index);
                                if (bannerAdInfo != null) {
                                    showBannerAdInfoList.add(bannerAdInfo);
                                    noPackageAds.remove(bannerAdInfo);
                                }
                            }

                        } else {
                            // 在总和的值的范围内随机获取一个值
                            Integer rand = random.nextInt(totalWeight);
                            // 计算出该随机数对应的广告
                            Integer countWeight = 0;
                            for (BannerAdInfo bannerAdInfo : noPackageAds) {
                                // 获取广告的权重
                                Integer infoWeight = bannerAdInfo.getWeight();
                                // 随机数与广告权重范围比较
                                if (countWeight <= rand && rand < countWeight + infoWeight) {
                                    // This branch logs the title where the package branch logs the
                                    // name.
                                    LogUtils.i("PageAdModel", "infoName==" + bannerAdInfo.getTitle()+"---infoWeight=="+bannerAdInfo.getWeight());
                                    showBannerAdInfoList.add(bannerAdInfo);
                                    break;
                                }
                                countWeight += infoWeight;
                            }
                        }

                    }
                }
                // Reached whenever parsing succeeds, with an empty list when nothing was selected.
                callback.onSuccess(showBannerAdInfoList);
            }

        }
    }
}
