/*
 * Anything that can describe its own statistics as one string.
 */
package com.GalraLia.Base;

public interface IStatistics {
    String getStatistics();
}
