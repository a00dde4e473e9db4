/*
 * Checks, under Robolectric, that ApiResponseParser maps server answers with code, msg and data
 * onto model objects. Login and user answers go through parseUserInfo into a ProfileResponse whose
 * detail holds the user fields. A config answer goes through parseApiConfig, and its detail is
 * read as a ProfileWrapper.ProfileDetail. Each test parses one literal answer and asserts only a
 * few of its fields.
 */
package com.common.lib.support;

import static org.junit.Assert.assertEquals;

import com.common.lib.model.ProfileResponse;
import com.common.lib.model.ProfileWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseParserTest {

    @Test
    public void loginAnswerGivesTokenAndUserId() {
        ProfileResponse profile = ApiResponseParser.parseUserInfo("{\"code\":1,\"msg\":\"ok\",\"data\":{\"token\":\"tk123\","
                + "\"id\":1001,\"name\":\"NG12345678\",\"token_expire\":1900000000,\"login_channel\":\"3\","
                + "\"is_new\":0,\"login_days\":2,\"update_app_show\":0}}");

        assertEquals(1, profile.getCode());
        assertEquals("tk123", profile.getDetail().getToken());
        // The JSON id is the number 1001, yet the test expects it back as the string "1001".
        assertEquals("1001", profile.getDetail().getUserId());
        assertEquals("NG12345678", profile.getDetail().getName());
        assertEquals(1900000000L, profile.getDetail().getTokenExpire());
    }

    @Test
    public void userAnswerKeepsTheRealNameBesideTheRegisterTime() {
        ProfileResponse profile = ApiResponseParser.parseUserInfo("{\"code\":1,\"msg\":\"ok\",\"data\":{\"id\":1001,"
                + "\"realname\":\"Kim Min\",\"reg_time\":\"2024-05-01 10:00:00\"}}");

        assertEquals("Kim Min", profile.getDetail().getRealName());
    }

    @Test
    public void configAnswerGivesLoginSwitchAndPopOrder() {
        ProfileWrapper.ProfileDetail urlData = ApiResponseParser.parseApiConfig("{\"code\":1,\"msg\":\"ok\",\"data\":{"
                + "\"slmodel\":1,\"ball_switch\":1,\"purchase\":\"adj\",\"adjust_event\":{\"pay\":\"ev1\"},"
                + "\"firebase_event\":{},\"pop_sort\":{\"package\":1,\"comment\":2,\"mobile\":3,\"email\":4}}}").getDetail();

        assertEquals(1, urlData.getSlmodel());
        // The pop_sort keys package, comment, mobile and email map to the four Step getters, which
        // give 1 to 4 here.
        assertEquals(1, urlData.getPopSort().getPackageStep());
        assertEquals(2, urlData.getPopSort().getCommentStep());
        assertEquals(3, urlData.getPopSort().getMobileStep());
        assertEquals(4, urlData.getPopSort().getEmailStep());
        // The token map is filled from adjust_event, the only object here that holds pay to ev1,
        // since firebase_event is empty.
        assertEquals("ev1", urlData.getTokenMap().get("pay"));
    }
}
