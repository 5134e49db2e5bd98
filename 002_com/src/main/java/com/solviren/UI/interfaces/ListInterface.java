package com.solviren.UI.interfaces;

/**
 * Declares no members at all.
 */
public interface ListInterface {
}
