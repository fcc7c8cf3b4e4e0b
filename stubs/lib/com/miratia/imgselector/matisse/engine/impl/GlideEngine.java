// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse.engine.impl;

import com.miratia.imgselector.matisse.engine.ImageEngine;

/**
 * Part of the Matisse picker stand-in written for this project: the Glide image engine. The
 * system picker draws its own thumbnails (see {@link ImageEngine}).
 */
public class GlideEngine implements ImageEngine {
}
