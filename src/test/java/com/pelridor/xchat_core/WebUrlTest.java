/*
 * Checks that WebUrl.init(1) puts page URLs on the test H5 host and init(2) on the plain host, and
 * that both red-packet record getters then agree.
 */
package com.pelridor.xchat_core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WebUrlTest {

    @Test
    public void initPicksDebugHostOnlyForEnvOne() {
        WebUrl.init(1);
        assertEquals("http://test.h5.example/front/report/index.html", WebUrl.getReport());
        WebUrl.init(2);
        assertEquals("http://h5.example/front/redPacketRecord/index.html", WebUrl.getRedPacketRecord());
        assertEquals(WebUrl.getRedPacketRecord(), WebUrl.getRedPacketRecord_MY());
    }
}
