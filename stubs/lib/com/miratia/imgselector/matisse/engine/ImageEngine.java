// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse.engine;

/**
 * Part of the Matisse picker stand-in written for this project: the image loader the picker's
 * grid would use. The stand-in hands the pick to the system picker, which draws its own
 * thumbnails, so the engine has nothing to load.
 */
public interface ImageEngine {
}
