/*
 * Adds two public int fields to the animated body view description; with no constructor declared,
 * Java supplies a default one.
 */
package com.GalraLia.Game.Objects.Descriptions;

import com.GalraLia.Base.Objects.Descriptions.ViewAnimatedBodyDescription;

public class ViewBucketAnimatedBodyDescription extends ViewAnimatedBodyDescription
{
	private static final long serialVersionUID = 1L;
	
	public int partToEnable;
	public int partToCheck;
}
