package com.miretix;

/**
 * Stand-in for the push SDK's notification payload (name as the code calls it). The stand-in
 * SDK receives no notifications, so none is ever made.
 */
public class t {
}
