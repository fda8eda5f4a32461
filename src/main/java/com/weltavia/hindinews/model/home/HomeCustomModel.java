package com.weltavia.hindinews.model.home;

/**
 * The name HomeVideoPagerAdapter uses for CustomHomeModel.
 */
public class HomeCustomModel extends CustomHomeModel {
}
