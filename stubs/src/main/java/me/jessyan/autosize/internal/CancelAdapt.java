/*
 * Stand-in for AndroidAutoSize (me.jessyan:autosize, not served): its marker of pages that keep
 * the system's density. This build adapts no density, so the marker changes nothing.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
