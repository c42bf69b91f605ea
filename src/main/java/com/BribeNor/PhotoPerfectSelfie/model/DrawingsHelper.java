/*
 * Declares an interface with no members, so implementing it adds no methods or constants.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

public interface DrawingsHelper {
}
