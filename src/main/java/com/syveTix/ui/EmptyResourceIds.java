/*
 * An empty final class that declares no members and holds nothing.
 */
package com.syveTix.ui;

public final class EmptyResourceIds {
}
