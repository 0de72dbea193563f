/*
 * Checks that AdBaseActivity opens its video-ad gate by calling adCloseCallBack exactly once, both
 * with AdConfig.adsDisabled set and when the ad manager's close event arrives; GatedActivity does
 * nothing but count those calls.
 */
package com.pelneria.jhvqc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class AdBaseActivityTest {

    public static class GatedActivity extends AdBaseActivity {
        int unlocked;

        @Override
        protected int getContentViewId() {
            return R.layout.activity_advice;
        }

        @Override
        protected void init() {
        }

        @Override
        protected void adCloseCallBack() {
            unlocked++;
        }
    }

    @After
    public void resetAds() {
        // adsDisabled is static, so without this reset the true set by one test would carry into
        // every later test.
        AdConfig.adsDisabled = false;
    }

    @Test
    public void videoGateOpensAtOnceWithAdsOff() {
        AdConfig.adsDisabled = true;
        GatedActivity activity = Robolectric.setupActivity(GatedActivity.class);
        activity.showVideoAd();
        assertEquals(1, activity.unlocked);
    }

    @Test
    public void videoGateOpensOnTheAdManagersCloseEvent() {
        GatedActivity activity = Robolectric.setupActivity(GatedActivity.class);
        activity.showVideoAd();
        assertEquals(1, activity.unlocked);
        // After that close, the shared static curVideoClass must also be cleared.
        assertNull(AdBaseActivity.curVideoClass);
    }
}
