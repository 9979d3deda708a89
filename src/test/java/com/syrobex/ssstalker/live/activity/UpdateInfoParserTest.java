/*
 * Feeds UpdateInfoParser a document with an extra changelog element and checks that it keeps only
 * version, name, forceupdate and url, as strings.
 */
package com.syrobex.ssstalker.live.activity;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;

public class UpdateInfoParserTest {

    @Test
    public void readsTheKnownElementsAndSkipsOthers() throws Exception {
        String xml = "<update><version>7</version><name>app.apk</name><forceupdate>1</forceupdate>"
                + "<changelog>fixes</changelog><url>http://127.0.0.1/app.apk</url></update>";
        HashMap<String, String> info = new UpdateInfoParser()
                .parseUpdateInfo(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        // 4, not 5: changelog is dropped.
        assertEquals(4, info.size());
        assertEquals("7", info.get("version"));
        assertEquals("app.apk", info.get("name"));
        assertEquals("1", info.get("forceupdate"));
        assertEquals("http://127.0.0.1/app.apk", info.get("url"));
    }
}
