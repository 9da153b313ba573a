/*
 * Holds nothing: a final class with no fields or methods.
 */
package com.Mivaro.Trip;

public final class Placeholder {
}
