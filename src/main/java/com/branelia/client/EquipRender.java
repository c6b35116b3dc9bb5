/*
 * Declares an empty final class with no fields or methods.
 */
package com.branelia.client;

public final class EquipRender {
}
