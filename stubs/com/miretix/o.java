package com.miretix;

/**
 * Stand-in for the push SDK's notification listener (names as the code calls them):
 * a = a notification was received, b = a notification was opened (with its data).
 */
public interface o {

    void a(t payload);

    void b(String data);
}
