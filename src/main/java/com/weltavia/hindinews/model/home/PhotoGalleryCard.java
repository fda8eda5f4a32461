/*
 * Adds nothing to CommonNewsModel, so only its class distinguishes it.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.CommonNewsModel;

public class PhotoGalleryCard extends CommonNewsModel {
}
