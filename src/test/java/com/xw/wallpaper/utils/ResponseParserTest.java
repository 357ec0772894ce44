/*
 * Feeds ResponseParser hand-written JSON and checks that each parser fills the model's fields by
 * their JSON names and leaves absent fields null. It also checks that a parser returns null,
 * rather than throwing, when the reply does not have the expected shape.
 */
package com.xw.wallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xw.wallpaper.model.AppInfoItem;
import com.xw.wallpaper.model.WallpaperInfoItem;

import org.junit.Test;

import java.util.ArrayList;

public class ResponseParserTest {

    @Test
    public void readsTheModelsFieldsByName() {
        ArrayList<WallpaperInfoItem> wallpapers = ResponseParser.parseWallpaperList(
                "[{\"package_name\":\"com.a\",\"res_md5\":\"ab12\"},{\"product_name\":\"Sea\"}]");
        assertEquals(2, wallpapers.size());
        assertEquals("com.a", wallpapers.get(0).package_name);
        assertEquals("ab12", wallpapers.get(0).res_md5);
        // The first object has no product_name key, so that field stays null.
        assertNull(wallpapers.get(0).product_name);
        assertEquals("Sea", wallpapers.get(1).product_name);

        AppInfoItem app = ResponseParser.parseAppList("[{\"name\":\"Clock\",\"product_package_name\":\"com.c\"}]").get(0);
        assertEquals("Clock", app.name);
        assertEquals("com.c", app.product_package_name);

        assertEquals(7, ResponseParser.parseUpdateInfo("{\"product_version_code\":7}").product_version_code);
    }

    @Test
    public void givesNullForAReplyItCantRead() {
        assertNull(ResponseParser.parseWallpaperList("<html>502 Bad Gateway</html>"));
        // An object where a list is expected counts as unreadable, as does a string in a numeric
        // field on the next line.
        assertNull(ResponseParser.parseAppList("{\"name\":\"not a list\"}"));
        assertNull(ResponseParser.parseUpdateInfo("{\"product_version_code\":\"new\"}"));
    }
}
