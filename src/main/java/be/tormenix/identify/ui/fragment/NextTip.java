/*
 * A single-method callback: next() asks its implementer to advance.
 */
package be.tormenix.identify.ui.fragment;

public interface NextTip {


    void next();
}
