/*
 * Gives the time in milliseconds an Animation holds a frame; add rejects negative values.
 */
package com.GalraLia.Base.Common.Animations;

public interface IFrame {

	long getPeriodMillis();
}
