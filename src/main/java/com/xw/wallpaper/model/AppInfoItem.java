/*
 * A plain holder that ResponseParser fills, setting each public String field from the JSON key of
 * the same name.
 */
package com.xw.wallpaper.model;

import java.io.Serializable;

/**
 * One recommended app, as the app list reply gives it.
 */
public class AppInfoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String digest;
    public String icon_url;
    public String download_url;
    public String product_package_name;
}
