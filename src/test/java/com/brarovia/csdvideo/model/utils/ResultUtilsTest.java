package com.brarovia.csdvideo.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarovia.csdvideo.model.bean.Video;

import java.util.List;

import org.junit.Test;

/** The course list reply as the server sends it, and the parser's empty and broken cases. */
public class ResultUtilsTest {

    @Test
    public void courseListReply() {
        List<Video> list = ResultUtils.getVideoFromJson("{\"code\":0,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"1\",\"video_title\":\"高等数学\",\"price\":\"0\",\"imageurl\":\"http://h/1.png\"},"
                + "{\"id\":\"2\",\"video_title\":\"大学英语\",\"price\":\"99\"}]}");
        assertEquals(2, list.size());
        assertEquals("高等数学", list.get(0).getVideo_title());
        assertEquals("http://h/1.png", list.get(0).getImageUrl());
        assertEquals("99", list.get(1).getPrice());

        assertEquals(0, ResultUtils.getVideoFromJson("{\"code\":0,\"msg\":\"\",\"data\":[]}").size());
        assertNull(ResultUtils.getVideoFromJson("{\"code\":1,\"msg\":\"错误\",\"data\":null}"));
        // a broken element ends the list with what came before it
        assertEquals(1, ResultUtils.getVideoFromJson("{\"data\":[{\"id\":\"1\"},5]}").size());
    }
}
