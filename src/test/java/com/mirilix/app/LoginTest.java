package com.mirilix.app;

import static org.junit.Assert.assertEquals;

import com.mirilix.app.fragment.FragmentMainActivity;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordReachesTheTabHost() {
        FragmentMainActivity main = login();
        assertEquals("1001", pref("userId"));
    }
}
