/*
 * Lets callers push a progress value into a song visualizer.
 */
package be.tormenix.identify.ui.view;

public interface IdentifySongVisualizer {
    void setCurrentPosition(float currentProgress);
}
