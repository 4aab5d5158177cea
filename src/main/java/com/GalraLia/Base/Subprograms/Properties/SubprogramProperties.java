package com.GalraLia.Base.Subprograms.Properties;

import java.io.Serializable;

/**
 * Base of the per-level settings a subprogram is created with; stored inside level descriptions.
 */
public class SubprogramProperties implements Serializable {
    private static final long serialVersionUID = 1L;
}
