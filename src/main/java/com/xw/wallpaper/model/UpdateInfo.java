/*
 * ResponseParser sets the version code from the key of the same name; a reply without that key
 * leaves it at 0.
 */
package com.xw.wallpaper.model;

import java.io.Serializable;

/**
 * The latest published version of the app.
 */
public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int product_version_code;
}
