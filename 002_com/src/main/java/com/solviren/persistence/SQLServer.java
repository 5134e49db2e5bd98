/*
 * Declares a public interface with no members in the persistence package.
 */
package com.solviren.persistence;

public interface SQLServer {
}
