/*
 * Declares one no-argument callback for an ad that has finished loading.
 */
package unnamed;

public interface AdLoadListener {

    void onAdLoaded();
}
