/*
 * ResponseParser fills each public String field from the JSON key of the same name, so any key the
 * reply omits leaves its field null.
 */
package com.xw.wallpaper.model;

import java.io.Serializable;

/**
 * One wallpaper, as the recommend list reply gives it; it travels in the intent extra
 * "wallpaper_detail_app".
 */
public class WallpaperInfoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String package_name;
    public String product_name;
    public String product_desc;
    public String register_nickname;
    public String designer_avatar_url;
    public String promote_img_url;
    public String promote_big_img_url;
    public String apk_url;
    public String res_url;
    public String res_md5;
}
