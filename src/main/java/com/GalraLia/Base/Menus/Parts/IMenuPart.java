/*
 * Menu part type that adds nothing to IHost.
 */
package com.GalraLia.Base.Menus.Parts;

import com.GalraLia.Base.IHost;

public interface IMenuPart extends IHost {
}
