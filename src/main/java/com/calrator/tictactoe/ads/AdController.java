/*
 * Defines the calls the game uses to drive ads: age-based setup, placing and showing or hiding the
 * banner, showing interstitials, and forwarding lifecycle events.
 */
package com.calrator.tictactoe.ads;

import android.widget.RelativeLayout;

public interface AdController {
    public void initializeAds(int age);

    public void attachBanner(RelativeLayout layout);

    public void setBannerVisible(boolean isVisible);

    public void destroy();

    public void pause();

    public void resume();

    public void showInterstitial();

    public void start();

    public void stop();
}
