/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.weltavia.hindinews.utillity;

public interface Marker {
}
