/*
 * Declares one no-argument callback for a recorded ad impression.
 */
package unnamed;

public interface AdImpressionListener {

    void onAdImpression();
}
