package com.weltavia.hindinews.data.news;

/**
 * A section of the election page (see ElectionDataModel).
 */
public class JustInModel {
}
