/*
 * Lists the anchor points a label can be aligned to.
 */
package com.GalraLia.Base.Providers;

public enum LabelAlignType {
	center, centerRight, centerLeft, topRight, topLeft, topCenter, bottomRight, bottomLeft, bottomCenter
}
