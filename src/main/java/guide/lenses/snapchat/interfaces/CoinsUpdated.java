/*
 * Declares one no-argument callback, updated(), for implementers to run.
 */
package guide.lenses.snapchat.interfaces;

public interface CoinsUpdated {
    void updated();
}
