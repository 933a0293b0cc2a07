/*
 * Declares six callbacks for a shown ad, from opening through video playback to a reward with its
 * type and amount.
 */
package unnamed;

/**
 * Events of a shown ad.
 */
public interface AdEventListener {

    void onAdOpened();

    void onAdClosed();

    void onVideoCompleted();

    void onAdLeftApplication();

    void onVideoStarted();

    void onRewarded(AdReward reward, String type, String amount);
}
