/* Stand-in for AndEngine (GLES1 API), written for this project: nothing is drawn or played. */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** The view's whole size maps onto the camera's width and height. */
public class FillResolutionPolicy {
}
