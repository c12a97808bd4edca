/*
 * Chooses between the result codes 111 and 112 with a random draw against a configured percentage.
 */
package unnamed;

import com.garrilix.common.model.AdSwitchConfig;

public class AdRandomPicker {


    public static double rate;

    public static int pick(){
        // A config value of 30 gives a rate of 0.3, so about 30% of calls return 111.
        rate = AdSwitchConfig.appConfig.getKpWrongClickRatio() /100d;
        double random = Math.random();
        LogUtils.log("DT-HomeSplashPresenter", "AdRandom randomNumber = " + random + " rate = " + rate);
        if(random >= 0 && random <= rate ){
            return 111;
        }else {
            return 112;
        }
    }
}
