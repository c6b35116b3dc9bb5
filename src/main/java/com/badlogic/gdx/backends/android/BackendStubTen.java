/*
 * Declares an empty final class with no fields or methods; it cannot be subclassed.
 */
package com.badlogic.gdx.backends.android;

public final class BackendStubTen {}
