/*
 * Declares an empty final class with no fields or methods.
 */
package com.bribetix.scene.frame.resource;

public final class ResourceIds {
}
