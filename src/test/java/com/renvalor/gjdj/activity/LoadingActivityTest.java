/*
 * Checks where the splash screen goes. A saved phone login is signed in, toasts login_suc and
 * leads home. With nothing saved, no toast appears and home still starts after three seconds.
 */
package com.renvalor.gjdj.activity;

import com.renvalor.gjdj.AppTestBase;
import com.renvalor.gjdj.R;

import org.junit.Test;

public class LoadingActivityTest extends AppTestBase {

    @Test
    public void savedPhoneUserIsLoggedInAndTakenHome() throws Exception {
        assertStarted(HomeActivity.class, loginByPhone());
        assertToast(R.string.login_suc);
    }

    @Test
    public void withoutCredentialsGoesStraightHome() {
        launch(LoadingActivity.class, null);
        idleFor(3000);
        assertToast(null);
        assertStarted(HomeActivity.class, nextStarted());
    }
}
