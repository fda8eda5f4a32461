/*
 * Adds no members to CommonNewsModel; only its type differs.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.CommonNewsModel;

public class OpinionCard extends CommonNewsModel {
}
